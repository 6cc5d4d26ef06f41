/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.zalverio.app.capitastar.customviews;

public abstract class AbstractShowcaseStep {
}
