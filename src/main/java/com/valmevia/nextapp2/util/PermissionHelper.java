/*
 * Checks and requests Android runtime permissions for audio recording, external storage, camera
 * and fine location. The checks use the bean's root context, while the requests need an Activity
 * because the system dialog and its result are tied to it. Each request method first asks whether
 * a rationale is due, and if so it skips the dialog. It shows a Toast instead, except for
 * location, which shows nothing.
 */
package com.valmevia.nextapp2.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PermissionHelper {

    /**
     * The four codes 1 to 4 are distinct, so the activity's onRequestPermissionsResult can tell
     * which request was answered.
     */
    public final static int RECORD_PERMISSION_REQUEST_CODE = 1;
    public final static int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public final static int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public final static int LOCATION_PERMISSION_REQUEST_CODE = 4;

    @RootContext
    Context context;

    /**
     * Comprueba que tiene permisos para grabar audio
     */
    public boolean checkPermissionForRecord() {
        // Only PERMISSION_GRANTED counts as true; any other result returns false.
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForLocation() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForRecord(Activity activity) {
        // shouldShowRequestPermissionRationale is true after an earlier denial; in that case only
        // the Toast appears and the permission is not requested again by this call.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForExternalStorage(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForCamera(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Dame permisos de camara", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true only when the system dialog was requested. When a rationale is due it does
     * nothing and returns false, so the caller has to handle that case.
     */
    public boolean requestPermissionForLocation(Activity activity) {

        boolean requestingLocationPermission = false;

        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            requestingLocationPermission = true;
        }

        return requestingLocationPermission;
    }


}
