/*
 * Checks two lifecycle pieces without the app's own code. The first test builds an activity that
 * owns a LifecycleRegistry and attaches a recording observer to it. It injects ReportFragment
 * twice, drives the activity to destroy, and expects each event to arrive exactly once and in
 * order. The second test counts factory calls, which shows that ViewModelProvider reuses a model
 * kept in a ViewModelStore under the same key and builds a new one for another key.
 */
package android.arch.lifecycle;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Implements LifecycleRegistryOwner so that ReportFragment has a registry to forward the
     * activity's events into; getLifecycle hands out the single registry made with the activity.
     */
    public static class OwnerActivity extends Activity implements LifecycleRegistryOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public LifecycleRegistry getLifecycle() {
            return registry;
        }
    }

    static class Model extends ViewModel {
    }

    @Test
    public void eachEventOfTheActivityReachesItsOwnersRegistryOnce() {
        // Only create() has run at this point; the observer is added and the fragment injected
        // before any later lifecycle step.
        ActivityController<OwnerActivity> controller = Robolectric.buildActivity(OwnerActivity.class).create();
        OwnerActivity activity = controller.get();
        List<Lifecycle.Event> events = new ArrayList<>();
        // The observer checks that the owner passed with each event is this activity, then records
        // the event in arrival order.
        activity.getLifecycle().addObserver((GenericLifecycleObserver) (owner, event) -> {
            assertSame(activity, owner);
            events.add(event);
        });
        ReportFragment.injectIfNeededIn(activity);
        // The second injection must not attach a second reporter, or every later event would
        // appear twice in the list.
        ReportFragment.injectIfNeededIn(activity);
        controller.start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events);
    }

    @Test
    public void aViewModelIsMadeOncePerKeyAndReturnedAgain() {
        // Holds every model the factory builds, so its size counts the factory calls.
        List<ViewModel> made = new ArrayList<>();
        ViewModelStore store = new ViewModelStore();
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                made.add(new Model());
                // Casts the model just added to the requested class; this only works because the
                // test asks only for Model.
                return modelClass.cast(made.get(made.size() - 1));
            }
        };
        Model model = new ViewModelProvider(store, factory).get(Model.class);
        // A new provider over the same store and class returns the cached instance without calling
        // the factory.
        assertSame(model, new ViewModelProvider(store, factory).get(Model.class));
        // A different key ("other") misses the cache, so the factory runs a second time and
        // returns a new model.
        assertNotSame(model, new ViewModelProvider(store, factory).get("other", Model.class));
        // Two calls in total: one for the default key and one for "other"; the repeat lookup built
        // nothing.
        assertEquals(2, made.size());
    }
}
