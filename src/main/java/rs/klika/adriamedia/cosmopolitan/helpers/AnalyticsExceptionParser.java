/*
 * Builds the one-line text that the analytics library reports for an uncaught exception: the
 * thread name, the exception, and its top stack frame.
 */
package rs.klika.adriamedia.cosmopolitan.helpers;

import com.google.analytics.tracking.android.ExceptionParser;

/**
 * Describes an uncaught exception for the analytics report: thread, exception and where it was
 * thrown.
 */
public class AnalyticsExceptionParser implements ExceptionParser {

	public String getDescription(String threadName, Throwable t) {
		StackTraceElement[] trace = t.getStackTrace();
		// An exception with an empty stack trace leaves the location out instead of reading
		// trace[0].
		return "Thread: " + threadName + ", Exception: " + t
				+ (trace.length > 0 ? ", at: " + trace[0] : "");
	}
}
