/*
 * Collects the permissions that are still missing. When any are missing, it adds a
 * PermissionFragment carrying the callback and requests just those through it; otherwise it
 * answers granted at once, on the calling thread.
 */
package com.brasarel.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * description:运行时权限申请，结果由一个无界面的Fragment接收，activity无需转发
 */
public class PermissionHelper {

    /**
     * Tag of the fragment transaction. Each request in flight adds its own fragment under this
     * same tag.
     */
    static final String TAG = "PermissionHelper";

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        // Below API 23 permissions are granted at install, so missing stays empty and the callback
        // hears granted straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        // Running the transaction now attaches the fragment, which requestPermissions needs,
        // before the request is made.
        activity.getFragmentManager().executePendingTransactions();
        // Request code 1 is fixed, and the fragment's handler never reads it.
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), 1);
    }
}
