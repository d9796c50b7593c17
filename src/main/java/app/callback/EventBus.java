/*
 * One shared instance keeps its callbacks in registration order, and post calls each of them with
 * the same four values in that order.
 */
package app.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted event to every registered ResultCallback, on the posting thread.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final List<ResultCallback> callbacks = new ArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(ResultCallback callback) {
        // Duplicates are kept, so a callback registered twice is called twice per post. unregister
        // removes only its first occurrence.
        callbacks.add(callback);
    }

    public void unregister(ResultCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Iterates over a copy, so a callback may unregister while it is called.
     */
    public void post(int tag, int which, int data, Object obj) {
        for (ResultCallback callback : new ArrayList<>(callbacks)) {
            callback.onResult(tag, which, data, obj);
        }
    }
}
