package android.arch.lifecycle;

public class r {
    final p a(String key) {
        throw null;
    }
}
