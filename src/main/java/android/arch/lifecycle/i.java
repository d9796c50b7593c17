package android.arch.lifecycle;

/**
 * Owner whose lifecycle is a registry that takes events.
 */
public interface i extends f {
    @Override
    h getLifecycle();
}
