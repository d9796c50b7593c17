/*
 * Base callback whose page-selection hook does nothing; subclasses override it.
 */
package com.fc.zk.ui.main;

/**
 * Page选择监听
 */
public class PageSelectListener {
    public void onPageSelected(int targetPosition) {

    }
}
