/*
 * TimerTask run every 100 ms by LoadingView.start. It sends the current frame index to the
 * main-thread handler on each run, then advances the index.
 */
package com.fc.zk.view;

import java.util.TimerTask;

class FrameTask extends TimerTask {
    final LoadingView loadingView;

    FrameTask(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void run() {
        loadingView.frameHandler.sendEmptyMessage(this.loadingView.frameIndex);
        loadingView.frameIndex = (1 + loadingView.frameIndex);
        // Wrapping after 11 keeps indices in 0..11, matching the twelve frameIds; 11 becomes 12,
        // then resets to 0.
        if (loadingView.frameIndex > 11) {
            loadingView.frameIndex = 0;
        }
    }
}
