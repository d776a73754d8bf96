package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics SDK's interface: turns an uncaught exception into the text a report
 * carries.
 */
public interface ExceptionParser {

	public String getDescription(String threadName, Throwable t);
}
