/*
 * Receives the outcome of a permission request. It is told granted when nothing was refused;
 * otherwise it gets the refused list and whether any was refused for good.
 */
package com.brasarel.permission;

import java.util.List;

/**
 * Answer of PermissionHelper.request, on the main thread.
 */
public interface PermissionCallback {

    void onPermissionGranted();

    /**
     * @param permissions  the permissions the user refused
     * @param isForceDenied true when one of them was refused with "don't ask again"
     */
    void onPermissionDenied(List<String> permissions, boolean isForceDenied);
}
