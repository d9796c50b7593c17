/*
 * Click handler for a large-text form row. It packs the row's position and its item's title, hint
 * and content into a Bundle, then opens AlterActivity through ActivityNavigator from the row's
 * context, which must be a FormActivity.
 */
package com.fc.zk.ui.main.form;

import android.os.Bundle;
import android.view.View;

import app.legal.ActivityNavigator;

class LargeTextClick implements View.OnClickListener{
    final ViewFormItemLargeText largeTextItem;

    LargeTextClick(ViewFormItemLargeText largeTextItem) {
        this.largeTextItem = largeTextItem;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putInt("position", largeTextItem.position);
        data.putString("title", largeTextItem.formItem.title);
        data.putString("hint", largeTextItem.formItem.hint);
        data.putString("content", largeTextItem.formItem.content);
        // Always opens AlterActivity whatever editType is, unlike FormItemClick. The extras use the
        // same keys.
        ActivityNavigator.start((FormActivity) largeTextItem.context,AlterActivity.class, data);
    }
}
