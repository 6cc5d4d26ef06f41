package com.adobe.marketing.mobile;

/** Stand-in for Adobe's log levels (see MobileCore). */
public enum LoggingMode {
    ERROR, WARNING, DEBUG, VERBOSE
}
