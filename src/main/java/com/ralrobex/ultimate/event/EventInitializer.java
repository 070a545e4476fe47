/*
 * Prepares the event pipeline at app start. It prepares header data, loads the allowed-event list
 * from a JSON string, starts two background coroutines on the event implementation's scope, and
 * connects install-referrer attribution through the Application.
 */
package com.ralrobex.ultimate.event;

import android.app.Application;

import com.ralrobex.ultimate.event.attr.AttrImpl;
import com.ralrobex.ultimate.event.http.HeaderDataManager;

import coroutine.CoroutineLauncher;

public final class EventInitializer {
	public static final MarkerHolder markerHolder = new MarkerHolder();
	/**
	 * Set from the nested holder during class initialization, so every caller gets the same
	 * initializer.
	 */
	public static final EventInitializer instance;

	static {
		instance = SingletonHolder.instance;
	}

	/**
	 * eventWhitelist is read as a JSON array of strings. A value that fails to parse keeps the
	 * previous whitelist, because loadEvents catches the error.
	 */
	public final void initialize(Application app, String eventWhitelist) {
		HeaderDataManager.instance.init();
		EventWhitelist.instance.loadEvents(eventWhitelist);
		EventImpl impl = EventImpl.instance;
		// Starts the event queue and the timer coroutines on the event scope
		CoroutineLauncher.launch(impl.getScope(), null, (scope, continuation) -> EventImplInitEventQueueKt.initEventQueue(impl, continuation), 3);
		CoroutineLauncher.launch(impl.getScope(), null, (scope, continuation) -> EventImplInitTimerKt.initTimer(impl, continuation), 3);
		AttrImpl.INSTANCE.connectInstallReferrer(app);
	}

	public static final class SingletonHolder {
		public static final SingletonHolder holder = new SingletonHolder();
		public static final EventInitializer instance = new EventInitializer();
	}

	public static final class MarkerHolder {
	}
}
