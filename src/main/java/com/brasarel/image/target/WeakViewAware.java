/*
 * Holds a view through a weak reference so pending loads do not keep it alive, using the view's
 * hashCode as the id while it is reachable.
 */
package com.brasarel.image.target;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakViewAware implements ViewAware {

    private Reference<View> viewRef;

    public WeakViewAware(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public View getView() {
        return viewRef.get();
    }

    @Override
    public boolean isCollected() {
        return viewRef.get() == null;
    }

    @Override
    public int getId() {
        View v = viewRef.get();
        // Once the view is collected, the id switches to this wrapper's identity hash and no
        // longer matches the key bound earlier.
        return v == null ? super.hashCode() : v.hashCode();
    }
}
