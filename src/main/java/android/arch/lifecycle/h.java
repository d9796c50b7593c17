package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle registry: b hands an event to every observer added with a.
 */
public class h extends d {
    private final f owner;
    private final List<b_2> observers = new ArrayList<>();

    public h(f owner) {
        this.owner = owner;
    }

    @Override
    public void a(b_2 observer) {
        observers.add(observer);
    }

    public void b(a_2 event) {
        for (b_2 observer : new ArrayList<>(observers)) {
            observer.a(owner, event);
        }
    }
}
