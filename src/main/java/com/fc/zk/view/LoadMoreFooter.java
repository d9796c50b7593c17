/*
 * Adds an invisible loading row as a ListView footer, then shows or hides it. Showing it starts
 * the row's frame animation through AnimationStarter.
 */
package com.fc.zk.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fc.zk.xiaomi2.R;

public class LoadMoreFooter {
    RelativeLayout footerLayout;
    private ListView listView;
    private View footerView;
    private Runnable animationTask = new AnimationStarter(this);

    public LoadMoreFooter(ListView listView) {
        this.listView = listView;
        if (listView != null) {
            footerView = LayoutInflater.from(listView.getContext()).inflate(R.layout.listview_loading_more, null, false);
            // The last false makes the footer row unselectable.
            listView.addFooterView(footerView, null, false);
            footerLayout = (RelativeLayout) footerView.findViewById(R.id.rl);
            footerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs a non-null ListView at construction, since footerLayout is set only then. Posting runs
     * the animation start later on the view's message queue.
     */
    public void show() {
        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.post(animationTask);
    }

    public void hide() {
        if (listView != null) {
            try {
                // Removing the pending starter stops a queued post from restarting the animation
                // after the row is hidden.
                footerLayout.removeCallbacks(animationTask);
                footerLayout.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }
        }
    }
}
