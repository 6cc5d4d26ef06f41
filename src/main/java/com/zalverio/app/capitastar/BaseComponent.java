/*
 * Empty abstract base class with no members or behavior of its own.
 */
package com.zalverio.app.capitastar;

public abstract class BaseComponent {
}
