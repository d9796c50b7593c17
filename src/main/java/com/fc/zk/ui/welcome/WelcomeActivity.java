/*
 * Starts MainActivity as soon as it is created and stays registered on the shared EventBus until
 * it is destroyed; a result with tagId 1003 finishes it.
 */
package com.fc.zk.ui.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.callback.EventBus;
import app.callback.ResultCallback;
import app.legal.ActivityNavigator;

import com.fc.zk.ui.main.MainActivity;

public class WelcomeActivity extends Activity implements ResultCallback {
    @Override
    public void onResult(int tagId, int which, int data, Object obj) {
        if (tagId == 1003) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before starting MainActivity, so a 1003 result sent during that start still
        // reaches onResult.
        EventBus.getInstance().register(this);
        ActivityNavigator.start(this, MainActivity.class, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
