/*
 * Captures an ApplicationExitMonitor, a compiled Pattern and a Set so that a file Consumer can
 * forward each file, with all three, to the static ApplicationExitMonitor.c.
 */
package com.newrelic.agent.android.aei;

import j$.util.function.Consumer$_CC;

import java.io.File;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class s_2 implements Consumer {
    public final ApplicationExitMonitor a;
    public final Pattern b;
    public final Set c;

    public s_2(ApplicationExitMonitor applicationExitMonitor, Pattern pattern, Set set) {
        this.a = applicationExitMonitor;
        this.b = pattern;
        // The set is stored without copying, so whatever c does to it is visible to the caller
        // that passed it in.
        this.c = set;
    }

    @Override
    public final void accept(Object obj) {
        ApplicationExitMonitor.c(this.a, this.b, this.c, (File) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
