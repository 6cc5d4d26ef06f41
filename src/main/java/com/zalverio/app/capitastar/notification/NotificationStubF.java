/*
 * Empty abstract class with no fields or methods of its own.
 */
package com.zalverio.app.capitastar.notification;

public abstract class NotificationStubF {
}
