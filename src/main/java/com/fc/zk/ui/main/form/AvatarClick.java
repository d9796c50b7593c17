/*
 * Forwards a tap on the avatar item to its requestStoragePermission method; the clicked view
 * itself is not used.
 */
package com.fc.zk.ui.main.form;

import android.view.View;

class AvatarClick implements View.OnClickListener {
    final ViewFormItemAvatar avatarItem;

    AvatarClick(ViewFormItemAvatar avatarItem) {
        this.avatarItem = avatarItem;
    }

    @Override
    public void onClick(View v) {
        avatarItem.requestStoragePermission();
    }
}
