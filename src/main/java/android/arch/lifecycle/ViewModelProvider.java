/*
 * Returns the view model kept in the store under a key. When the store holds none of the requested
 * class, it builds one with the factory and stores it, so later calls with the same key get that
 * same instance.
 */
package android.arch.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class ViewModelProvider {
    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    @MainThread
    @NonNull
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        // Example: for a class com.example.MainModel the key is the prefix followed by
        // com.example.MainModel. Two providers over one store therefore share that model.
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key can be built
        // for them.
        if(canonicalName == null) throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        // The default key is the fixed prefix plus the canonical name.
        return get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }
    @MainThread
    @NonNull
    public <T extends ViewModel> T get(@NonNull String key, @NonNull Class<T> modelClass) {
        ViewModel viewModel = store.get(key);
        // A model of another class under the same key is replaced.
        if (modelClass.isInstance(viewModel)) {
            return modelClass.cast(viewModel);
        }
        // Whatever the factory returns is stored as is, including null. After a null, the next get
        // creates again, because isInstance(null) is false.
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }

    public interface Factory {
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }
}
