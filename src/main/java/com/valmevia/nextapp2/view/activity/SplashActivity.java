/*
 * Runs the splash screen: a background thread cycles four background images while the presenter
 * loads the saved devices, and the result moves on to another screen. The presenter's callbacks
 * and the Bluetooth event handlers run alongside that loop and share startTime with it. Setting
 * startTime to 0 tells the loop to stop as soon as the minimum animation has played. When saved
 * devices exist and Bluetooth is on, a scan starts, and any found device whose address matches a
 * saved one is connected. When the wait ends, stored preferences choose between the language
 * selector, tutorial, main and connection screens.
 */
package com.valmevia.nextapp2.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.event.impl.BluetoothConnectionStateChangedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothDeviceFoundEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.SplashPresenter;
import com.valmevia.nextapp2.presenter.impl.SplashPresenterImpl;
import com.valmevia.nextapp2.presenter.view.SplashView;
import com.valmevia.nextapp2.util.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends AbstractBaseAppCompatActivity implements SplashView {

    /**
     * Together these set a minimum splash time of 8 × 500 ms = 4 s, even when the wait is cut
     * short.
     */
    private static final int ANIMATION_STEPS = 8;
    private static final int ANIMATION_DELAY = 500;

    /**
     * Frames shown in order by refreshImage; the index wraps back to 0 after the last one.
     */
    private static final int IMAGES[] = {
            R.drawable.bg_splash_01,
            R.drawable.bg_splash_02,
            R.drawable.bg_splash_03,
            R.drawable.bg_splash_04
    };

    private static final String TAG = SplashActivity.class.getName();

    @ViewById(R.id.activity_splash_imageView_background)
    ImageView imageViewBackground;

    /**
     * count is the number of animation steps done and image is the IMAGES index on screen; the
     * background loop advances both, and refreshImage reads image on the UI thread.
     */
    int count = 0;
    int image = 0;
    /**
     * Start of the connection timeout window; callbacks set it to 0 so that the timeout half of
     * the loop condition is already past.
     */
    private long startTime;

    @Bean
    Navigator navigator;

    @Bean
    BluetoothHelper bluetoothHelper;

    @Bean(SplashPresenterImpl.class)
    SplashPresenter presenter;
    List<Device> persistedDevices;
    List<BluetoothDevice> bluetoothDevices;

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Uses the same checks under which onGetDevices started a scan, so stopScan is only called
        // when a scan could have been started.
        if (persistedDevices.size() > 0 && bluetoothHelper != null) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                bluetoothHelper.stopScan();
            }
        }
    }

    @Override
    void init() {

        // The lists are created before presenter.getDevices is called, so the callbacks and
        // Bluetooth events find them non-null.
        persistedDevices = new ArrayList<>();
        bluetoothDevices = new ArrayList<>();

        startTime = System.currentTimeMillis();

        presenter.setCallbackView(this);
        presenter.getDevices();

        waitToContinue();
    }

    @Background
    void waitToContinue() {

        // The loop continues while fewer than 8 steps have run or the timeout has not passed. If
        // startTime drops to 0 after 1 s, it stops after step 8 (about 4 s). Otherwise it runs
        // until connectionTimeout has elapsed, rounded up to whole 500 ms steps.
        while (count < ANIMATION_STEPS || System.currentTimeMillis() < startTime + Keys.Miscellaneous.connectionTimeout) {
            try {
                Thread.sleep(ANIMATION_DELAY);
            } catch (Exception e) {
                Log.e(TAG, "Error pausando el hilo");
            }

            count++;
            // Index sequence 0→1→2→3→0, so the first frame set after the first sleep is IMAGES[1].
            if (image < IMAGES.length - 1) {
                image++;
            } else {
                image = 0;
            }

            refreshImage();
        }

        SharedPreferences prefs = getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE);
        // Both flags default to true when never stored, so a first run goes to the language
        // selector.
        boolean showLanguageSelector = prefs.getBoolean("showLanguageSelector", true);
        boolean showTutorial = prefs.getBoolean("showTutorial", true);
        boolean existDevices = false;

        if (persistedDevices.size() > 0) {
            existDevices = true;
        }

        // Priority order: language selector, then tutorial, then main when saved devices exist,
        // otherwise the connection screen.
        if (showLanguageSelector) {
            navigateToLanguageSelector(showTutorial, existDevices);
        } else if (showTutorial) {
            navigateToTutorial(existDevices);
        } else if (existDevices) {
            navigateToMain();
        } else {
            navigateToConnection();
        }
    }

    @UiThread
    void refreshImage() {
        imageViewBackground.setImageResource(IMAGES[image]);
    }

    @UiThread
    void navigateToMain() {
        navigator.navigateToMain(this);
    }

    @UiThread
    void navigateToTutorial(boolean devices) {
        navigator.navigateToTutorial(this, devices);
    }

    @UiThread
    void navigateToConnection() {
        navigator.navigateToConnection(this);
    }

    @UiThread
    void navigateToLanguageSelector(boolean showTutorial, boolean existDevices) {
        navigator.navigateToLanguageSelector(this, showTutorial, existDevices, false);
    }

    @UiThread
    @Override
    public void onGetDevices(List<Device> persistedDevices) {

        // With no saved devices there is nothing to scan for, so the wait is ended early.
        if (persistedDevices.size() == 0) {
            startTime = 0;
        } else {
            this.persistedDevices = persistedDevices;
            //Solo cuando el bluetooth esta encendido lanzamos de nuevo el proceso
            if (bluetoothHelper != null) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With Bluetooth off or absent no scan starts, and the splash waits out the full
                // timeout.
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                    //iniciar proceso Bluetooth
                    bluetoothHelper.startScan();
                }
            }
        }
    }

    @UiThread
    @Override
    public void onGetDevicesError(int errorCode, String message) {
        Log.e(TAG, "Error al obtener los dispositivos almacendas (Code: " + errorCode + "): " + message);

        // A load error is handled like an empty list and only ends the wait.
        startTime = 0;
    }

    @Subscribe
    public void onBluetoothDeviceFoundEvent(BluetoothDeviceFoundEvent event) {

        BluetoothDevice bluetoothDevice = event.getDevice();

        // indexOf compares with equals, so repeated reports of the same device are ignored after
        // its first sighting.
        if (bluetoothDevices.indexOf(bluetoothDevice) == -1) {

            bluetoothDevices.add(bluetoothDevice);

            for (Device d : persistedDevices) {
                // Matches by address; connect is called once for each saved entry with that
                // address.
                if (d.getAddress().equals(bluetoothDevice.getAddress())) {
                    //Maquina encontrada, trato de conectarme
                    bluetoothHelper.connect(this, bluetoothDevice);

                }
            }
        }
    }

    @Subscribe
    public void onBluetoothConnectionStateChangedEvent(BluetoothConnectionStateChangedEvent event) {
        // Any connection state change ends the wait, whether or not the connection succeeded.
        startTime = 0;
    }
}
