/*
 * Holds a single Facebook AppEventsLogger created from the application context and shared through
 * one instance.
 */
package com.ralrobex.ultimate.event;

import android.content.Context;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.facebook.appevents.AppEventsLogger;

public final class FacebookEventLogger {
	public static final MarkerHolder markerHolder = new MarkerHolder();
	public static final FacebookEventLogger instance;

	public final AppEventsLogger appEventsLogger;

	static {
		instance = SingletonHolder.instance;
	}

	/**
	 * The logger is bound to whatever context getContext returns when this class is first used.
	 */
	public FacebookEventLogger() {
		final Context context = UltimateCleanerProApp.Companion.getContext();
		this.appEventsLogger = AppEventsLogger.Companion.newLogger(context);
	}

	public static final class SingletonHolder {
		public static final SingletonHolder holder = new SingletonHolder();
		public static final FacebookEventLogger instance = new FacebookEventLogger();
	}

	public static final class MarkerHolder {
	}
}
