package android.arch.lifecycle;

import java.util.HashMap;

public class r {
    private final HashMap<String, p> a = new HashMap<>();

    final void a(String key, p model) {
        a.put(key, model);
    }

    final p a(String key) {
        return a.get(key);
    }
}
