/*
 * Holds the Bluetooth LE identifiers and codes for the robot, along with the byte helpers used to
 * talk to it. Service and characteristic UUIDs name the GATT endpoints, and getNEXTAction turns a
 * block ID or command into a numeric action. The remaining static methods convert ints, longs,
 * time and streams into byte forms, or describe connection states as text.
 */
package com.valmevia.nextapp2.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * DeviceProfile contains specific information for a Bluetooth LE device.  In this example, the
 * services and characteristics  UUID's are defined, information about how to interpret the
 * characteristics and what services and characteristics are supported.  Additionally, this class
 * includes methods to translate Bluetooth related codes into human readable Strings.
 */
public class DeviceProfile {

    // Update Service
    public static final UUID UPDATE_SERVICE = UUID.fromString("00001400-0000-1000-8000-00805F9B34FB");
    /**
     * Each characteristic takes the next short value after its service, for example 0x1401 to
     * 0x1405 under 0x1400, and all of them follow the standard Bluetooth base UUID form.
     */
    public static final UUID UPDATE_SIZE_CHAR = UUID.fromString("00001401-0000-1000-8000-00805F9B34FB");
    public static final UUID UPDATE_FILE_CHAR = UUID.fromString("00001402-0000-1000-8000-00805F9B34FB");
    public static final UUID UPDATE_STATUS_CHAR = UUID.fromString("00001403-0000-1000-8000-00805F9B34FB");
    public static final UUID UPDATE_ROBOT_VERSION_CHAR = UUID.fromString("00001404-0000-1000-8000-00805F9B34FB");
    public static final UUID UPDATE_FEL_CHAR = UUID.fromString("00001405-0000-1000-8000-00805F9B34FB");

    // Sequence Service
    public static final UUID SEQUENCE_SERVICE = UUID.fromString("00001200-0000-1000-8000-00805F9B34FB");
    public static final UUID SEQUENCE_BLOCK_CHAR = UUID.fromString("00001201-0000-1000-8000-00805F9B34FB");
    public static final UUID SEQUENCE_BLOCK_IN_PROGRESS_CHAR = UUID.fromString("00001202-0000-1000-8000-00805F9B34FB");

    // Volume Service
    public static final UUID VOLUME_SERVICE = UUID.fromString("00001600-0000-1000-8000-00805F9B34FB");
    public static final UUID VOLUME_VALUE_CHAR = UUID.fromString("00001601-0000-1000-8000-00805F9B34FB");

    // Next BLE codes
    public static final int NEXT_ACTION_FWD = 1;
    /**
     * These are the numbers getNEXTAction returns; 0 is never assigned here, so it means no
     * matching action.
     */
    public static final int NEXT_ACTION_BCK = 2;
    public static final int NEXT_ACTION_IZQ = 3;
    public static final int NEXT_ACTION_DER = 4;
    public static final int NEXT_ACTION_PAUSA = 5;
    public static final int NEXT_ACTION_DELETEALL = 6;
    public static final int NEXT_ACTION_PLAY = 7;

    //Blocks IDs
    public static final String BLOCK_FWD = "FWD";
    public static final String BLOCK_BCK = "BCK";
    /**
     * IDs that end in an underscore are completed with a value, as the _DEFAULT IDs show.
     * getNEXTAction therefore matches them with startsWith, while FWD and BCK must match exactly.
     */
    public static final String BLOCK_IZQ = "LEFT_";
    public static final String BLOCK_DER = "RIGHT_";
    public static final String BLOCK_IZQ_DEFAULT = "LEFT_90";
    public static final String BLOCK_DER_DEFAULT = "RIGHT_90";
    public static final String BLOCK_PAUSA = "PAUSE_";
    public static final String BLOCK_SOUND = "SOUND_";
    public static final String BLOCK_COLOR = "COLOR_";
    public static final String BLOCK_LOOP_BEGIN = "LOOPBEGIN_";
    public static final String BLOCK_LOOP_END = "LOOPEND";

    public static final int POST_DISCOVER_SERVICES_DELAY = 500;
    public static final int DISCOVER_SERVICES_DELAY = 500;

    public static final int MIN_MTU_REQUEST = 20;
    public static final int MAX_MTU_REQUEST = 250;

    //Server COMMANDS BLE
    public static final String ACTION_DELETE_ALL = "DELETE_ALL"; //borrar todo
    public static final String ACTION_DELETE_LAST = "DELETE_LAST"; //borrar el ultimo bloque
    public static final String ACTION_PLAY = "START"; //empezar a ejecutar lo programado

    /**
     * En esta clase hacemos un helper para devolver información útil de los dispositivos bluetooth
     */

    public static int getNEXTAction(String accion) {
        // The result stays 0 when nothing matches, for example for SOUND_, COLOR_, the loop blocks
        // and DELETE_LAST.
        int accionAEjecutar = 0;
        // The exact tests for FWD and BCK run before the prefix tests, so both "LEFT_90" and
        // "LEFT_45" give 3 and "PAUSE_2" gives 5. A null argument throws NullPointerException.
        if (accion.equals(BLOCK_FWD)) {
            accionAEjecutar = NEXT_ACTION_FWD;
        } else if (accion.equals(BLOCK_BCK)) {
            accionAEjecutar = NEXT_ACTION_BCK;
        } else if (accion.startsWith(BLOCK_IZQ)) {
            accionAEjecutar = NEXT_ACTION_IZQ;
        } else if (accion.startsWith(BLOCK_DER)) {
            accionAEjecutar = NEXT_ACTION_DER;
        } else if (accion.startsWith(BLOCK_PAUSA)) {
            accionAEjecutar = NEXT_ACTION_PAUSA;
        } else if (accion.equals(ACTION_DELETE_ALL)) {
            accionAEjecutar = NEXT_ACTION_DELETEALL;
        } else if (accion.equals(ACTION_PLAY)) {
            accionAEjecutar = NEXT_ACTION_PLAY;
        }

        return accionAEjecutar;
    }

    public static String getStateDescription(int state) {
        String description;
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                description = "Connected";
                break;
            case BluetoothProfile.STATE_CONNECTING:
                description = "Connecting";
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                description = "Disconnected";
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                description = "Disconnecting";
                break;
            default:
                // Values outside the four BluetoothProfile states keep their number in the text,
                // so 7 gives "Unknown State 7".
                description = "Unknown State " + state;
                break;
        }
        return description;
    }

    public static String getStatusDescription(int status) {
        String description;
        switch (status) {
            // Only GATT_SUCCESS has a name; any other status, such as 8, gives "Unknown Status 8".
            case BluetoothGatt.GATT_SUCCESS:
                description = "SUCCESS";
                break;
            default:
                description = "Unknown Status " + status;
        }
        return description;
    }

    public static byte[] getShiftedTimeValue(int timeOffset) {
        long currentTimeSecs = System.currentTimeMillis() / 1000;

        // The cast applies to the seconds before the subtraction. With 1000 s now and an offset of
        // 300 the result is 700; an offset larger than the current time would give a negative
        // value, which the next line clamps to 0.
        int adjustedTime = (int) currentTimeSecs - timeOffset;
        adjustedTime = Math.max(0, adjustedTime);

        return bytesFromInt(adjustedTime);
    }

    public static int unsignedIntFromBytes(byte[] raw) {
        // Fewer than four bytes cannot form an int, and any bytes past index 3 are ignored.
        if (raw.length < 4) {
            throw new IllegalArgumentException(
                    "Cannot convert raw data to int");
        }
        // The bytes are read little-endian, with raw[0] as the lowest byte, so {0x01, 0x02, 0x00,
        // 0x00} gives 1 + 2*256 = 513, which is the inverse of bytesFromInt.
        return (0x00 << 24 | (raw[0] & 0xff)) + ((raw[1] & 0xff) << 8 | 0x00)
                + ((raw[2] & 0xff) << 16 | 0x00) + ((raw[3] & 0xff) << 24);
    }

    public static byte[] bytesFromInt(int value) {
        // The order is little-endian, so 513 becomes {0x01, 0x02, 0x00, 0x00}; longToBytes below
        // uses the opposite order.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    // convert InputStream to byte[] (openRawResource loads InputStream)
    public static byte[] bytesFromInputStream(InputStream is) {
        final int BUFFER_SIZE = 16384;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte [BUFFER_SIZE];

        int nRead;

        // An IOException ends reading silently and the bytes gathered before it are returned; the
        // stream is not closed here, so closing it stays with the caller.
        try {
            // read returns -1 at the end of the stream, and each pass copies only the nRead bytes
            // that were actually filled.
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
        } catch (IOException e) {
        }

        return buffer.toByteArray();
    }

    public static byte[] longToBytes( long l)
    {
        // The order is big-endian: the loop fills from index 7 down, taking the lowest byte each
        // time, so 0x0102 gives {0,0,0,0,0,0,0x01,0x02}.
        byte[] result= new byte[8];
        for( int i=7; i>=0; i--)
        {
            result[i]= (byte)(l & 0xFF);
            l >>= 8;
        }
        return result;
    }

    /**
     * Hashes the entire stream with MD5 and returns 32 lowercase hex characters; on any exception
     * it prints the stack trace and returns an empty string.
     */
    public static String md5(InputStream plain){
        String result="";
        char[] hexDigits = "0123456789abcdef".toCharArray();

        try {
            byte[] chunk = new byte[4096];
            int byteRead;
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The stream is read in 4096-byte chunks, so it is never held in memory all at once;
            // only the byteRead bytes of each chunk are hashed.
            while ((byteRead = plain.read(chunk)) != -1) {
                md.update(chunk,0,byteRead);
            }
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The mask after the shift removes sign extension: byte 0xA3 is -93, -93 >> 4 is
                // -6, and & 0x0f turns that into 10, giving 'a'; the low nibble 3 then gives '3'.
                sb.append(hexDigits[(b >> 4) & 0x0f]);
                sb.append(hexDigits[b & 0x0f]);
            }

            return sb.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

}
