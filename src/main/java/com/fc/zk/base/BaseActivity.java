/*
 * Runs subclass setup in a fixed order inside onCreate and gives every screen a full-screen
 * loading indicator, created lazily and reused.
 */
package com.fc.zk.base;

import android.app.Activity;
import android.os.Bundle;

import com.fc.zk.view.LoadingView;

/**
 * Base of the app's screens. onCreate runs the hooks in order: read the intent, bind the views,
 * then set up and load. ViewTitle sends its back click to closeScreen and its right text to
 * onTitleAction.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Stays null until the first showLoading, and is reused after that.
     */
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hooks run after super.onCreate. bindViews must set the content view before
        // setupAndLoad touches any view.
        super.onCreate(savedInstanceState);
        // Extras are read first, so bindViews and setupAndLoad can use them.
        readIntentExtras();
        bindViews(savedInstanceState);
        setupAndLoad();
    }

    protected abstract void readIntentExtras();

    protected abstract void bindViews(Bundle savedInstanceState);

    protected abstract void setupAndLoad();

    /**
     * The title's right text.
     */
    public abstract void onTitleAction();

    /**
     * The title's back button.
     */
    public abstract void closeScreen();

    public void showLoading() {
        // Later calls reuse the same LoadingView instead of stacking new ones.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }
        loadingView.start();
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (loadingView != null) {
            loadingView.stop();
        }
    }
}
