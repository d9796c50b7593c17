/*
 * Receives onRequestPermissionsResult for the request PermissionHelper makes through it, sorts the
 * answers into refused and granted, and calls the callback once.
 */
package com.brasarel.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that PermissionHelper adds to receive the permission answer, then removes.
 */
public class PermissionFragment extends Fragment {

    /**
     * Set by PermissionHelper before the fragment is added. When it is null, the fragment still
     * removes itself and reports nothing.
     */
    PermissionCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        boolean forceDenied = false;
        // Walks permissions and grantResults in step. An interrupted request brings empty arrays,
        // so denied stays empty.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // Refused without a rationale to show: "don't ask again" was ticked.
                forceDenied |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        // Removed before the callback runs. State loss is allowed because the result can arrive
        // after the activity has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) return;
        // An interrupted request comes back with no results and counts as refused.
        if (denied.isEmpty() && grantResults.length > 0) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(denied, forceDenied);
        }
    }
}
