/*
 * Copies an array into an unmodifiable list, keeping the element order.
 */
package com.newrelic.agent.android.aei;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

public abstract class d_2 {
    public static List a(Object[] source) {
        ArrayList target = new ArrayList(source.length);
        for (Object item : source) {
            // Any null element throws NullPointerException, and no list is returned.
            Objects.requireNonNull(item);
            target.add(item);
        }
        return DesugarCollections.unmodifiableList(target);
    }
}
