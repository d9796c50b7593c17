package android.arch.lifecycle;

/**
 * A view model, kept in an r under its key.
 */
public abstract class p {
}
