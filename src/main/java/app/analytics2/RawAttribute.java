/*
 * Holds one attribute's name, tag, category, time and value; name, category and value are passed
 * to W_2 methods before being assigned.
 */
package app.analytics2;

public final class RawAttribute {
	public final String name;
	public final String tag;
	public final String category;
	public final long time;
	public final Object value;

	public RawAttribute(String name, String tag, String category, long time, Object value) {
		app.signin.W_2.G1F(name);
		app.signin.W_2.G1F(category);
		app.signin.W_2.Sbp8V(value);
		this.name = name;
		this.tag = tag;
		this.category = category;
		this.time = time;
		this.value = value;
	}
}
