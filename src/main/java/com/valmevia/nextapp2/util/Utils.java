/*
 * Static helpers for tablet detection, color lookup across API levels, menu tinting and switching
 * the Bluetooth adapter.
 */
package com.valmevia.nextapp2.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.valmevia.nextapp2.R;

public class Utils {

    private Utils() {
        /* cannot be instantiated */
    }

    /**
     * Checks if the device is a tablet or handset.
     *
     * @return {@code true} for tablets and {@code false} for handset devices.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Context.getColor exists only from API 23 (M), so older devices go through the Resources call
     * instead.
     */
    public static int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;

        if (version >= Build.VERSION_CODES.M)
            return context.getColor(id);
        else
            return context.getResources().getColor(id);
    }

    /**
     * Both spans cover the whole title, so all of its text takes textColor. SRC_IN replaces the
     * icon's colors with iconColor and keeps its shape. The item must have an icon.
     */
    public static void tintItem(MenuItem item, int iconColor, int textColor) {
        TypefaceSpan typefaceSpan = new TypefaceSpan("");
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getTitle());
        builder.setSpan(typefaceSpan, 0, builder.length(), 0);
        builder.setSpan(new ForegroundColorSpan(textColor), 0, builder.length(), 0);

        item.getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        item.setTitle(builder);
    }

    /**
     * Tints each top-level item in turn; submenus are not walked.
     */
    public static void tintMenu(Menu menu, int iconColor, int textColor) {
        for (int i = 0; i < menu.size(); i++)
            tintItem(menu.getItem(i), iconColor, textColor);
    }

    /**
     * Requests a change only when the adapter's state differs from the one asked for, and returns
     * that request's result. When the state already matches, it returns true.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();

        if (enable && !isEnabled)
            return bluetoothAdapter.enable();
        else if (!enable && isEnabled)
            return bluetoothAdapter.disable();

        return true;
    }

}
