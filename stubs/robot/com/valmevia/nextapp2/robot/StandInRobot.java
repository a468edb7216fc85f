/*
 * Stand-in for the robot: the small Bluetooth LE device that the app programs. It is a device, not
 * part of the app, and is not rebuilt here; this plain stand-in plays its part on Robolectric's
 * Bluetooth shadows for the tests and the start (test class path only), so the app's own classes
 * (BluetoothHelper, GattCallback, the commands) run unchanged against it.
 */
package com.valmevia.nextapp2.robot;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.valmevia.nextapp2.util.DeviceProfile;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * One robot in range: advertises {@link DeviceProfile#SEQUENCE_SERVICE}, accepts a GATT link with
 * the sequence, update and volume services, acknowledges every write, reports the blocks it runs
 * after START and answers "OK" once a whole update file has arrived. As a Bluetooth LE device does,
 * it notifies a characteristic only after the app has enabled that in its client characteristic
 * configuration descriptor.
 */
public final class StandInRobot {

    public static final String NAME = "StandInRobot";
    public static final String ADDRESS = "0A:1B:2C:3D:4E:5F";
    /** Virtual time the robot spends on each block before reporting the next one. */
    public static final long BLOCK_MILLIS = 500;
    private static final long ADVERTISING_MILLIS = 100;
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final byte[] START = "START\0".getBytes(StandardCharsets.US_ASCII);
    private static final int PROPERTIES = BluetoothGattCharacteristic.PROPERTY_READ
            | BluetoothGattCharacteristic.PROPERTY_WRITE
            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
            | BluetoothGattCharacteristic.PROPERTY_NOTIFY;

    /** One characteristic write as the robot received it. */
    public static final class Write {
        public final UUID characteristic;
        public final byte[] bytes;

        Write(UUID characteristic, byte[] bytes) {
            this.characteristic = characteristic;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return characteristic + " " + new String(bytes, StandardCharsets.US_ASCII).replace("\0", "\\0");
        }
    }

    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Write> writes = new ArrayList<>();
    private final Set<ScanCallback> heardBy = new HashSet<>();
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private volatile boolean inRange = true;
    private volatile BluetoothGatt gatt;
    private int blocksReceived;
    private long updateSize = -1;
    private long updateReceived;

    private StandInRobot(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Gives the phone Bluetooth LE, turns it on and puts the robot in range: each scan the app
     * starts hears the robot's advertisement once, an advertising interval after it starts, and
     * connectGatt on it opens a link to this robot.
     */
    public static StandInRobot placeInRange(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        final StandInRobot robot = new StandInRobot(device);
        shadowOf(device).setGattConnectionInterceptor(robot::accept);
        robot.advertise(adapter.getBluetoothLeScanner(),
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, SystemClock.elapsedRealtimeNanos()));
        return robot;
    }

    /** Every advertising interval, each scan started since the last one hears the robot. */
    private void advertise(final BluetoothLeScanner scanner, final ScanResult result) {
        main.postDelayed(() -> {
            Set<ScanCallback> scanning = shadowOf(scanner).getScanCallbacks();
            heardBy.retainAll(scanning);
            for (ScanCallback callback : scanning) {
                if (inRange && heardBy.add(callback)) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            advertise(scanner, result);
        }, ADVERTISING_MILLIS);
    }

    /** Flags, the sequence service as a complete 16-bit UUID list, and the name. */
    private static byte[] advertisement() {
        int uuid16 = (int) (DeviceProfile.SEQUENCE_SERVICE.getMostSignificantBits() >>> 32) & 0xFFFF;
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) uuid16, (byte) (uuid16 >> 8), (byte) (name.length + 1), 0x09}, 0, 9);
        adv.write(name, 0, name.length);
        return adv.toByteArray();
    }

    /** A new link from connectGatt: the robot takes the app's callback and connects. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.setGattCallback(new Link(newGatt, shadow.getGattCallback()));
        shadow.addDiscoverableService(service(DeviceProfile.SEQUENCE_SERVICE, shadow,
                DeviceProfile.SEQUENCE_BLOCK_CHAR, DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR));
        shadow.addDiscoverableService(service(DeviceProfile.UPDATE_SERVICE, shadow,
                DeviceProfile.UPDATE_SIZE_CHAR, DeviceProfile.UPDATE_FILE_CHAR, DeviceProfile.UPDATE_STATUS_CHAR,
                DeviceProfile.UPDATE_ROBOT_VERSION_CHAR, DeviceProfile.UPDATE_FEL_CHAR));
        shadow.addDiscoverableService(service(DeviceProfile.VOLUME_SERVICE, shadow, DeviceProfile.VOLUME_VALUE_CHAR));
        synchronized (this) {
            blocksReceived = 0;
            updateSize = -1;
        }
        notifying.clear();
        gatt = newGatt;
        shadow.notifyConnection(ADDRESS);
    }

    private static BluetoothGattService service(UUID uuid, ShadowBluetoothGatt shadow, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(c, PROPERTIES,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if (c.equals(DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR)) {
                characteristic.setValue("-1");
            } else if (c.equals(DeviceProfile.UPDATE_STATUS_CHAR)) {
                characteristic.setValue("READY");
            }
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            shadow.allowCharacteristicNotification(characteristic);
        }
        return service;
    }

    /** What the robot does with each write it received (called after acknowledging it). */
    private synchronized void received(BluetoothGatt from, UUID uuid, byte[] bytes) {
        if (uuid.equals(DeviceProfile.SEQUENCE_BLOCK_CHAR)) {
            if (Arrays.equals(bytes, START)) {
                for (int i = 0; i < blocksReceived; i++) {
                    notifyLater(from, DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR, String.valueOf(i), i * BLOCK_MILLIS);
                }
                notifyLater(from, DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR, "-1", blocksReceived * BLOCK_MILLIS);
                blocksReceived = 0;
            } else {
                blocksReceived++;
            }
        } else if (uuid.equals(DeviceProfile.UPDATE_SIZE_CHAR)) {
            updateSize = Long.parseLong(new String(bytes, StandardCharsets.US_ASCII).replace("\0", "").trim());
            updateReceived = 0;
        } else if (uuid.equals(DeviceProfile.UPDATE_FILE_CHAR) && updateSize >= 0) {
            updateReceived += bytes.length;
            if (updateReceived >= updateSize) {
                updateSize = -1;
                notifyLater(from, DeviceProfile.UPDATE_STATUS_CHAR, "OK", BLOCK_MILLIS);
            }
        }
    }

    /** A notification from the robot, reaching the app on the main looper after delayMillis. */
    private void notifyLater(final BluetoothGatt from, final UUID uuid, final String text, long delayMillis) {
        main.postDelayed(() -> {
            ShadowBluetoothGatt shadow = shadowOf(from);
            if (!shadow.isConnected() || shadow.isClosed() || !notifying.contains(uuid)) {
                return;
            }
            byte[] value = text.getBytes(StandardCharsets.US_ASCII);
            for (BluetoothGattService service : from.getServices()) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null) {
                    characteristic.setValue(value);
                    shadow.getGattCallback().onCharacteristicChanged(from, characteristic, value);
                }
            }
        }, delayMillis);
    }

    /** The robot drops the link: the app gets onConnectionStateChange DISCONNECTED. */
    public void dropLink() {
        BluetoothGatt current = gatt;
        if (current != null && shadowOf(current).isConnected()) {
            shadowOf(current).notifyDisconnection(ADDRESS);
        }
    }

    /** The robot is taken out of range: scans no longer hear it. */
    public void leaveRange() {
        inRange = false;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The latest link the app opened, or null. */
    public BluetoothGatt getGatt() {
        return gatt;
    }

    public boolean isConnected() {
        BluetoothGatt current = gatt;
        return current != null && shadowOf(current).isConnected() && !shadowOf(current).isClosed();
    }

    /** Every characteristic write received, in order. */
    public List<Write> getWrites() {
        synchronized (writes) {
            return new ArrayList<>(writes);
        }
    }

    /** The bytes of each write to one characteristic, in order. */
    public List<byte[]> getWrittenBytes(UUID characteristic) {
        List<byte[]> result = new ArrayList<>();
        for (Write w : getWrites()) {
            if (w.characteristic.equals(characteristic)) {
                result.add(w.bytes);
            }
        }
        return result;
    }

    /**
     * The robot's end of one link: Robolectric's gatt calls it, and it hands each event on to the
     * app's GattCallback. Writes and reads complete at once on the caller's thread, as the shadow
     * does; connection changes reach the app on the main looper, as a device's arrive later, and
     * not at all once the app has closed the gatt.
     */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt linkGatt;
        private final BluetoothGattCallback app;

        Link(BluetoothGatt linkGatt, BluetoothGattCallback app) {
            this.linkGatt = linkGatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(() -> {
                if (!shadowOf(linkGatt).isClosed()) {
                    app.onConnectionStateChange(g, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] bytes = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            synchronized (writes) {
                writes.add(new Write(characteristic.getUuid(), bytes));
            }
            app.onCharacteristicWrite(g, characteristic, status);
            received(g, characteristic.getUuid(), bytes);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getUuid().equals(CLIENT_CONFIGURATION)
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(descriptor.getCharacteristic().getUuid());
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            app.onCharacteristicChanged(g, characteristic, value);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
