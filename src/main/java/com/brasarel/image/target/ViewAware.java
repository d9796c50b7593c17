/*
 * Describes a display target by its view, a numeric id and whether the target is gone.
 */
package com.brasarel.image.target;

import android.view.View;

public interface ViewAware {

    View getView();

    int getId();

    boolean isCollected();
}
