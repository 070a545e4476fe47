/*
 * Holds the event names parsed from a JSON array string, shared through one instance.
 */
package com.ralrobex.ultimate.event;

import java.util.ArrayList;

import org.json.JSONArray;

public final class EventWhitelist {
	public static final EventWhitelist.MarkerHolder markerHolder = new EventWhitelist.MarkerHolder();
	public static final EventWhitelist instance;

	/**
	 * Starts empty and changes only after a load has finished without error.
	 */
	public String lastJson;

	public final ArrayList<String> events;

	static {
		instance = EventWhitelist.SingletonHolder.instance;
	}

	public EventWhitelist() {
		this.lastJson = "";
		this.events = new ArrayList();
	}

	/**
	 * The array is parsed before the list is cleared. Malformed JSON therefore throws before
	 * anything changes, which keeps the old events and lastJson. The error is only printed.
	 */
	public final void loadEvents(String json) {
		try {
			JSONArray jsonArray = new JSONArray(json);
			int size = jsonArray.length();
			this.events.clear();
			for(int i = 0; i < size; ++i) {
				this.events.add(jsonArray.getString(i));
			}
			this.lastJson = json;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static final class SingletonHolder {
		public static final EventWhitelist.SingletonHolder holder = new EventWhitelist.SingletonHolder();
		public static final EventWhitelist instance = new EventWhitelist();
	}

	public static final class MarkerHolder {
	}
}
