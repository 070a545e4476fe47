package app.ads;

public interface EventMarker {
}
