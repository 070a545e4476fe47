/*
 * Wraps one non-null upstream source, counting bytes read and caching the uri and response headers
 * from the latest open. bytesRead only ever grows; nothing resets it between opens.
 */
package app.ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Forwards all calls to another {@link TaskHandle}.
 */
public final class ForwardingDataSource implements TaskHandle {

  public final TaskHandle upstream;
  public long bytesRead;
  public Uri uri;
  public Map responseHeaders;

  public ForwardingDataSource(TaskHandle dataSource) {
    this.upstream = Objects.requireNonNull(dataSource);
    this.uri = Uri.EMPTY;
    this.responseHeaders = Collections.emptyMap();
  }

  @Override
  public final long open(DataRequest dataSpec) throws IOException {
    // Reset first, so if upstream.open throws the fields show this request rather than the
    // previous one.
    uri = dataSpec.uri;
    responseHeaders = Collections.emptyMap();
    long result = upstream.open(dataSpec);

    // After opening, the upstream's own uri replaces the requested one; a null uri throws
    // NullPointerException.
    this.uri = Objects.requireNonNull(getUri());
    this.responseHeaders = getResponseHeaders();
    return result;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    int numBytes = upstream.read(buffer, offset, length);
    // -1 marks end of input and is not counted.
    if (numBytes != -1) {
      bytesRead += numBytes;
    }
    return numBytes;
  }

  @Override
  @Nullable
  public final Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public final Map getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public final void addListener(SessionListener transferListener) {
    // A null listener fails here before reaching upstream.
    Objects.requireNonNull(transferListener);
    upstream.addListener(transferListener);
  }

  @Override
  public final void close() throws IOException {
    upstream.close();
  }
}
