package android.arch.lifecycle;

/**
 * A lifecycle: observers added here hear each event of their owner.
 */
public abstract class d {

    public abstract void a(b_2 observer);

    public enum a_2 {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY
    }

    public interface b_2 {
        void a(f owner, a_2 event);
    }
}
