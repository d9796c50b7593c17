/*
 * Reacts to the outcome of a permission request for the avatar item. A grant opens PhotoPicker
 * from the item's context, which must be a FormActivity for the cast to succeed, and a denial does
 * nothing.
 */
package com.fc.zk.ui.main.form;

import com.brasarel.permission.PermissionCallback;
import com.brasarel.util.PhotoPicker;

import java.util.List;

class AvatarPermissionCallback implements PermissionCallback {
    final ViewFormItemAvatar avatarItem;

    AvatarPermissionCallback(ViewFormItemAvatar avatarItem) {
        this.avatarItem = avatarItem;
    }

    @Override
    public void onPermissionGranted() {
        PhotoPicker.open((FormActivity) avatarItem.context);
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean isForceDenied) {
    }
}
