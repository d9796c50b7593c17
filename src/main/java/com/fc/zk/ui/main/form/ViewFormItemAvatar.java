/*
 * Avatar row of the form: a label and an image that starts as the default avatar and can be
 * replaced by a bitmap loaded from a URL or set directly. Clicks on the row go to AvatarClick.
 */
package com.fc.zk.ui.main.form;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.zk.xiaomi2.R;
import com.brasarel.util.BitmapUtil;
import com.brasarel.permission.PermissionHelper;

public class ViewFormItemAvatar extends RelativeLayout {
    private TextView label;
    private ImageView avatarView;

    Context context;

    public ViewFormItemAvatar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_form_item_avatar, this);
        initViews();
    }

    public void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    public void setData(String name, String url) {
        label.setText(name);
        // The default image is set first, so an empty URL or a failed load leaves it showing.
        avatarView.setImageResource(R.drawable.mine_icon_avatar);
        if (!TextUtils.isEmpty(url)) {
            // Runs directly inside setData, on the calling thread.
            Bitmap bitmap = BitmapUtil.load(url);
            if (bitmap != null) {
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    private void initViews() {
        findViewById(R.id.item).setOnClickListener(new AvatarClick(this));
        label = (TextView) findViewById(R.id.label);
        avatarView = (ImageView) findViewById(R.id.avatar);
    }

    final void requestStoragePermission() {
        // The view's context is cast to FormActivity, so this works only for rows created with a
        // FormActivity; the outcome goes to AvatarPermissionCallback.
        PermissionHelper.request((FormActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AvatarPermissionCallback(this));
    }


}
