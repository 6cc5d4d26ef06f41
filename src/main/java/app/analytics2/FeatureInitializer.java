/*
 * Gates crash, error and ANR reporting on v_2.p(), then hands each of the keys CrashReport,
 * ErrorReport and AnrReport to n_2.a along with a lambda. Each lambda passes the boolean it
 * receives to the matching private enable method. Crash reporting alone carries dependent
 * features: the CrashShield and ThreadCheck keys are checked with n_2.g only after the crash
 * handler has been enabled.
 */
package app.analytics2;

import com.facebook.internal.n_2;
import com.facebook.v_2;

import app.anrreport.AnrReportHandler;
import app.crashreport.CrashReportHandler;
import app.crashshield.CrashShieldHandler;
import app.errorreport.ErrorReportHandler;
import app.threadcheck.ThreadCheckHandler;

public final class FeatureInitializer {

    public static final FeatureInitializer INSTANCE = new FeatureInitializer();

    private FeatureInitializer() { }

    public static final void init() {
        // When v_2.p() returns false, init returns before any lambda is passed on, so nothing here
        // can enable a handler.
        if (!v_2.p()) {
            return;
        }

        n_2 fm = n_2.a;

        n_2.a(n_2.b_2.CrashReport, enabled ->{
            enableCrashReport(enabled);
            return;
        });

        n_2.a(n_2.b_2.ErrorReport, enabled -> {
            enableErrorReport(enabled);
            return;
        });

        n_2.a(n_2.b_2.AnrReport, enabled ->{
            enableAnrReport(enabled);
            return;
        });
    }


    private static final void enableCrashReport(boolean enabled) {
        // A false value does nothing; no disable path is called, so a handler enabled earlier
        // stays enabled.
        if (enabled) {
            // Crash Report
            CrashReportHandler.Companion.enable();
            n_2 fm = n_2.a;
            // These checks sit inside the enabled branch, so CrashShield and ThreadCheck stay off
            // whenever the crash lambda receives false, whatever n_2.g returns.
            if (n_2.g(n_2.b_2.CrashShield)) {
                CrashShieldAnalyzer.enable();
                CrashShieldHandler.enable();
            }
            if (n_2.g(n_2.b_2.ThreadCheck)) {
                ThreadCheckHandler.enable();
            }
        }

        return;
    }

    private static final void enableErrorReport(boolean enabled) {
        if (enabled) {
            // Error Report
            ErrorReportHandler.enable();
        }

        return;
    }

    private static final void enableAnrReport(boolean enabled) {
        if (enabled) {
            // Anr Report
            AnrReportHandler.enable();
        }

        return;
    }

}
