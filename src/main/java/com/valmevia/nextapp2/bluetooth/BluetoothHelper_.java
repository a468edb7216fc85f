/*
 * Creates and wires the single helper instance: the first call builds it on the application
 * context, fills in the Bluetooth manager and GATT callback, then runs init; later calls return
 * the same object.
 */
package com.valmevia.nextapp2.bluetooth;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothHelper_
    extends BluetoothHelper
{

    private static BluetoothHelper_ instance_;
    private Context context_;

    private BluetoothHelper_(Context context) {
        context_ = context;
    }

    public static BluetoothHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BluetoothHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        bluetoothManager = ((BluetoothManager) context_.getSystemService(Context.BLUETOOTH_SERVICE));
        gattCallback = GattCallback_.getInstance_(context_);
        init();
    }

}
