package com.google.android.datatransport;

/**
 * Stand-in for Google's datatransport TransportFactory (not served by any registry), an optional
 * dependency of FirebaseMessaging for exporting delivery metrics: none is registered here, so
 * FirebaseMessaging holds null and skips the export.
 */
public interface TransportFactory {
}
