/*
 * Runs the screen where the user scans for BLE devices, connects to one, renames, updates or
 * deletes stored devices, and can skip ahead to the main screen. BluetoothHelper does the radio
 * work of scanning, connecting and updating. The presenter loads, saves, edits, updates and
 * deletes devices and answers through the ConnectionView callbacks. ConnectionFragment is driven
 * through EventBus posts and calls back through InteractionListener. Shared state ties the async
 * steps together: the scanned and stored device lists, the in-range flag, and the deviceFor*
 * fields that carry a clicked device into later callbacks. The lists and handler that init creates
 * must exist before any scan or event handler runs.
 */
package com.valmevia.nextapp2.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.bluetooth.BluetoothHelper;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.event.impl.BLEClearEvent;
import com.valmevia.nextapp2.event.impl.BLEUpdateUpdateProgressEvent;
import com.valmevia.nextapp2.event.impl.BluetoothConnectionDisconnectEvent;
import com.valmevia.nextapp2.event.impl.BluetoothConnectionStateChangedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothDeviceFoundEvent;
import com.valmevia.nextapp2.event.impl.BluetoothErrorUpdatingEvent;
import com.valmevia.nextapp2.event.impl.BluetoothMainDisconnectEvent;
import com.valmevia.nextapp2.event.impl.BluetoothNeedsUpdateEvent;
import com.valmevia.nextapp2.event.impl.BluetoothNoServicesEvent;
import com.valmevia.nextapp2.event.impl.BluetoothUpdateColorConnectionEvent;
import com.valmevia.nextapp2.event.impl.BluetoothUpdateDeviceEvent;
import com.valmevia.nextapp2.event.impl.ChangeBluetoothStatusEvent;
import com.valmevia.nextapp2.event.impl.DeleteAdapterDevicesEvent;
import com.valmevia.nextapp2.event.impl.DeviceConnectedEvent;
import com.valmevia.nextapp2.event.impl.DeviceFoundEvent;
import com.valmevia.nextapp2.event.impl.DisconnectConnectionEvent;
import com.valmevia.nextapp2.event.impl.EditDeviceSuccessEvent;
import com.valmevia.nextapp2.event.impl.FinishSearchingWithNoDevicesEvent;
import com.valmevia.nextapp2.event.impl.HabilitarConexionEvent;
import com.valmevia.nextapp2.event.impl.LoadDevicesSuccessEvent;
import com.valmevia.nextapp2.event.impl.MensajeEvent;
import com.valmevia.nextapp2.event.impl.ShowRefreshButtonEvent;
import com.valmevia.nextapp2.event.impl.StartStopScanEvent;
import com.valmevia.nextapp2.event.impl.UpdateAdapterDevicesEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.ConnectionPresenter;
import com.valmevia.nextapp2.presenter.impl.ConnectionPresenterImpl;
import com.valmevia.nextapp2.presenter.view.ConnectionView;
import com.valmevia.nextapp2.util.Navigator;
import com.valmevia.nextapp2.util.PermissionHelper;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.view.dialog.AlertDialog;
import com.valmevia.nextapp2.view.dialog.InputDialog;
import com.valmevia.nextapp2.view.fragment.ConnectionFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Actividad principal del componente de connection
 */
@EActivity(R.layout.activity_connection)
public class ConnectionActivity extends AbstractBaseAppCompatActivity implements ConnectionView,
        AlertDialog.OnAlertDialogResult, ConnectionFragment.InteractionListener,
        InputDialog.OnInputDialogResult {

    /**
     * Log tag used when the device lacks BLE.
     */
    private static final String TAG = ConnectionActivity.class.getName();
    /**
     * Scan length in milliseconds, so each scan's delayed stop task fires 30 s after scanProcess
     * posts it.
     */
    private static final long SCAN_PERIOD = 30000;

    // Bluetooth Helper
    @Bean BluetoothHelper bluetoothHelper;

    // Preferencias
    @Pref Preferences_ preferences;
    // Helper de Navegación
    @Bean Navigator navigator;
    // Helper de Permisos
    @Bean PermissionHelper permissionHelper;
    // Presentadores
    @Bean(ConnectionPresenterImpl.class) ConnectionPresenter presenter;

    @ViewById(R.id.toolbar) Toolbar toolbar;
    @ViewById(R.id.content_connection_frameLayout_content) FrameLayout frameLayoutContent;

    /**
     * Navigation extra. When true, the toolbar gets no up arrow, the fragment is built in
     * first-time mode, and a successful connection navigates straight to the main screen.
     */
    @Extra boolean firstTime;

    // ArrayList con los dispositivos
    private List<BluetoothDevice> devices;
    /**
     * Stored devices as last delivered by onGetDevices. Scan results update their in-range and
     * connected flags.
     */
    private List<Device> persistedDevices;
    /**
     * Set by onUpdateDeviceClick and read only when a BluetoothNeedsUpdateEvent with update true
     * arrives.
     */
    private Device deviceForUpdate;
    /**
     * Remembered by onDeleteDeviceClick so onDeleteDeviceSuccess knows which address to drop from
     * persistedDevices.
     */
    private Device deviceForDelete;
    /**
     * Last scanned device passed to connect from onDeviceClick. onBluetoothNoServicesEvent
     * reconnects to it.
     */
    private BluetoothDevice deviceForConnection;
    /**
     * Runs the delayed scan stop tasks. onDestroy removes whatever is still pending.
     */
    private Handler mHandler;
    /**
     * Set when a scan result matches a stored device or yields a named new device, and reset by
     * scanProcess. The stop task reads it to choose the FinishSearchingWithNoDevicesEvent value.
     */
    private boolean devicesInRange = false;
    // Encargado del estado del progreso de la actualización
    private ProgressDialog progressDialog;


    /**
     * Checks run in order: adapter present and enabled, BLE feature, then location permission. A
     * scan starts only when all three pass, so every resume that passes them starts a fresh scan.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Comprobar que el Bluetooth está activado y que el dispositivo tiene BLE
        if (!(bluetoothHelper.getAdapter() != null && bluetoothHelper.getAdapter().isEnabled())) {
            // A missing or disabled adapter shows the alert coded bluetoothDisabledError.
            // Accepting it opens the enable request, and cancelling it finishes the activity.
            showAlertEnableBluetooth();
        } else if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // A device without BLE only gets a log line: no scan starts and no alert is shown.
            Log.w(TAG, "El dispositivo no tiene BLE. No deberia darse en produccion");
        } else {
            // Comprobar los permisos requeridos para usar BLE
            if (!permissionHelper.checkPermissionForLocation()) {
                // Only a false return from the request shows the permission alert here. Otherwise
                // the answer is handled in onRequestPermissionsResult.
                if (!permissionHelper.requestPermissionForLocation(this)) {
                    showAlertRequestPermission();
                }
            } else {
                // The scanning state is announced before scanProcess clears the lists and starts
                // the helper.
                EventBus.getDefault().post(new StartStopScanEvent(true));
                scanProcess();
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops scanning while the screen is hidden. The delayed stop task is not removed here, so
        // it still runs and posts its events later.
        super.onPause();
        if (bluetoothHelper != null) {
            // Checks the default system adapter here, not the helper's adapter as onResume does.
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                EventBus.getDefault().post(new StartStopScanEvent(false));
                bluetoothHelper.stopScan();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the location request is handled; results for any other code are ignored.
            case PermissionHelper.LOCATION_PERMISSION_REQUEST_CODE:
                // An empty result array, as on an interrupted request, counts as a denial and
                // shows the permission alert.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBus.getDefault().post(new StartStopScanEvent(true));
                    scanProcess();
                } else {
                    showAlertRequestPermission();
                }
                break;
        }
    }

    @OptionsItem(android.R.id.home)
    public boolean up() {
        // Returns whatever the navigator reports for the up action.
        return navigator.up(this);
    }

    @Override
    void init() {
        // Inicializar Toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow appears only when this is not the first-time flow.
            if (!firstTime) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }

        // The fragment is added, not replaced, so each call to init adds another instance to the
        // container.
        getFragmentManager().beginTransaction()
                .add(R.id.content_connection_frameLayout_content, ConnectionFragment.newInstance(firstTime))
                .commit();

        devices = new ArrayList<>();
        persistedDevices = new ArrayList<>();
        mHandler = new Handler();
        presenter.setCallbackView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A scan's pending stop task must not outlive this screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When connected, the connected device is saved through the presenter unless its address is
     * already among the stored devices. The status change and ChangeBluetoothStatusEvent follow
     * either way. Example: with stored [A, B], connecting to C saves C, while connecting to A
     * saves nothing.
     */
    @Subscribe
    public void onBluetoothConnectionStateChangedEvent(BluetoothConnectionStateChangedEvent event) {
        boolean nuevoDispositivo = true;
        if (bluetoothHelper.isConnected()) {
            final Device device = bluetoothHelper.getConnectedDevice();

            if (persistedDevices.size() > 0) {
                for (Device d : persistedDevices) {
                    if (d.getAddress().equals(device.getAddress()) && bluetoothHelper.isConnected()) {
                        nuevoDispositivo = false;
                    }
                }
            }
            if (nuevoDispositivo) {
                presenter.saveDevice(bluetoothHelper.getConnectedDevice());
            }


            // A true status posts DeviceConnectedEvent and then either navigates onward (first
            // time) or recolours the connected entry.
            onBluetoothConnectionStatusChanged(true);
            EventBus.getDefault().post(new ChangeBluetoothStatusEvent(true));
        } else {
            onBluetoothConnectionStatusChanged(false);
        }
    }

    /**
     * Uses one of two paths. With no stored devices, a named device not yet seen is added to
     * devices and announced as new. Otherwise every stored device's flags are recomputed against
     * this result and saved back through the presenter.
     */
    @Subscribe
    public void onBluetoothDeviceFoundEvent(BluetoothDeviceFoundEvent event) {
        final BluetoothDevice device = event.getDevice();

        if (persistedDevices.size() > 0) {
            // Records whether the found address matches any stored device. It is computed before
            // the second loop, which depends on it for every stored entry.
            boolean stored = false;
            for (Device d : persistedDevices) {
                stored = stored || d.getAddress().equals(device.getAddress());
            }

            for (Device d : persistedDevices) {
                // Every stored device is marked out of range first, so only the device of the
                // latest result stays in range. Example: with stored A and B, a result for A marks
                // A; a later result for B clears A and marks B.
                d.setInRange(false);
                // A match that is also the helper's connected device becomes in range and
                // connected. A match while nothing is connected becomes in range and not
                // connected. A match while another device is connected takes neither branch and
                // stays out of range.
                if (d.getAddress().equals(device.getAddress()) && bluetoothHelper.isConnected() &&
                        bluetoothHelper.getConnectedDevice().getAddress().equals(device.getAddress())) {
                    d.setInRange(true);
                    d.setConnected(true);
                    devicesInRange = true;
                } else if (d.getAddress().equals(device.getAddress()) && !bluetoothHelper.isConnected()) {
                    d.setInRange(true);
                    d.setConnected(false);
                    devicesInRange = true;
                }
                // Each stored device is saved on every result. With three stored devices, one scan
                // result triggers three saves and up to three onSaveDeviceSuccess callbacks.
                presenter.saveDevice(d);

                // A found device that matches no stored device is announced as new only once,
                // because indexOf on devices guards the add. Devices without a name are never
                // added, so they are checked again on every later result.
                if (!stored) {
                    if (devices.indexOf(device) == -1) {
                        String nombre = device.getName();

                        if (nombre == null) {
                            nombre = getResources().getString(R.string.device_unknown);
                        } else {
                            devices.add(device);
                            EventBus.getDefault().post(new DeviceFoundEvent(new Device(nombre, device.getAddress(), true, false)));
                        }
                    }
                } else {
                    // A found device that matches a stored one is added to devices so
                    // onDeviceClick can find it by address, and only a list refresh is posted, not
                    // a new-device event.
                    if (devices.indexOf(device) == -1) {
                        String nombre = device.getName();

                        if (nombre == null) {
                            nombre = getResources().getString(R.string.device_unknown);
                        } else {
                            devices.add(device);
                            EventBus.getDefault().post(new UpdateAdapterDevicesEvent());
                        }
                    }
                }
            }
        } else {
            // With no stored devices at all, only named devices set devicesInRange, so a scan that
            // sees only unnamed devices still ends with the no-devices result.
            if (devices.indexOf(device) == -1) {
                String nombre = device.getName();

                if (nombre == null) {
                    nombre = getResources().getString(R.string.device_unknown);
                } else {
                    devicesInRange = true;
                    devices.add(device);
                    EventBus.getDefault().post(new DeviceFoundEvent(new Device(nombre, device.getAddress(), true, false)));
                }
            }
        }
    }


    @Subscribe
    public void onBluetoothNeedsUpdateEvent(final BluetoothNeedsUpdateEvent event) {
        // A false answer does nothing. A true one sends the device remembered by
        // onUpdateDeviceClick to the presenter.
        if(event.isUpdate()){
            presenter.updateDevice(deviceForUpdate);
        }
    }

    @Subscribe
    public void onBLEUpdateUpdateProgressEvent(BLEUpdateUpdateProgressEvent event) {
        // Applies the reported progress to the dialog that onUpdateDeviceSuccess built with a
        // maximum of 100.
        progressDialog.setProgress(event.getProgreso());
    }

    @Override
    @UiThread
    public void onSaveDeviceSuccess(final Device device) {
        // After any save, the connection state is recomputed. It is true only when the saved
        // device's address equals the connected device's, which in the first-time flow also
        // navigates onward.
        if (bluetoothHelper.isConnected() && device.getAddress().equals(bluetoothHelper.getConnectedDevice().getAddress())) {
            onBluetoothConnectionStatusChanged(true);
        } else {
            onBluetoothConnectionStatusChanged(false);
        }
    }

    @Override
    @UiThread
    public void onSaveDeviceError(final int errorCode, final String errorMessage) {
        // A failed save drops the current connection before the generic error dialog shows the
        // code.
        bluetoothHelper.disconnect();
        showError(getString(R.string.error_generic_message, errorCode), Keys.RequestCodes.undefined, null);
    }

    @Override
    @UiThread
    public void onGetDevices(final List<Device> devices) {
        // The field now refers to the presenter's list itself. Entries whose address equals the
        // connected device's are flagged connected before the list is published.
        persistedDevices = devices;
        Device connectedDevice = bluetoothHelper.getConnectedDevice();
        if (connectedDevice != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (connectedDevice.getAddress().equals(devices.get(i).getAddress())) {
                    persistedDevices.get(i).setConnected(true);
                }
            }
        }
        // The fragment receives the same list object this activity keeps and later mutates.
        EventBus.getDefault().post(new LoadDevicesSuccessEvent(persistedDevices));
    }

    @Override
    @UiThread
    public void onGetDevicesError(final int errorCode, final String errorMessage) {
        showError(getString(R.string.error_generic_message, errorCode), Keys.RequestCodes.undefined, null);
    }

    @Override
    @UiThread
    public void onEditDeviceSuccess(final Device device) {
        // The fragment learns of the new name first. If nothing is connected, a rescan reloads the
        // stored devices so the list shows the change.
        EventBus.getDefault().post(new EditDeviceSuccessEvent(device));
        if (bluetoothHelper.isConnected()) {
            EventBus.getDefault().post(new BluetoothUpdateColorConnectionEvent(bluetoothHelper.getConnectedDevice()));
        } else {
            scanProcess();
        }
    }

    @Override
    @UiThread
    public void onEditDeviceError(final int errorCode, final String errorMessage) {
        // Shows a fixed message and ignores the error code and message it receives.
        showError("Error cambiando el nombre", Keys.RequestCodes.undefined, null);
    }

    @Override
    @UiThread
    public void onUpdateDeviceSuccess(final Device device) {
        // The progress dialog appears only when the updated device is the one currently connected.
        // For any other device this callback does nothing.
        if (bluetoothHelper != null) {
            final Device d = bluetoothHelper.getConnectedDevice();

            if (d != null && d.getAddress().equals(device.getAddress())) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getResources().getString(R.string.dialog_update_device_text));
                progressDialog.setTitle(getResources().getString(R.string.dialog_update_device_title));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
                // The helper starts the update only after the dialog exists, because the progress
                // and result handlers write to progressDialog.
                bluetoothHelper.updateDevice();
            }
        }
    }

    @Override
    @UiThread
    public void onUpdateDeviceError(final int errorCode, final String errorMessage) {
        showError(getString(R.string.error_generic_message, errorCode), Keys.RequestCodes.undefined, null);
    }

    @Override
    @UiThread
    public void onDeleteDeviceSuccess(final Boolean result) {
        // Removes stored entries whose address matches the remembered deleted device.
        if (persistedDevices != null) {
            for (int i = 0; i < persistedDevices.size(); i++) {
                final Device d = persistedDevices.get(i);

                if (deviceForDelete != null &&
                        d.getAddress().equals(deviceForDelete.getAddress())) {
                    persistedDevices.remove(i);
                }
            }
        }

        if (bluetoothHelper != null) {
            // After a delete, the current connection is dropped, a new scan starts, and the main
            // disconnect event is posted, whichever device was deleted.
            bluetoothHelper.disconnect();
        }

        scanProcess();
        EventBus.getDefault().post(new BluetoothMainDisconnectEvent());
    }

    @Override
    @UiThread
    public void onDeleteDeviceError(final int errorCode, final String errorMessage) {
        showError(getString(R.string.error_generic_message, errorCode), Keys.RequestCodes.undefined, null);
    }

    @Override
    public void onAlertDialogAccept(int requestCode, Serializable serializableData) {
        // The accept action depends on which alert was shown. Other request codes, such as the
        // update result dialogs, do nothing.
        switch (requestCode) {
            case Keys.RequestCodes.bluetoothPermissionError:
                Intent i = new Intent();
                // Opens this app's system details page so the user can grant location permission.
                // The flags keep that page out of this task's back stack and the recents list.
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("package:" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(i);
                break;
            case Keys.RequestCodes.bluetoothDisabledError:
                // Started without asking for a result, so whether Bluetooth got enabled is only
                // seen by the next onResume check.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBtIntent);
                break;
        }
    }

    @Override
    public void onAlertDialogCancel(int requestCode) {
        // Cancelling either Bluetooth alert closes the screen. Cancels with other request codes
        // are ignored.
        switch (requestCode) {
            case Keys.RequestCodes.bluetoothPermissionError:
            case Keys.RequestCodes.bluetoothDisabledError:
                finish();
                break;
        }
    }

    @Override
    public void onInputDialogAccept(int requestCode, Serializable serializableData, String data) {
        // The payload is the Device that onEditDeviceClick passed to InputDialog. The new name is
        // set on that same object before the presenter stores it.
        Device device = (Device) serializableData;
        device.setName(data);
        presenter.editDevice(device);
    }

    @Override
    // Se pulsa sobre un dispositivo
    public void onDeviceClick(Device device) {
        // Any click stops the running scan and shows the refresh button first, so the user can
        // rescan afterwards.
        bluetoothHelper.stopScan();
        EventBus.getDefault().post(new ShowRefreshButtonEvent(true));
        // Tapping the already connected device just leaves the screen.
        if (device.isConnected()) {
            onBackPressed();
        } else {
            // Disconnects, then connects to the first scanned BluetoothDevice with the same
            // address and keeps it in deviceForConnection for retries. If the helper still reports
            // that same address as connected, it navigates instead.
            bluetoothHelper.disconnect();
            if (devices.size() > 0) {
                for (BluetoothDevice d : devices) {
                    if (d.getAddress().equals(device.getAddress())) {
                        if (bluetoothHelper.isConnected()) {
                            deviceForConnection = d;

                            if (bluetoothHelper.getConnectedDevice().getAddress().equals(d.getAddress())) {
                                navigateToNextScreen();
                            } else {
                                bluetoothHelper.connect(this, d);
                                EventBus.getDefault().post(new HabilitarConexionEvent());
                            }
                        } else {
                            deviceForConnection = d;
                            bluetoothHelper.connect(this, d);
                            EventBus.getDefault().post(new HabilitarConexionEvent());
                        }
                        break;
                    }
                }
            } else {
                // With no scanned devices to match against, it rescans and tells the fragment the
                // connection attempt has ended.
                scanProcess();
                EventBus.getDefault().post(new DisconnectConnectionEvent());
                EventBus.getDefault().post(new HabilitarConexionEvent());
            }
        }
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void onEditDeviceClick(Device device) {
        bluetoothHelper.stopScan();
        EventBus.getDefault().post(new ShowRefreshButtonEvent(true));
        // The dialog starts with the current name and carries the device as its payload, which
        // onInputDialogAccept reads back without checking the request code.
        InputDialog.newInstance(
                getString(R.string.dialog_connection_name_title),
                device.getName(),
                getString(R.string.dialog_connection_name_hint),
                getString(R.string.accept),
                getString(R.string.cancel),
                device,
                2006).show(
                getFragmentManager().beginTransaction(), Keys.DialogTags.inputDialog);
    }

    @Override
    public void onUpdateDeviceClick(Device device) {
        // The helper's answer to needsUpdate arrives later as a BluetoothNeedsUpdateEvent, which
        // is why the device is kept in a field.
        deviceForUpdate = device;
        bluetoothHelper.needsUpdate();
    }

    @Override
    public void onDeleteDeviceClick(Device device) {
        // A null device is ignored and the delete target stays unchanged.
        if (device != null) {
            deviceForDelete = device;
            presenter.deleteDevice(device);
        }
    }

    @Override
    public void onSkipConfigClick() {
        // Leaves without connecting.
        navigateToNextScreen();
    }

    @Override
    public void onRefreshClick() {
        // Restarts the full scan cycle, including reloading stored devices.
        scanProcess();
    }

    @UiThread
    void onBluetoothConnectionStatusChanged(boolean newStatus) {
        if (newStatus) {
            EventBus.getDefault().post(new DeviceConnectedEvent());
            if (firstTime) {
                navigateToNextScreen();
            } else {
                EventBus.getDefault().post(new BluetoothUpdateColorConnectionEvent(bluetoothHelper.getConnectedDevice()));
            }
        } else {
            EventBus.getDefault().post(new BluetoothUpdateColorConnectionEvent(bluetoothHelper.getConnectedDevice()));
        }
    }


    // Método que empieza y termina el Scan
    private void scanProcess() {
        // Clears both lists, the in-range flag and the adapter before asking the presenter for
        // stored devices and restarting the scan, so later results fill empty lists. Each call
        // posts its own 30 s stop timer and none is removed before onDestroy, so two calls 10 s
        // apart stop the scan at 30 s and again at 40 s.
        EventBus.getDefault().post(new ShowRefreshButtonEvent(false));
        devicesInRange = false;
        devices.clear();
        persistedDevices.clear();
        EventBus.getDefault().post(new DeleteAdapterDevicesEvent());
        presenter.getDevices();
        if (bluetoothHelper != null) {
            bluetoothHelper.startScan();
        }

        // Each call adds its own stop task. When it fires, it stops the helper, reports whether
        // anything was in range, and shows the refresh button again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new StartStopScanEvent(false));
                bluetoothHelper.stopScan();
                // Antes de mostrar alerta, comprobamos que ningún dispositivo esté al alcance
                if (!devicesInRange) {
                    // true tells the fragment that the scan found nothing in range.
                    EventBus.getDefault().post(new FinishSearchingWithNoDevicesEvent(true));
                } else {
                    EventBus.getDefault().post(new FinishSearchingWithNoDevicesEvent(false));
                }
                EventBus.getDefault().post(new ShowRefreshButtonEvent(true));
            }
        }, SCAN_PERIOD);
    }

    @UiThread
    void navigateToNextScreen() {
        // Runs on the UI thread because it can be called from event handlers.
        navigator.navigateToMain(this);
    }


    /*
    * Funciones de alertas
    * */

    // Muestra un mensaje de alerta para preguntar sobre los permisos para activar los permisos
    private void showAlertRequestPermission() {
        // The message is formatted with the labels of both buttons, so the text can name the
        // choices the user sees.
        showAlert(getString(R.string.dialog_request_location_permission_message, getString(R.string.accept), getString(R.string.close_app)),
                Keys.RequestCodes.bluetoothPermissionError);
    }

    // Muestra un mensaje de alerta para la activación del Bluetooth
    private void showAlertEnableBluetooth() {
        showAlert(getString(R.string.dialog_enable_bluetooth_message, getString(R.string.accept), getString(R.string.close_app)),
                Keys.RequestCodes.bluetoothDisabledError);
    }

    // Muestra un mensaje de alerta con aceptar y cerrar
    @SuppressLint("CommitTransaction")
    private void showAlert(String message, int requestCode) {
        // The request code travels with the dialog and comes back in onAlertDialogAccept or
        // onAlertDialogCancel to pick the action.
        AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                message,
                getString(R.string.accept),
                getString(R.string.close_app),
                null,
                requestCode).show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
    }


    /*
    * Funciones bluetooth
    * */

    // Resultado de la actualización del dispositivo
    @Subscribe
    public void onBluetoothUpdateDeviceEvent(final BluetoothUpdateDeviceEvent event) {
        // Results fall into three groups: success, the two in-progress states that are ignored,
        // and anything else, which counts as failure. Both final outcomes close the progress
        // dialog and show an accept-only alert.
        final String resultado = event.getResultado();
        if (resultado.equals(Keys.BluetoothResults.update_ok_result)) {
            progressDialog.dismiss();
            final String mensaje = getResources().getString(R.string.dialog_update_result_ok);
            AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                    mensaje,
                    getString(R.string.accept),
                    null,
                    null,
                    999).show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
        } else if (resultado.equals(Keys.BluetoothResults.waiting_for_data) || resultado.equals(Keys.BluetoothResults.receiving_data)) {
            // Estados intermedios: la actualización sigue en curso
        } else {
            progressDialog.dismiss();
            final String mensaje = getResources().getString(R.string.dialog_update_result_error);
            AlertDialog.newInstance(getString(R.string.dialog_alert_warning),
                    mensaje,
                    getString(R.string.accept),
                    null,
                    null,
                    999).show(getFragmentManager().beginTransaction(), Keys.DialogTags.alertDialog);
        }
    }

    // Se pierde conexión bluetooth
    @Subscribe
    public void onBluetoothConnectionDisconnectEvent(BluetoothConnectionDisconnectEvent event) {
        // A null device tells the fragment that no entry is connected any more.
        EventBus.getDefault().post(new BluetoothUpdateColorConnectionEvent(null));
    }

    // Sin servicios: se reintenta la conexión con el dispositivo
    @Subscribe
    public void onBluetoothNoServicesEvent(BluetoothNoServicesEvent event) {
        // Retries the connection with the device last chosen in onDeviceClick.
        bluetoothHelper.connect(this, deviceForConnection);

    }

    @Subscribe
    public void onBluetoothErrorUpdatingEvent(BluetoothErrorUpdatingEvent event) {
        // An update error closes the progress dialog, posts BLEClearEvent, then shows the error.
        progressDialog.dismiss();
        EventBus.getDefault().post(new BLEClearEvent());
        showError(getString(R.string.dialog_update_result_error), Keys.RequestCodes.undefined, null);
    }

    @Subscribe@UiThread
    public void onMensajeEvent(MensajeEvent event) {
        // The UiThread annotation lets the toast be shown whichever thread posted the event.
        Toast.makeText(this, event.getMensaje(), Toast.LENGTH_SHORT).show();
    }

}
