/*
 * Used as a pool's work queue, it makes the last waiting task run next. After offering A and then
 * B, take returns B.
 */
package com.brasarel.image.queue;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A queue whose offer puts the task at the head, so a pool takes the newest task first.
 */
public class LifoBlockingQueue<T> extends LinkedBlockingDeque<T> {

    @Override
    public boolean offer(T t) {
        return super.offerFirst(t);
    }
}
