/*
 * Empty abstract class in the utilities package, declaring no members.
 */
package com.zalverio.app.capitastar.utils.app;

public abstract class UtilsBase {
}
