/*
 * Turns Android GATT callbacks for one robot connection into EventBus events for the rest of the
 * app. On connect it schedules service discovery on the main looper after a fixed delay, and an
 * empty service list is reported only after a second delay. Completed reads and writes of known
 * characteristics post BLEDequeueEvent so the command queue can send its next command, often with
 * an update-step or play event; failed reads post nothing. Notifications pass their UTF-8 text on
 * as events, and MTU results go to shared preferences, which needs setContext to have been called
 * first.
 */
package com.valmevia.nextapp2.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valmevia.nextapp2.event.impl.BLEDequeueEvent;
import com.valmevia.nextapp2.event.impl.BLEPlayEvent;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep2Event;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep4Event;
import com.valmevia.nextapp2.event.impl.BLEUpdateStep6Event;
import com.valmevia.nextapp2.event.impl.BluetoothBlockInProgressEvent;
import com.valmevia.nextapp2.event.impl.BluetoothConnectedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothDisconnectedEvent;
import com.valmevia.nextapp2.event.impl.BluetoothNoServicesEvent;
import com.valmevia.nextapp2.event.impl.BluetoothUpdateDeviceEvent;
import com.valmevia.nextapp2.event.impl.LockUnLockPlayButtonEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.util.DeviceProfile;

import java.io.UnsupportedEncodingException;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean
public class GattCallback extends BluetoothGattCallback {

    private static final String TAG = GattCallback.class.getName();
    /**
     * Last GATT handle seen in a connection state change; the delayed discovery task reads it when
     * it runs, not when it was posted.
     */
    private BluetoothGatt mGatt;
    private Handler mHandler;
    /**
     * Filled only by setContext and read by onMtuChanged, which throws a NullPointerException if
     * an MTU result arrives before it is set.
     */
    private Context mContext;

    public void setContext(Context pContext){
        mContext = pContext;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        mGatt = gatt;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Al conectar, esperamos medio segundo antes de lanzar el discover_services
            mHandler = new Handler(Looper.getMainLooper());
            // Discovery is only scheduled here, while the connected event below is posted at once,
            // so listeners hear of the link before any services are known.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGatt.discoverServices();
                }
            }, DeviceProfile.DISCOVER_SERVICES_DELAY);
            BluetoothDevice device = gatt.getDevice();
            EventBus.getDefault().post(new BluetoothConnectedEvent(new Device(device.getName(), device.getAddress(), true, true)));

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnect also locks the play button with LockUnLockPlayButtonEvent(false);
            // states other than connected and disconnected post nothing.
            EventBus.getDefault().post(new BluetoothDisconnectedEvent());
            EventBus.getDefault().post(new LockUnLockPlayButtonEvent(false));
        }

    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // The count is taken now, but the empty-services event waits POST_DISCOVER_SERVICES_DELAY;
        // a non-empty list posts no event, and status is not checked.
        final int numServicios = gatt.getServices().size();
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (numServicios == 0)
                    EventBus.getDefault().post(new BluetoothNoServicesEvent());
            }
        }, DeviceProfile.POST_DISCOVER_SERVICES_DELAY);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // Every branch needs GATT_SUCCESS, so a failed read or an unknown UUID posts nothing, not
        // even the dequeue event. A status read leads to update step 2, a block-in-progress read
        // to a play event.
        if (DeviceProfile.UPDATE_STATUS_CHAR.equals(characteristic.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
            EventBus.getDefault().post(new BLEDequeueEvent());
            EventBus.getDefault().post(new BLEUpdateStep2Event());
        } else if(DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR.equals(characteristic.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
            EventBus.getDefault().post(new BLEDequeueEvent());
            EventBus.getDefault().post(new BLEPlayEvent());
        } else if (DeviceProfile.UPDATE_ROBOT_VERSION_CHAR.equals(characteristic.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
            // A successful robot version read posts only the dequeue event.
            EventBus.getDefault().post(new BLEDequeueEvent());
            try {
                new String(characteristic.getValue(), "UTF-8");
            }catch(UnsupportedEncodingException encodingException){}
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Unlike reads, the write status is not checked, so a write callback for a known
        // characteristic always advances the queue: size leads to update step 4, file data to step
        // 6, and sequence block, volume and FEL writes only dequeue. Other UUIDs post nothing.
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (DeviceProfile.UPDATE_SIZE_CHAR.equals(characteristic.getUuid())) {
            EventBus.getDefault().post(new BLEDequeueEvent());
            EventBus.getDefault().post(new BLEUpdateStep4Event());
        } else if (DeviceProfile.UPDATE_FILE_CHAR.equals(characteristic.getUuid())) {
            EventBus.getDefault().post(new BLEDequeueEvent());
            EventBus.getDefault().post(new BLEUpdateStep6Event());
        }else if (DeviceProfile.SEQUENCE_BLOCK_CHAR.equals(characteristic.getUuid())) {
            try {
                EventBus.getDefault().post(new BLEDequeueEvent());
            } catch (Exception ce) {
            }
        } else if (DeviceProfile.VOLUME_VALUE_CHAR.equals(characteristic.getUuid())) {
            EventBus.getDefault().post(new BLEDequeueEvent());
        } else if (DeviceProfile.UPDATE_FEL_CHAR.equals(characteristic.getUuid())) {
            EventBus.getDefault().post(new BLEDequeueEvent());
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Stays empty if decoding fails, so listeners then get an empty string; UUIDs other than
        // the two below post nothing.
        String resultado = "";
        if (DeviceProfile.UPDATE_STATUS_CHAR.equals(characteristic.getUuid())) {
            try{
                resultado = new String(characteristic.getValue(), "UTF-8");
            }catch(UnsupportedEncodingException encodingException){}
            EventBus.getDefault().post(new BluetoothUpdateDeviceEvent(resultado));
        } else if(DeviceProfile.SEQUENCE_BLOCK_IN_PROGRESS_CHAR.equals(characteristic.getUuid())) {
            try{
                resultado = new String(characteristic.getValue(), "UTF-8");
            }catch(UnsupportedEncodingException encodingException){}
            Log.e ("=BLE IN PROGRESS: ", resultado);
            EventBus.getDefault().post(new BluetoothBlockInProgressEvent(resultado));
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // The result is kept in the private preference file BLE under the key mtu.
        SharedPreferences prefs = mContext.getSharedPreferences("BLE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // On failure MIN_MTU_REQUEST is stored instead, so the key is written after every MTU
        // callback, successful or not.
        if (status == BluetoothGatt.GATT_SUCCESS)
            editor.putInt("mtu", mtu);
        else
            editor.putInt("mtu", DeviceProfile.MIN_MTU_REQUEST);
        // commit writes synchronously on the callback thread, so the value is stored before this
        // method returns.
        editor.commit();

    }

}
