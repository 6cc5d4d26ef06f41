/*
 * Empty abstract base class with no fields, methods or constructors of its own.
 */
package com.zalverio.app.capitastar.utils.app;

public abstract class AbstractPasscodeHelper {
}
