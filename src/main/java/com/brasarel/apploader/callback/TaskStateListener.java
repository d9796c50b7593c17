/*
 * Receives the key of a task whose state changed, plus an onMainThread flag chosen by the caller.
 */
package com.brasarel.apploader.callback;

public interface TaskStateListener
{
    void onTaskStateChanged(String key,boolean onMainThread);
}
