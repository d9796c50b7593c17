/*
 * Target for requests without a view: the URI's hash is the id, so every view-less request for one
 * URI shares a single key, and getView always returns null.
 */
package com.brasarel.image.target;

import android.text.TextUtils;
import android.view.View;

public class UriViewAware implements ViewAware {

    private final String uri;

    public UriViewAware(String uri) {
        this.uri = uri;
    }

    @Override
    public int getId() {
        // An empty URI falls back to this object's identity hash, giving each such wrapper its own
        // id.
        return TextUtils.isEmpty(uri) ? super.hashCode() : uri.hashCode();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }
}
