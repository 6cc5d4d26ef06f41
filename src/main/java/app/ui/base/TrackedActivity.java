package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Root of the screens: an AppCompat activity that New Relic traces (the agent hands each screen
 * its Trace through TraceFieldInterface, as it does for LifecycleFragment).
 */
@Instrumented
public class TrackedActivity extends AppCompatActivity implements TraceFieldInterface {

    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    /**
     * Called each time the screen has come to the front (after onResume), where screens log
     * their screen view; the activity twin of LifecycleFragment.onViewDidAppear.
     */
    protected void onViewDidAppear() {
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onViewDidAppear();
    }
}
