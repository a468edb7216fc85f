/*
 * Keeps one Bluetooth LE link to a device and serialises every write to it. Scanning posts each
 * device it finds on the event bus, and connect opens a GATT link whose callbacks return as bus
 * events handled here. Writes go through queueCommand, which adds the command to a list and hands
 * a runnable to a single worker thread. That thread runs one command at a time and waits on a
 * semaphore until a dequeue event acknowledges the previous one. Playback sends one NUL-terminated
 * string per step; an update sends the file size, then the update file in 20-byte packets.
 */
package com.valmevia.nextapp2.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.valmevia.nextapp2.bluetooth.characteristics.BluetoothCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.SequencePlayAllCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.SequencePlayCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.SequenceSubscribeBlockInProgressCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.SequenceSubscribeListenBlocksCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.UpdateFileCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.UpdateFileSizeCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.UpdateSubscribeStatusCommand;
import com.valmevia.nextapp2.bluetooth.characteristics.VolumeCommand;
import com.valmevia.nextapp2.event.impl.BLEClearEvent;
import com.valmevia.nextapp2.event.impl.BLEConnectListenBlocksEvent;
import com.valmevia.nextapp2.event.impl.BLEDequeueEvent;
import com.valmevia.nextapp2.event.impl.BLEPlayPacketsEvent;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep2Event;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep4Event;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep5Event;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep6Event;
import com.valmevia.nextapp2.event.impl.BLEUpdateUpdateProgressEvent;
import com.valmevia.nextapp2.event.impl.BluetoothConnectedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothConnectionDisconnectEvent;
import com.valmevia.nextapp2.event.impl.BluetoothConnectionStateChangedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothDeviceFoundEvent;
import com.valmevia.nextapp2.event.impl.BluetoothDisconnectedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothErrorPlaySequenceEvent;
import com.valmevia.nextapp2.event.impl.BluetoothErrorUpdatingEvent;
import com.valmevia.nextapp2.event.impl.BluetoothErrorWritingUpdateEvent;
import com.valmevia.nextapp2.event.impl.BluetoothMainDisconnectEvent;
import com.valmevia.nextapp2.event.impl.BluetoothNeedsUpdateEvent;
import com.valmevia.nextapp2.event.impl.BluetoothNoServicesEvent;
import com.valmevia.nextapp2.event.impl.BluetoothReconnectionEvent;
import com.valmevia.nextapp2.event.impl.ChangeBluetoothStatusEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.model.vo.Step;
import com.valmevia.nextapp2.util.DeviceProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One shared instance: annotation processing builds it as a singleton, so the queue, semaphore and
 * update state below are shared by every caller.
 */
@EBean(scope = EBean.Scope.Singleton)
public class BluetoothHelper {

    private static final String TAG = BluetoothHelper.class.getName();

    /**
     * Injected before init runs; init reads the adapter from it.
     */
    @SystemService
    BluetoothManager bluetoothManager;

    private BluetoothAdapter bluetoothAdapter;
    private LeScanCallback prelollipopCallback;
    private ScanCallback lollipopCallback;

    /**
     * Receives the GATT callbacks for every connection; connect hands it the caller's context
     * before each connect.
     */
    @Bean
    GattCallback gattCallback;

    /**
     * Set by connect and cleared on disconnect; commands write through it, and several methods do
     * nothing while it is null.
     */
    private BluetoothGatt connectedGatt;
    private Device connectedDevice;
    /**
     * Kept from the last connect so a no-services event can ask for a reconnection to the same
     * device.
     */
    private BluetoothDevice deviceToReconnect;
    /**
     * Set only by the connected and disconnected events and by disconnect, not by connect itself.
     */
    private boolean connected;

    /**
     * Holds commands sent but not yet acknowledged; it only counts acknowledgements, while the
     * runnables carry the actual work.
     */
    private LinkedBlockingDeque<BluetoothCommand> mCommandQueue;
    /**
     * One worker thread, so queued commands start in the order they were queued.
     */
    private Executor mCommandExecutor;
    /**
     * One fair permit. A command's runnable holds it from execution until dequeueCommand releases
     * it. Replacing the semaphore, as several methods here do, gives the next command a fresh
     * permit and discards the commands queued before.
     */
    private volatile Semaphore mCommandLock;

    /**
     * Context of the last connect, needed by initFile to open the update resource.
     */
    private Context mContext;

    /**
     * Actualización
     **/
    private InputStream ins;
    /**
     * Byte count reported for the update file; sent to the device before the file data.
     */
    private long fileLength = 0;
    private byte[] fichero;
    /**
     * The update file split into 20-byte packets; packetSize is their count and packetInteration
     * the index of the next one to send.
     */
    private byte[][] packets;
    private int packetSize;
    private int packetInteration;

    /**
     * Same cursor scheme as the update packets, used by the play-packets event.
     */
    private byte[][] packetsPlay;
    private int packetSizePlay;
    private int packetInterationPlay;

    public int veces=0;

    @AfterInject
    void init() {
        mCommandQueue = new LinkedBlockingDeque<>();
        mCommandExecutor = Executors.newSingleThreadExecutor();
        mCommandLock = new Semaphore(1, true);
        // Null when the device has no Bluetooth; the scan methods check for this.
        bluetoothAdapter = bluetoothManager.getAdapter();
        // EventBus refuses a second registration of the same subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only one scan callback is built, matching the API the scan methods choose on the same
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lollipopCallback = new ScanCallback();
        } else {
            prelollipopCallback = new LeScanCallback();
        }
    }

    public BluetoothAdapter getAdapter() {
        return bluetoothAdapter;
    }

    public boolean isConnected() {
        return connected;
    }

    public Device getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Conectar con un dispositivo Bluetooth
     */
    public void connect(Context context, BluetoothDevice device) {
        mContext = context;
        deviceToReconnect = device;
        gattCallback.setContext(context);
        // Clearing the list and replacing the semaphore drops commands left from an earlier link,
        // so their runnables give up instead of writing to the new one.
        mCommandQueue.clear();
        mCommandLock = new Semaphore(1, true);
        // autoConnect false asks for a direct connection; isConnected turns true only when a
        // connected event arrives.
        connectedGatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        if (connectedGatt != null) {
            connected = false;

            // close releases the GATT client after the disconnect request; the field is then
            // cleared so later commands are not sent through it.
            connectedGatt.disconnect();
            connectedGatt.close();
            connectedGatt = null;

            // Pending commands are dropped the same way as in connect.
            mCommandQueue.clear();
            mCommandLock = new Semaphore(1, true);
        }
    }

    //region Escanear dispositivos

    public void startScan() {
        if (bluetoothAdapter == null) {
            Log.e(TAG, "No hay bluetooth. No podemos continuar");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The filtered scan reports only devices advertising the sequence service, in
                // low-latency mode.
                ScanFilter scanFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(DeviceProfile.SEQUENCE_SERVICE)).build();
                List<ScanFilter> filters = new ArrayList<>();
                filters.add(scanFilter);
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

                bluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, lollipopCallback);

                // A second scan is started on the same callback without filters.
                BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                scanner.startScan(lollipopCallback);
            } else {
                // Older API: the same service filter is passed as a UUID array.
                bluetoothAdapter.startLeScan(new UUID[]{DeviceProfile.SEQUENCE_SERVICE}, prelollipopCallback);
            }
        }
    }

    public void stopScan() {
        if (bluetoothAdapter == null) {
            Log.e(TAG, "No hay bluetooth. No podemos continuar");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(lollipopCallback);
            } else {
                bluetoothAdapter.stopLeScan(prelollipopCallback);
            }
        }
    }

    public void play() {
        // Starts a fresh queue so playback is not held behind earlier commands.
        mCommandQueue.clear();
        mCommandLock = new Semaphore(1, true);
        if (connectedGatt != null) {
            try {
                // Only subscribes to the block-in-progress notification; any exception while
                // queueing is reported as a playback error.
                queueCommand(new SequenceSubscribeBlockInProgressCommand(), null, null);
            } catch (Exception e) {
                EventBus.getDefault().post(new BluetoothErrorPlaySequenceEvent());
            }
        }
    }

    public void playAllSequence(List<Step> secuencia){
        sendOneByOne(secuencia);
    }

    /**
     * Envia cada paso de la secuencia al dispositivo Next y, al final, el comando de ejecución
     * Cadena a enviar por paso: [comando]_[valor]\0
     * @param secuencia Secuencia a ejecutar en el Next
     */
    private void sendOneByOne(List<Step> secuencia) {
        String cadenaEnviar = "";
        // Each step becomes one command; for example a FORWARD step sends BLOCK_FWD followed by a
        // zero byte.
        for (int i = 0; i < secuencia.size(); i++) {
            Step step = secuencia.get(i);
            Step.StepType tipo = step.getType();
            int customValor = step.getCustomValue();
            switch (tipo) {
                case FORWARD:
                    cadenaEnviar = DeviceProfile.BLOCK_FWD;
                    break;
                case BACK:
                    cadenaEnviar = DeviceProfile.BLOCK_BCK;
                    break;
                case ROTATE_LEFT:
                    // A rotation of 1 uses the default string; any other value is appended, so 3
                    // gives BLOCK_IZQ followed by "3".
                    if (customValor == 1) {
                        cadenaEnviar = DeviceProfile.BLOCK_IZQ_DEFAULT;
                    } else {
                        cadenaEnviar = DeviceProfile.BLOCK_IZQ + customValor;
                    }
                    break;
                case ROTATE_RIGHT:
                    if (customValor == 1) {
                        cadenaEnviar = DeviceProfile.BLOCK_DER_DEFAULT;
                    } else {
                        cadenaEnviar = DeviceProfile.BLOCK_DER + customValor;
                    }
                    break;
                case PAUSE:
                    cadenaEnviar = DeviceProfile.BLOCK_PAUSA + customValor;
                    break;
                case SOUND:
                    cadenaEnviar = DeviceProfile.BLOCK_SOUND + customValor;
                    break;
                case COLOR:
                    String hexColor;
                    // Two specific values map to fixed colours; every other value keeps its low 24
                    // bits as six hex digits.
                    if (customValor == -230) {
                        hexColor = "#FF5000";
                    } else if (customValor == -29670) {
                        hexColor = "#FF1300";
                    } else {
                        // For example 0xFF00FF00 masks to 0x00FF00 and formats as "#00FF00"; the
                        // top byte is dropped.
                        hexColor = String.format("#%06X", (0xFFFFFF & customValor));
                    }
                    cadenaEnviar = DeviceProfile.BLOCK_COLOR + hexColor;
                    break;
                case LOOP:
                    cadenaEnviar = DeviceProfile.BLOCK_LOOP_BEGIN + customValor;
                    break;
                case LOOP_END:
                    cadenaEnviar = DeviceProfile.BLOCK_LOOP_END;
                    break;
            }

            // Appends the zero terminator; with Android's default UTF-8 charset it is one byte, so
            // a 5-byte string becomes a 6-byte packet.
            byte[] fin = "\0".getBytes();
            byte[] st = cadenaEnviar.getBytes();
            byte[] packet = new byte[st.length + fin.length];
            System.arraycopy(st, 0, packet, 0, st.length);
            System.arraycopy(fin, 0, packet, st.length, fin.length);

            // Each packet waits on the semaphore, so the device acknowledges one step before the
            // next is written.
            queueCommand(new SequencePlayAllCommand(), packet, null);
        }
        // The run command follows all steps and is queued only for a non-empty sequence.
        if (secuencia != null && secuencia.size() > 0) {
            queueCommand(new SequencePlayCommand(), null, null);
        }
    }

    public void needsUpdate() {
        // Drops pending commands before announcing that an update is needed; the update writes
        // come from updateDevice and the step events.
        mCommandQueue.clear();
        mCommandLock = new Semaphore(1, true);
        if (connectedGatt != null) {
            try {
                EventBus.getDefault().post(new BluetoothNeedsUpdateEvent(true));
            } catch (Exception e) {
                mCommandQueue.clear();
                mCommandLock = new Semaphore(1, true);
                EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
            }
        }
    }

    public void updateDevice() {
        if (connectedGatt != null) {
            try {
                // First update write: subscribes to the update status notification; a queueing
                // failure resets the queue and reports an update error.
                queueCommand(new UpdateSubscribeStatusCommand(), null, null);
            } catch (Exception e) {
                mCommandQueue.clear();
                mCommandLock = new Semaphore(1, true);
                EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
            }
        }
    }

    public void changeVolume(long volume) {
        if (connectedGatt != null) {
            try {
                // The volume is passed boxed as a Long to the command.
                queueCommand(new VolumeCommand(), volume, null);
            } catch (Exception e) {
                mCommandQueue.clear();
                mCommandLock = new Semaphore(1, true);
            }
        }
    }

    public void initFile(){
        // Opens the raw resource named update in the app's own package.
        ins = mContext.getResources().openRawResource(
                mContext.getResources().getIdentifier("update", "raw", mContext.getPackageName()));
        try {
            // available() is taken as the file length; if it throws, fileLength keeps its earlier
            // value.
            fileLength = ins.available();
        } catch (IOException e) {
        }
        // Reads the whole stream into memory; later steps split this array.
        fichero = DeviceProfile.bytesFromInputStream(ins);
    }

    public void updateStep5WriteFile(){
        mContext.getSharedPreferences("BLE", Context.MODE_PRIVATE);
        // Number of 20-byte packets, rounded up: a 45-byte file gives ceil(2.25) = 3.
        packetSize = (int) Math.ceil(fichero.length / (double) 20);
        packets = new byte[packetSize][20];
        packetInteration = 0;
        // v is the start offset of packet i, stepping by 20: 0, 20, 40.
        for (int i = 0, v = 0; i < packets.length; i++, v = v + 20) {
            int ini = v;
            int fin = v + 20;
            // The last packet is cut at the end of the file, so for 45 bytes it covers 40 to 45.
            if (fin > fichero.length) {
                fin = fichero.length;
            }
            // copyOfRange replaces the preallocated row, so the last packet holds only the
            // remaining 5 bytes, not 20.
            packets[i] = Arrays.copyOfRange(fichero, ini, fin);
        }
        // Sends packet 0 and advances the cursor; each step-6 event then sends the next one.
        queueCommand(new UpdateFileCommand(), packets[packetInteration], null);
        packetInteration++;
    }

    /**
     * BLE Events
     */
    @Subscribe
    public void onBluetoothConnectedEvent(BluetoothConnectedEvent event) {
        // Marks the link up and rebroadcasts it as a state-change event and a status event.
        connected = true;
        connectedDevice = event.getConnectedDevice();
        EventBus.getDefault().post(new BluetoothConnectionStateChangedEvent());
        EventBus.getDefault().post(new ChangeBluetoothStatusEvent(true));
    }

    @Subscribe
    public void onBluetoothDisconnectedEvent(BluetoothDisconnectedEvent event) {
        connected = false;
        connectedDevice = null;
        // Tears down the GATT client and drops pending commands as disconnect does, then announces
        // the disconnection.
        connectedGatt.disconnect();
        connectedGatt.close();
        connectedGatt = null;
        mCommandQueue.clear();
        mCommandLock = new Semaphore(1, true);
        EventBus.getDefault().post(new BluetoothMainDisconnectEvent());
        EventBus.getDefault().post(new BluetoothConnectionDisconnectEvent());
    }

    @Subscribe
    public void onBluetoothNoServicesEvent(BluetoothNoServicesEvent event) {
        // Asks for a reconnection to the device from the last connect.
        EventBus.getDefault().post(new BluetoothReconnectionEvent(deviceToReconnect));
    }

    @Subscribe
    public void onBLEConnectListenBlocksEvent(BLEConnectListenBlocksEvent event) {
        // Subscribes to the listen-blocks notification through the normal queue.
        queueCommand(new SequenceSubscribeListenBlocksCommand(), null, null);
    }

    @Subscribe
    public void onBLEDequeueEvent(BLEDequeueEvent event) {
        // Acknowledges the command at the head of the list and frees the worker for the next one.
        dequeueCommand();
    }

    @Subscribe
    public void onBLEClearEvent(BLEClearEvent event) {
        mCommandQueue.clear();
        mCommandLock = new Semaphore(1, true);
    }

    /**
     * Actualización
     **/

    @Subscribe
    public void onBLEUpdateStep2Event(BLEUpdateStep2Event event) {
        // Loads the update file first, so fileLength is known before the size command is queued.
        initFile();
        try {
            queueCommand(new UpdateFileSizeCommand(), fileLength, null);
        } catch (Exception e) {
            mCommandQueue.clear();
            mCommandLock = new Semaphore(1, true);
            EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
        }
    }

    @Subscribe
    public void onBLEUpdateStep4Event(BLEUpdateStep4Event event) {
        // Steps 4 and 5 both rebuild the packet array and restart the transfer from packet 0.
        updateStep5WriteFile();
    }

    @Subscribe
    public void onBLEUpdateStep5Event(BLEUpdateStep5Event event) {
        updateStep5WriteFile();
    }

    @Subscribe
    public void onBLEUpdateStep6Event(BLEUpdateStep6Event event) {
        // Sends nothing once every packet is sent or after a write error moved the cursor to the
        // end.
        if (packetInteration < packetSize) {
            // Progress before this packet is written: with 3 packets and the cursor at 1, 1 * 100
            // / 3 = 33 by integer division.
            int porciento = packetInteration*100/packetSize;
            EventBus.getDefault().post(new BLEUpdateUpdateProgressEvent(porciento));
            queueCommand(new UpdateFileCommand(), packets[packetInteration], null);
            packetInteration++;
        }
    }

    @Subscribe
    public void onBluetoothErrorWritingUpdateEvent(BluetoothErrorWritingUpdateEvent event) {
        // Moving the cursor to the end stops further step-6 events from sending packets.
        packetInteration = packetSize;
        mCommandQueue.clear();
        mCommandLock = new Semaphore(1, true);
        EventBus.getDefault().post(new BluetoothErrorUpdatingEvent());
    }

    /**
     * Player
     */

    @Subscribe
    public void onBLEPlayPacketsEvent(BLEPlayPacketsEvent event) {
        // Sends the next play packet and advances the cursor; does nothing once the cursor reaches
        // the count.
        if (packetInterationPlay < packetSizePlay) {
            queueCommand(new SequencePlayAllCommand(), packetsPlay[packetInterationPlay], null);
            packetInterationPlay++;
        }
    }

    //endregion

    //region Classes

    /**
     * Versión para Android pre-Lollipop
     */
    private class LeScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Every scan result is posted, whatever its signal strength or record.
            EventBus.getDefault().post(new BluetoothDeviceFoundEvent(device));
        }
    }

    /**
     * Versión para Android Lollipop o superior
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private class ScanCallback extends android.bluetooth.le.ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            processResult(device);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results go out one event per device, like single results.
            for (ScanResult result : results) {
                BluetoothDevice device = result.getDevice();
                processResult(device);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Failures are only logged; no event is posted.
            Log.w(TAG, "LE Scan Failed: " + errorCode);
        }

        private void processResult(BluetoothDevice device) {
            EventBus.getDefault().post(new BluetoothDeviceFoundEvent(device));
        }
    }

    //endregion

    //region Commands

    public void queueCommand(BluetoothCommand command, Object param, Object param2) {
        // Holding the list lock over both steps keeps the list order and the worker's start order
        // the same when several threads queue at once.
        synchronized (mCommandQueue) {
            mCommandQueue.add(command);
            ExecuteCommandRunnable runnable = new ExecuteCommandRunnable(command, param, param2);
            mCommandExecutor.execute(runnable);
        }
    }

    /**
     * Must run once per acknowledged command. An acknowledgement that arrives after a reset cleared
     * the list releases nothing, because the new semaphore already has its permit.
     */
    protected void dequeueCommand() {
        if (mCommandQueue.poll() != null) {
            mCommandLock.release();
        }
    }

    /**
     * Carries a command and up to two parameters to the worker thread.
     */
    class ExecuteCommandRunnable implements Runnable {

        BluetoothCommand mCommand;
        Object mParam;
        Object mParam2;
        // The semaphore current when the command was queued.
        Semaphore mLock = mCommandLock;

        public ExecuteCommandRunnable(BluetoothCommand command, Object param, Object param2) {
            mCommand = command;
            mParam = param;
            mParam2 = param2;
        }

        @Override
        public void run() {
            // Blocks the single worker until the previous command is acknowledged. Once a reset has
            // replaced the semaphore, the command is dropped, also while it waits, so the worker
            // does not wait for an acknowledgement that will not arrive.
            while (mLock == mCommandLock) {
                try {
                    if (mLock.tryAcquire(100, TimeUnit.MILLISECONDS)) {
                        // connectedGatt is read at this moment, not when the command was queued; a
                        // command run after disconnect receives null.
                        mCommand.execute(connectedGatt, mParam, mParam2);
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the wait; the loop tries again.
                }
            }
        }
    }

    //endregion
}
