package android.arch.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class q {
    private final r b;
    private final a_2 a;

    public q(@NonNull r store, @NonNull a_2 factory) {
        this.a = factory;
        this.b = store;
    }

    @MainThread
    @NonNull
    public <T extends p> T a(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key can be built
        // for them.
        if(canonicalName == null) throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        // The default key is the fixed prefix plus the canonical name.
        return a("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }
    @MainThread
    @NonNull
    public <T extends p> T a(@NonNull String key, @NonNull Class<T> modelClass) {
        p viewModel = b.a(key);
        // A model of another class under the same key is replaced.
        if (modelClass.isInstance(viewModel)) {
            return modelClass.cast(viewModel);
        }
        T created = a.a(modelClass);
        b.a(key, created);
        return created;
    }

    public interface a_2 {
        <T extends p> T a(@NonNull Class<T> modelClass);
    }
}
