/*
 * Shows a full-screen loading overlay with a twelve-frame animation on a BaseActivity. start
 * inflates the overlay once and adds it over the activity content, then a Timer runs FrameTask
 * every 100 ms. FrameTask posts frame indices to LoadingHandler, which swaps the image background
 * on the main thread. stop cancels the timer and hides the image. TouchBlocker consumes touches on
 * the overlay only while animating is true.
 */
package com.fc.zk.view;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.xiaomi2.R;

import java.util.Timer;

public class LoadingView {
    private boolean inflated;
    ImageView imageView;
    private Timer timer;
    private BaseActivity activity;
    Handler frameHandler;
    /**
     * Twelve drawables, indexed by frameIndex.
     */
    int[] frameIds;
    boolean animating;
    /**
     * Next frame to show, 0..11. FrameTask reads it, advances it and wraps it on the timer thread.
     */
    int frameIndex;

    public LoadingView(BaseActivity baseActivity) {
        this.activity = baseActivity;
        initHandler();
        this.frameIds = new int[]{
                R.drawable.loading_pro_1, R.drawable.loading_pro_2, R.drawable.loading_pro_3,
                R.drawable.loading_pro_4, R.drawable.loading_pro_5, R.drawable.loading_pro_6,
                R.drawable.loading_pro_7, R.drawable.loading_pro_8, R.drawable.loading_pro_9,
                R.drawable.loading_pro_10, R.drawable.loading_pro_11, R.drawable.loading_pro_12
        };
    }

    private void initHandler() {
        this.frameHandler = new LoadingHandler(this);
    }

    private void inflateView() {
        View rootView = LayoutInflater.from(this.activity).inflate(R.layout.view_loading, null);
        this.imageView = ((ImageView) rootView.findViewById(R.id.anim));
        ((RelativeLayout) rootView.findViewById(R.id.focuse)).setOnTouchListener(new TouchBlocker(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The overlay is layered over the existing content at full size; inflated stops a second
        // copy being added on later starts.
        this.activity.addContentView(rootView, params);
        this.inflated = true;
    }

    public void start() {
        if (!this.inflated){//如果没有填充则填充view
            inflateView();
        }

        if (this.timer != null) {//如果timer不为空则取消并置为空
            this.timer.cancel();
            this.timer = null;
        }

        this.timer = new Timer();
        // With delay 0 the first frame appears at once, then one frame every 100 ms, so a cycle of
        // twelve frames takes 1.2 s.
        this.timer.schedule(new FrameTask(this), 0L, 100L);
        this.imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Works before start too, as both timer and imageView are null-checked.
     */
    public void stop() {
        this.animating = false;

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.imageView != null) {
            this.imageView.setVisibility(View.INVISIBLE);
        }
    }
}
