/*
 * Binds one string to the static AEITraceReporter.e so that it works as a Predicate on files; each
 * test passes the string and the file and returns e's result unchanged.
 */
package com.newrelic.agent.android.aei;

import j$.util.function.Predicate$_CC;

import java.io.File;
import java.util.function.Predicate;

public final class m_2 implements Predicate {
    public final String a;

    @Override
    public final boolean test(Object obj) {
        // A non-File argument throws ClassCastException.
        return AEITraceReporter.e(this.a, (File) obj);
    }

    public m_2(String str) {
        this.a = str;
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate and(Predicate other) {
        return Predicate$_CC.$default$and(this, other);
    }

    public Predicate or(Predicate other) {
        return Predicate$_CC.$default$or(this, other);
    }
}
