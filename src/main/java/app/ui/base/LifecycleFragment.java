package app.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.common.FragmentVisibilityEvent;
import app.logging.AppLogger;

/**
 * Calls onViewDidAppear 200 ms after resume if the fragment is still visible. A matching
 * background event skips one such call.
 */
@Instrumented
public class LifecycleFragment extends Fragment implements TraceFieldInterface {

    private boolean pendingAppear;
    private EventSubscriber subscriber;
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    protected void onViewDidAppear() {
    }

    private void handleViewDidAppear() {
        // Checked after the delay, so a fragment hidden or removed in the meantime gets no
        // callback.
        if (isVisible()) {
            AppLogger.error("Mixpanel BaseLifeCycle: " + this.getClass().getSimpleName() + " onViewDidAppear");
            this.onViewDidAppear();
        }

    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set pendingAppear suppresses exactly one appearance and is then cleared.
        if (!pendingAppear) {
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    handleViewDidAppear();
                }
            }, 200L);
        } else {
            pendingAppear = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Each new view starts with no pending skip and a fresh subscriber.
        pendingAppear = false;
        subscriber = new EventSubscriber();
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(this.subscriber);
        }
    }

    final class EventSubscriber {
        /**
         * Runs on a background thread. It compares the event's name with the host activity's
         * simple class name, not the fragment's.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void handleEvents(FragmentVisibilityEvent event) {
            if (getActivity() != null && event != null) {
                if (getActivity().getClass().getSimpleName().equals(event.getFragmentName()) && pendingAppear != event.getIsBackground()) {
                    pendingAppear = event.getIsBackground();

                }
            }

        }
    }


}
