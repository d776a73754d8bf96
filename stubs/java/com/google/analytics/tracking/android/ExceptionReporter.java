package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's uncaught-exception reporter: it logs the description its parser
 * gives, then hands the exception on to the handler that was there before.
 */
public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "ExceptionReporter";

	private final Thread.UncaughtExceptionHandler originalHandler;
	private ExceptionParser exceptionParser;

	public ExceptionReporter(Thread.UncaughtExceptionHandler originalHandler) {
		this.originalHandler = originalHandler;
	}

	public void setExceptionParser(ExceptionParser exceptionParser) {
		this.exceptionParser = exceptionParser;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable t) {
		String description = exceptionParser == null ? String.valueOf(t)
				: exceptionParser.getDescription(thread.getName(), t);
		Log.e(TAG, "exception report: " + description);
		if (originalHandler != null) {
			originalHandler.uncaughtException(thread, t);
		}
	}
}
