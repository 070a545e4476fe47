/*
 * ListenerSet subtype that only passes its Set to the base constructor.
 */
package app.ads;

import java.util.Set;

public final class SetWrapper2 extends ListenerSet {
	public SetWrapper2(Set set) {
		super(set);
	}
}
