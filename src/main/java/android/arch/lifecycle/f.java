package android.arch.lifecycle;

/**
 * Owner of a lifecycle.
 */
public interface f {
    d getLifecycle();
}
