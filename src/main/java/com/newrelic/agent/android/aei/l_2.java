/*
 * Wraps an AEITraceReporter as a Consumer of files, passing the stored reporter and each accepted
 * file to the static AEITraceReporter.c.
 */
package com.newrelic.agent.android.aei;

import j$.util.function.Consumer$_CC;

import java.io.File;
import java.util.function.Consumer;

public final class l_2 implements Consumer {
    public final AEITraceReporter a;

    public l_2(AEITraceReporter reporter) {
        this.a = reporter;
    }

    @Override
    public final void accept(Object obj) {
        // A non-File argument throws ClassCastException.
        AEITraceReporter.c(this.a, (File) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
