package common;

/** Common base of the scan helpers. */
public class Base {
}
