package app.ads;

public interface MarkerInterface4 {
    // Marker interface with no methods
}
