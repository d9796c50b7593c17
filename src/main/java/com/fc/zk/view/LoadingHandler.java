/*
 * Main-thread handler for FrameTask messages: message.what is a frame index 0..11, and the
 * matching frameIds drawable becomes the loading image's background.
 */
package com.fc.zk.view;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
    final LoadingView loadingView;

    LoadingHandler(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);

        if (loadingView.imageView != null) {
            loadingView.imageView.setBackgroundResource(loadingView.frameIds[message.what]);
        }
    }
}
