/*
 * getInstance_ builds a fresh instance on every call; its context_ field is separate from the
 * mContext that only setContext fills.
 */
package com.valmevia.nextapp2.bluetooth;

import android.content.Context;

public final class GattCallback_
    extends GattCallback
{

    private Context context_;

    private GattCallback_(Context context) {
        context_ = context;
        init_();
    }

    public static GattCallback_ getInstance_(Context context) {
        return new GattCallback_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
