/*
 * Gives each thread its own Mac, because Mac instances are not thread-safe. Each Mac is created on
 * that thread's first get for the owner's algorithm and initialized with the owner's key; setup
 * errors become an IllegalStateException.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class HmacThreadLocal extends ThreadLocal {
	public final HmacPrimitive owner;

	public HmacThreadLocal(HmacPrimitive primitive) {
		this.owner = primitive;
	}

	@Override
	public final Object initialValue() {
		try {
			Mac mac = (Mac) EngineFactory.MAC.getInstance(this.owner.macAlgorithm);
			mac.init(this.owner.key);
			return mac;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
