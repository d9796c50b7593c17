/*
 * Holds view models by string key in a HashMap. put replaces any model already stored under that
 * key.
 */
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> map = new HashMap<>();

    final void put(String key, ViewModel model) {
        map.put(key, model);
    }

    final ViewModel get(String key) {
        return map.get(key);
    }
}
