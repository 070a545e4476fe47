package app.ads;

public interface ValueProvider3 {
    Object get();
}
