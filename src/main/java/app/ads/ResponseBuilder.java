/*
 * A DataSource that builds a new olw_2 on each get() from a label and four limits taken from the
 * owner's AdConfig. The owner itself is passed in only when includeOwner is true, and null is
 * passed otherwise.
 */
package app.ads;

import java.util.Objects;

public final class ResponseBuilder
	implements DataSource
{

	public final com.google.android.gms.internal.ads.W_2 owner;
	public final String name;
	public final boolean includeOwner;

	public ResponseBuilder(com.google.android.gms.internal.ads.W_2 owner, String name, boolean includeOwner)
	{
		this.owner = owner;
		this.name = name;
		this.includeOwner = includeOwner;
	}

	@Override
	public final TaskHandle get()
	{
		com.google.android.gms.internal.ads.W_2 source = this.owner;
		String label = this.name;
		boolean include = this.includeOwner;
		// A null owner fails here, before any of its fields are read.
		Objects.requireNonNull(source);
		AdConfig config;
		com.google.android.gms.internal.ads.olw_2 result;
		// The four config values are passed in a fixed order: bufferSize, pollInterval,
		// timeoutMillis, then expiryMillis.
		result = new com.google.android.gms.internal.ads.olw_2(label, true != include ? null : source, (config = source.z).bufferSize, config.pollInterval, config.timeoutMillis
            , config.expiryMillis);
		return result;
	}
}
