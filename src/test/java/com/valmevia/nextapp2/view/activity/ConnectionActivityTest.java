/*
 * Drives the Connection screen end to end under Robolectric against StandInRobot, a scripted
 * Bluetooth LE device. Each test places the robot in range, grants or withholds the location
 * permission, and saves devices in the needed order before the activity is opened. After that,
 * clicks on rows and buttons are followed by AppTestSupport.run, so the asynchronous connect,
 * save, scan and update work can finish before anything is checked. The helpers read back what was
 * stored through the app's own use cases, find the saved row by its visible edit button, and reach
 * dialog fragments by their tags.
 */
package com.valmevia.nextapp2.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmevia.nextapp2.AppTestSupport;
import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.usecase.GetDevicesUseCase;
import com.valmevia.nextapp2.model.usecase.SaveDeviceUseCase;
import com.valmevia.nextapp2.model.usecase.impl.GetDevicesUseCaseImpl_;
import com.valmevia.nextapp2.model.usecase.impl.SaveDeviceUseCaseImpl_;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.robot.StandInRobot;
import com.valmevia.nextapp2.util.DeviceProfile;
import com.valmevia.nextapp2.view.adapter.RecyclerViewBaseAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {

    private Application app;
    /**
     * Assigned only by the tests that place the robot in range; it stays null in the others.
     */
    private StandInRobot robot;

    @Before
    public void setUp() throws Exception {
        // Comes first, before the application and its package manager are touched.
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // The phone has Bluetooth LE (the manifest requires it); Robolectric declares no features.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void firstRunConnectsSavesAndGoesToMain() throws Exception {
        // The robot must be in range and the permission already granted, or the scan below finds
        // nothing.
        robot = StandInRobot.placeInRange(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Opening with firstTime true takes the first-run path, which goes on to Main once a robot
        // is connected.
        ConnectionActivity_ activity = open(true);
        RecyclerView list = activity.findViewById(R.id.fragment_connection_recyclerView_devices);
        assertEquals(1, list.getChildCount());
        assertEquals(StandInRobot.NAME, name(list.getChildAt(0)));

        list.getChildAt(0).performClick();
        // A second of scheduled time lets the connection and the save that follows it complete.
        AppTestSupport.run(1000);

        assertTrue(robot.isConnected());
        // On first run, connecting also stores the device, so exactly one saved record with the
        // robot's address is expected.
        assertEquals(1, stored().size());
        assertEquals(StandInRobot.ADDRESS, stored().get(0).getAddress());
        assertEquals(activity.getString(R.string.connection_complete), text(activity, R.id.fragment_connection_customTextView_status));
        // The activity Main is started next, which is the end of the first-run path.
        assertEquals(MainActivity_.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void renameStoresAndShowsTheNewName() throws Exception {
        ConnectionActivity_ activity = settingsWithSavedRobot();
        RecyclerView list = activity.findViewById(R.id.fragment_connection_recyclerView_devices);
        // The edit button is shown only on the saved row, which is why savedRow can find the row
        // this way.
        savedRow(list).findViewById(R.id.item_device_customImageButton_edit).performClick();
        AppTestSupport.run(100);
        // The rename dialog is a DialogFragment tagged "inputDialog"; dialog() fails with that tag
        // if it is absent.
        android.app.AlertDialog dialog = dialog(activity, "inputDialog");
        // The text field is the first child of the dialog's custom frame.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The field starts with the robot's current name.
        assertEquals(StandInRobot.NAME, input.getText().toString());
        input.setText("Rover");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.run(1000);

        // There is still one record after the rename, so the name is updated in place rather than
        // added as a second device.
        assertEquals(1, stored().size());
        assertEquals("Rover", stored().get(0).getName());
        assertEquals("Rover", name(savedRow(list)));
    }

    @Test
    public void deleteForgetsTheRobotDropsTheLinkAndScansAgain() throws Exception {
        ConnectionActivity_ activity = settingsWithSavedRobot();
        RecyclerView list = activity.findViewById(R.id.fragment_connection_recyclerView_devices);
        savedRow(list).performClick();
        AppTestSupport.run(1000);
        // An empty set of scan callbacks means the scan stopped once the robot connected.
        assertTrue(robot.isConnected());
        assertTrue(scanCallbacks().isEmpty());

        // Delete has to forget the record, drop the live link and restart scanning, in that order
        // of checks.
        savedRow(list).findViewById(R.id.item_device_customImageButton_delete).performClick();
        AppTestSupport.run(1000);

        assertTrue(stored().isEmpty());
        assertFalse(robot.isConnected());
        // No listed device may keep a database id, so no row is still shown as saved.
        for (Device d : items(list)) {
            assertNull(d.getId());
        }
        assertFalse(scanCallbacks().isEmpty());
    }

    @Test
    public void updateSendsTheFileAfterItsSizeAndShowsSuccess() throws Exception {
        ConnectionActivity_ activity = settingsWithSavedRobot();
        RecyclerView list = activity.findViewById(R.id.fragment_connection_recyclerView_devices);
        savedRow(list).performClick();
        AppTestSupport.run(1000);
        // The accent name colour is the only visible sign that this row is connected.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), nameColor(savedRow(list)));

        savedRow(list).findViewById(R.id.item_device_customImageButton_update).performClick();
        AppTestSupport.run(1000);
        // The progress dialog is the latest one shown right after the update button is clicked.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Eight more seconds let every chunk of the file reach the robot.
        AppTestSupport.run(8000);

        // The expected bytes are read from the same raw resource the app sends.
        byte[] file = raw(R.raw.update);
        List<StandInRobot.Write> writes = robot.getWrites();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        int sizeAt = -1;
        int firstFileAt = -1;
        // Writes are scanned in order. Only the first write to the size characteristic is checked,
        // and every file write is appended to rebuild the file.
        for (int i = 0; i < writes.size(); i++) {
            StandInRobot.Write w = writes.get(i);
            if (w.characteristic.equals(DeviceProfile.UPDATE_SIZE_CHAR) && sizeAt < 0) {
                sizeAt = i;
                // The size travels as ASCII decimal followed by a NUL byte; a 1234-byte file must
                // arrive as "1234\0".
                assertEquals(file.length + "\0", new String(w.bytes, StandardCharsets.US_ASCII));
            } else if (w.characteristic.equals(DeviceProfile.UPDATE_FILE_CHAR)) {
                firstFileAt = firstFileAt < 0 ? i : firstFileAt;
                // Each file chunk must fit in 20 bytes.
                assertTrue(w.bytes.length <= 20);
                received.write(w.bytes);
            }
        }
        // The size must go before the first chunk, and since sizeAt is at least 0, at least one
        // chunk must have been written.
        assertTrue(sizeAt >= 0 && sizeAt < firstFileAt);
        assertArrayEquals(file, received.toByteArray());
        // By the end the bar has moved, the progress dialog is gone and the result alert shows the
        // success message.
        assertTrue(progress.getProgress() > 0);
        assertFalse(progress.isShowing());
        android.app.AlertDialog result = dialog(activity, "alertDialog");
        assertTrue(result.isShowing());
        assertEquals(activity.getString(R.string.dialog_update_result_ok),
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void bluetoothOffShowsTheAlertAndAcceptAsksToEnableIt() throws Exception {
        // No robot is placed in range and no permission is granted; opening the screen should show
        // the Bluetooth alert at once.
        ConnectionActivity_ activity = open(true);

        android.app.AlertDialog alert = dialog(activity, "alertDialog");
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.run(100);

        // Accepting the alert must start the system request to turn Bluetooth on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, AppTestSupport.nextStarted().getAction());
    }

    @Test
    public void refusedLocationPermissionShowsTheAlertThatOpensAppSettings() throws Exception {
        // The robot is in range but the location permission is not granted, so the screen has to
        // ask for it.
        StandInRobot.placeInRange(app);
        ConnectionActivity_ activity = open(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric records a permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppTestSupport.nextStarted().getAction());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // The denial is delivered by hand, in the form the system would send it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AppTestSupport.run(100);
        dialog(activity, "alertDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.run(100);

        // The alert's accept button must open this app's own details page in system settings.
        Intent settings = AppTestSupport.nextStarted();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void settingsScreenHasUpArrowAndFollowsTheLink() throws Exception {
        robot = StandInRobot.placeInRange(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With firstTime false this is the settings variant: an up arrow, and neither the step
        // counter nor the skip text.
        ConnectionActivity_ activity = open(false);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_connection_customTextView_step).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_connection_customTextView_skip_config).getVisibility());
        RecyclerView list = activity.findViewById(R.id.fragment_connection_recyclerView_devices);
        int connected = ContextCompat.getColor(activity, R.color.colorAccent);

        list.getChildAt(0).performClick();
        AppTestSupport.run(1000);
        assertEquals(connected, nameColor(list.getChildAt(0)));
        // When connecting from settings the screen stays put, so no activity is started.
        assertNull(AppTestSupport.nextStarted());

        // Once the robot drops the link, the row must lose the accent colour and the GATT client
        // must be closed.
        robot.dropLink();
        AppTestSupport.run(1000);
        assertFalse(connected == nameColor(list.getChildAt(0)));
        assertTrue(shadowOf(robot.getGatt()).isClosed());
    }

    @Test
    public void refreshWithTheRobotGoneSaysNoneFound() throws Exception {
        robot = StandInRobot.placeInRange(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectionActivity_ activity = open(false);
        // Thirty idle seconds on the main looper let the scan run its course before the status is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(activity.getString(R.string.connection_devices_found), text(activity, R.id.fragment_connection_customTextView_status));

        // After the robot leaves, a refresh must scan again and end with the no-devices status.
        robot.leaveRange();
        activity.findViewById(R.id.fragment_connection_customImageButton_refresh).performClick();
        AppTestSupport.run(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(activity.getString(R.string.connection_no_devices_found), text(activity, R.id.fragment_connection_customTextView_status));
    }

    @Test
    public void aSavedRobotAfterAnotherSavedOneIsListedOnce() throws Exception {
        // A different saved device is stored first, so the robot's saved record is the second one.
        save(new Device("Other", "0A:1B:2C:3D:4E:60", false, false));
        ConnectionActivity_ activity = settingsWithSavedRobot();

        List<Device> listed = items(activity.findViewById(R.id.fragment_connection_recyclerView_devices));
        // The robot is both saved and found by the scan, yet it must appear once, as the second
        // row, marked in range.
        assertEquals(2, listed.size());
        assertEquals(StandInRobot.ADDRESS, listed.get(1).getAddress());
        assertTrue(listed.get(1).isInRange());
    }

    /** The settings Connection screen (drawer, robot icon) with the robot saved before and in range. */
    private ConnectionActivity_ settingsWithSavedRobot() throws Exception {
        robot = StandInRobot.placeInRange(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Saving happens before the screen opens, so the saved row is there when the list is first
        // built.
        save(new Device(StandInRobot.NAME, StandInRobot.ADDRESS, false, false));
        return open(false);
    }

    private void save(Device device) {
        // The result is used right after execute returns. An error fails the test through the
        // AssertionError, and success needs no action.
        SaveDeviceUseCaseImpl_.getInstance_(app).execute(device,
                new SaveDeviceUseCase.SaveDeviceCallback() {
                    @Override
                    public void onSuccess(Device device) {
                    }

                    @Override
                    public void onError(int errorId, String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                });
    }

    /** The row of the saved robot: the one that shows edit and delete. */
    private static View savedRow(RecyclerView list) {
        // The first row whose edit button is visible is returned. Reaching the end means no saved
        // row is on screen, which fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.item_device_customImageButton_edit).getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no saved robot listed");
    }

    private static int nameColor(View row) {
        // This reads the colour the name is drawn in, which shows whether the row is connected.
        return ((TextView) row.findViewById(R.id.item_device_customTextView_name)).getCurrentTextColor();
    }

    private Collection<?> scanCallbacks() {
        // These are the callbacks registered with the shadow LE scanner; an empty collection means
        // no scan is running.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
    }

    private static android.app.AlertDialog dialog(ConnectionActivity_ activity, String tag) {
        // Dialogs are reached through their fragment tag. The tag doubles as the failure message
        // when no fragment has it.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return (android.app.AlertDialog) fragment.getDialog();
    }

    private static String text(ConnectionActivity_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private byte[] raw(int id) throws Exception {
        // Try-with-resources closes the stream. The loop copies 1024 bytes at a time and stops as
        // soon as read returns 0 or -1.
        try (InputStream in = app.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The Connection screen from the app's own intent builder, as Navigator opens it. */
    private ConnectionActivity_ open(boolean firstTime) throws Exception {
        // The intent comes from ConnectionActivity_.intent with the firstTime extra, and a second
        // of run time lets the startup scan and permission checks take place.
        ConnectionActivity_ activity = AppTestSupport.start(ConnectionActivity_.class,
                ConnectionActivity_.intent(app).firstTime(firstTime).get());
        AppTestSupport.run(1000);
        return activity;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.item_device_customTextView_name)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Device> items(RecyclerView list) {
        // The cast is unchecked; the test relies on the list's adapter being a
        // RecyclerViewBaseAdapter of Device.
        return ((RecyclerViewBaseAdapter<Device, ?>) list.getAdapter()).getItems();
    }

    private List<Device> stored() {
        final List<Device> devices = new ArrayList<>();
        // Stored devices are read through the app's use case. The returned list holds them only if
        // onSuccess ran before execute returned.
        GetDevicesUseCaseImpl_.getInstance_(app).execute(new GetDevicesUseCase.GetDevicesCallback() {
            @Override
            public void onSuccess(List<Device> result) {
                devices.addAll(result);
            }

            @Override
            public void onError(int errorId, String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        return devices;
    }
}
