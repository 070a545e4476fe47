package app.ads;

/** Receives a {@link VersionInfo}. */
public interface VersionCallback {

  void onVersion(VersionInfo info);
}
