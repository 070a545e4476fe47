/*
 * Holds one analytics event as final fields, copied from a mutable Builder. toString prints the
 * value, both maps and the four strings in field order, and closes with ')'.
 */
package com.ralrobex.ultimate.event;

import java.util.Map;

import app.datamatrix.BarcodeHelper.StringDecoder;
import strings.StringBuilderHelper;
import text.TextBuilders;

public final class EventRecord {
	public final double value;
	public final Map<String, Object> properties;
	public final Map<String, Object> metadata;
	public final String category;
	public final String action;
	public final String label;
	public final String name;

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder.decode(""));
		builder.append(this.value);
		builder.append(StringDecoder.decode(""));
		builder.append(this.properties);
		builder.append(StringDecoder.decode(""));
		builder.append(this.metadata);
		builder.append(StringDecoder.decode(""));
		// The string fields are appended through appendWithSuffix, each with its own suffix
		// argument.
		TextBuilders.appendWithSuffix(builder, this.category, "");
		TextBuilders.appendWithSuffix(builder, this.action, "");
		TextBuilders.appendWithSuffix(builder, this.label, "");
		// name is appended last, together with the closing ')'.
		return StringBuilderHelper.appendAndClose(builder, this.name, ')');
	}

	/**
	 * Map fields take the builder's references as they are, so later changes to those maps also
	 * show in the record.
	 */
	public EventRecord(Builder builder) {
		super();
		this.value = builder.value;
		this.properties = builder.properties;
		this.metadata = builder.metadata;
		this.category = builder.category;
		this.action = builder.action;
		this.label = builder.label;
		this.name = builder.name;
	}

	public static final class Builder {
		/**
		 * Defaults to -1.0, so a record built without setting value carries -1.0 rather than 0.
		 */
		public double value = -1.0;
		public Map<String, Object> properties;
		public Map<String, Object> metadata;
		public String category;
		public String action;
		public String label;
		public String name;
	}
}
