/*
 * Adapts the static AEITrace.a check into a Predicate on strings; negate, and and or fall back to
 * the library's default Predicate combinators.
 */
package com.newrelic.agent.android.aei;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class f_2 implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // A non-String argument throws ClassCastException before AEITrace.a runs.
        return AEITrace.a((String) obj);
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
