/*
 * A headless fragment that turns its own lifecycle callbacks into Lifecycle events on the activity
 * it is attached to. injectIfNeededIn attaches it once per activity. After that, each callback
 * calls super, tells the optional listener on create, start and resume, and then dispatches the
 * matching event through dispatch. The event goes to the activity's registry when the activity
 * exposes one.
 */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ReportFragment extends Fragment {
    /**
     * Optional listener for create, start and resume. Each dispatch helper skips it when it is
     * null.
     */
    private ActivityInitializationListener processListener;

    private void dispatchCreate(ActivityInitializationListener listener) {
        if (listener != null) listener.onCreate();
    }
    private void dispatchResume(ActivityInitializationListener listener) {
        if (listener != null) listener.onResume();
    }
    private void dispatchStart(ActivityInitializationListener listener) {
        if (listener != null) listener.onStart();
    }

    /**
     * ON_CREATE is sent from onActivityCreated, so it reaches the lifecycle after the activity's
     * own onCreate has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener hears only create, start and resume, each before the event is dispatched.
        dispatchCreate(processListener);
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override public void onStart() {
        super.onStart();
        dispatchStart(processListener);
        dispatch(Lifecycle.Event.ON_START);
    }
    @Override public void onResume() {
        super.onResume();
        dispatchResume(processListener);
        dispatch(Lifecycle.Event.ON_RESUME);
    }
    @Override public void onPause() {
        super.onPause();
        dispatch(Lifecycle.Event.ON_PAUSE);
    }
    @Override public void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }
    @Override public void onDestroy() {
        super.onDestroy();
        dispatch(Lifecycle.Event.ON_DESTROY);

        // Cleared after ON_DESTROY is dispatched.
        processListener = null;
    }

    private void dispatch(Lifecycle.Event event) {
        // getActivity is null once the fragment is detached. Neither instanceof check passes on
        // null, so the event is dropped.
        Activity activity = getActivity();
        // A LifecycleRegistryOwner takes precedence. For a LifecycleOwner the event is forwarded only
        // when its lifecycle is a LifecycleRegistry; otherwise it is dropped.
        if(activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner)activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }
        if(activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
            if(lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry)lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Adds the reporting fragment at most once per activity, found by its tag. Running the pending
     * transactions at once attaches it before this returns, so a repeat call finds it.
     */
    public static void injectIfNeededIn(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        // The lookup finds an earlier instance only by this exact tag. With another tag, a second
        // fragment would be added and every event would be dispatched twice.
        if(fm.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(new ReportFragment(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fm.executePendingTransactions();
        }
    }

    /**
     * Callbacks the fragment gives to processListener before it dispatches the matching event.
     */
    interface ActivityInitializationListener {
        void onCreate();
        void onStart();
        void onResume();
    }
}
