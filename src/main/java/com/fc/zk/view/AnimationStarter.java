/*
 * Runnable posted by LoadMoreFooter.show that restarts the frame animation on the footer's image
 * view.
 */
package com.fc.zk.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fc.zk.xiaomi2.R;

class AnimationStarter implements Runnable {
    final LoadMoreFooter loader;

    AnimationStarter(LoadMoreFooter loadMoreFooter) {
        loader = loadMoreFooter;
    }

    public void run() {
        if (loader.footerLayout != null) {
            AnimationDrawable animation = (AnimationDrawable) ((ImageView) loader.footerLayout.findViewById(R.id.image)).getDrawable();
            // AnimationDrawable.start does nothing while running, so stopping first makes it
            // replay from its first frame.
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.start();
        }
    }
}
