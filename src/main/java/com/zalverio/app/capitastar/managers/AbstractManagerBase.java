/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.zalverio.app.capitastar.managers;

public abstract class AbstractManagerBase
{
}
