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

    public static class OwnerActivity extends Activity implements i {
        final h registry = new h(this);

        @Override
        public h getLifecycle() {
            return registry;
        }
    }

    static class Model extends p {
    }

    @Test
    public void eachEventOfTheActivityReachesItsOwnersRegistryOnce() {
        ActivityController<OwnerActivity> controller = Robolectric.buildActivity(OwnerActivity.class).create();
        OwnerActivity activity = controller.get();
        List<d.a_2> events = new ArrayList<>();
        activity.getLifecycle().a((owner, event) -> {
            assertSame(activity, owner);
            events.add(event);
        });
        o.a(activity);
        o.a(activity);
        controller.start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList(d.a_2.values()), events);
    }

    @Test
    public void aViewModelIsMadeOncePerKeyAndReturnedAgain() {
        List<p> made = new ArrayList<>();
        r store = new r();
        q.a_2 factory = new q.a_2() {
            @Override
            public <T extends p> T a(Class<T> modelClass) {
                made.add(new Model());
                return modelClass.cast(made.get(made.size() - 1));
            }
        };
        Model model = new q(store, factory).a(Model.class);
        assertSame(model, new q(store, factory).a(Model.class));
        assertNotSame(model, new q(store, factory).a("other", Model.class));
        assertEquals(2, made.size());
    }
}
