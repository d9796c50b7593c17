package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class o extends Fragment {
    private a_2 a;

    private void a(a_2 listener) {
        if (listener != null) listener.onCreate();
    }
    private void b(a_2 listener) {
        if (listener != null) listener.a();
    }
    private void c(a_2 listener) {
        if (listener != null) listener.b();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener hears only create, start and resume, each before the event is dispatched.
        a(a);
        a(d.a_2.ON_CREATE);
    }

    @Override public void onStart() {
        super.onStart();
        c(a);
        a(d.a_2.ON_START);
    }
    @Override public void onResume() {
        super.onResume();
        b(a);
        a(d.a_2.ON_RESUME);
    }
    @Override public void onPause() {
        super.onPause();
        a(d.a_2.ON_PAUSE);
    }
    @Override public void onStop() {
        super.onStop();
        a(d.a_2.ON_STOP);
    }
    @Override public void onDestroy() {
        super.onDestroy();
        a(d.a_2.ON_DESTROY);

        // Cleared after ON_DESTROY is dispatched.
        a = null;
    }

    private void a(d.a_2 event) {
        Activity activity = getActivity();
        // An activity of type i takes precedence. For f the event is forwarded only when its
        // lifecycle is an h; otherwise it is dropped.
        if(activity instanceof i) {
            ((i)activity).getLifecycle().b(event);
            return;
        }
        if(activity instanceof f) {
            d lifecycle = ((f)activity).getLifecycle();
            if(lifecycle instanceof h) {
                ((h)lifecycle).b(event);
            }
        }
    }

    /**
     * Adds the reporting fragment at most once per activity, found by its tag. Running the pending
     * transactions at once attaches it before this returns, so a repeat call finds it.
     */
    public static void a(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        if(fm.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(new o(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fm.executePendingTransactions();
        }
    }

    interface a_2 {
        void onCreate();
        void b();
        void a();
    }
}
