package com.gemius.sdk;

/**
 * Stand-in for the Gemius audience-measurement plug-in, which no registry serves: only the
 * preference names that the app writes its settings under.
 */
public class MobilePlugin {

	public static final String SHARED_PREFS_NAME = "GemiusMobilePlugin";
	public static final String SERVERPREFIX = "serverprefix";
	public static final String IDENTIFIER = "identifier";
}
