package com.ralrobex.ultimate.event;

import D4sD.G1F_2;

import android.app.Application;

import com.ralrobex.ultimate.event.attr.AttrImpl;
import com.ralrobex.ultimate.event.http.HeaderDataManager;

public final class EventInitializer {
	public static final MarkerHolder markerHolder = new MarkerHolder();
	public static final EventInitializer instance;

	static {
		instance = SingletonHolder.instance;
	}

	public final void initialize(Application app, String eventWhitelist) {
		HeaderDataManager.instance.init();
		EventWhitelist.instance.loadEvents(eventWhitelist);
		EventImpl impl = EventImpl.instance;
		// Starts the event queue and the timer coroutines on the event scope
		G1F_2.A(impl.scope, null, new EventImpl$initEventQueue$1(impl, null), 3);
		G1F_2.A(impl.scope, null, new EventImpl$initTimer$1(impl, null), 3);
		AttrImpl.instance.connectInstallReferrer(app);
	}

	public static final class SingletonHolder {
		public static final SingletonHolder holder = new SingletonHolder();
		public static final EventInitializer instance = new EventInitializer();
	}

	public static final class MarkerHolder {
	}
}
