package app.ads;

public interface ValueProvider {
    Object get();
}
