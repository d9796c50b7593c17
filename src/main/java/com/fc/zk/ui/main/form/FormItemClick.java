package com.fc.zk.ui.main.form;

import android.os.Bundle;
import android.view.View;

import app.legal.ActivityNavigator;

class FormItemClick implements View.OnClickListener {
    final ViewFormItem item;

    FormItemClick(ViewFormItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the same extras as LargeTextClick: position, title, hint and
        // content.
        Bundle data = new Bundle();
        data.putInt("position", item.position);
        data.putString("title", item.formItem.title);
        data.putString("hint", item.formItem.hint);
        data.putString("content", item.formItem.content);
        // type 1 is edited as text, the others are picked from a list
        if (item.formItem.editType == 1) {
            // item.context must be the FormActivity, or the cast throws.
            ActivityNavigator.start((FormActivity) item.context, AlterActivity.class, data);
        } else {
            ((FormActivity) item.context).showPicker(item.position, item.formItem.pickerType, item.formItem.content);
        }
    }
}
