/*
 * Abstract base that only marks subclasses as Closeable and adds no members.
 */
package app.ads;

import java.io.Closeable;

public abstract class ClosableResource implements Closeable {}
