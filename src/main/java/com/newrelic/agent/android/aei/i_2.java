/*
 * Declares an empty abstract class that holds no fields or methods.
 */
package com.newrelic.agent.android.aei;

public abstract class i_2 {
}
