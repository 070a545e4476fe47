/*
 * Streams the bytes of a DataSpec over HttpURLConnection. open builds the request, follows at most
 * 20 redirects by hand, checks the response code and works out how many bytes to expect. read
 * first discards any leading bytes that come before the requested position, then copies data.
 * close drains or releases the stream and connection and notifies listeners. The connection, the
 * stream and the byte counters are state shared by these calls, so open must come before read and
 * close.
 */
package app.ads;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfh;
import com.google.android.gms.internal.ads.zzfz;
import com.google.android.gms.internal.ads.zzgb;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class HttpDataSource extends BaseDataSource implements HeaderMapSource {
    public static final Pattern contentRangePattern = Pattern.compile(StringDecoder.decode(""));
    /**
     * Shared scratch buffer for skipping. read takes it with getAndSet(null), so two readers never
     * hold the same array, and puts it back when the skip is done.
     */
    public static final AtomicReference spareBuffer = new AtomicReference();
    public final String userAgent;
    public final RequestProperties requestProperties;

    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    /**
     * True between a successful open and close. It ensures transferEnded fires only once per open.
     */
    public boolean opened;

    public int maxRetries;

    public final SocketFactoryWrapper sslSocketFactory = new SocketFactoryWrapper(this);
    public final HashSet transferListeners = new HashSet();
    public DataSpec dataSpec;
    public HttpURLConnection connection;
    public InputStream inputStream;
    /**
     * Bytes expected after skipping, or -1 when unknown.
     */
    public long contentLength;
    public long bytesRead;
    /**
     * Bytes discarded so far toward bytesToSkip. read delivers caller data only after this count
     * reaches bytesToSkip.
     */
    public long bytesSkipped;
    public long bytesToSkip;
    public int responseCode;

    public HttpDataSource(String userAgent, TransferListener transferListener, int connectTimeoutMs, int readTimeoutMs, int maxRetries) {
        super(true);
        // The user agent must be non-null. A listener passed here is registered at once.
        Assertions.checkNotNull(userAgent);
        this.userAgent = userAgent;
        this.requestProperties = new RequestProperties();
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.maxRetries = maxRetries;
        if (transferListener != null) {
            addTransferListener(transferListener);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws zzfz {
        try {
            int read;

            // Skipping is done lazily on the first read after open, before any caller data is
            // delivered, so the first byte returned sits at dataSpec.position.
            if (this.bytesSkipped != this.bytesToSkip) {
                byte[] skipBuffer = (byte[]) spareBuffer.getAndSet(null);
                if (skipBuffer == null) {
                    skipBuffer = new byte[4096];
                }
                while (this.bytesSkipped != this.bytesToSkip) {
                    int skipRead =
                            (int) Math.min(this.bytesToSkip - this.bytesSkipped, skipBuffer.length);
                    read = this.inputStream.read(skipBuffer, 0, skipRead);
                    // Checks for interruption after each chunk, so a long skip can be cancelled.
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException();
                    }
                    // The body ended before the skip target was reached.
                    if (read == -1) {
                        throw new EOFException();
                    }
                    this.bytesSkipped += read;
                    // Skipped bytes are still reported to listeners as transferred.
                    bytesTransferred(read);
                }
                spareBuffer.set(skipBuffer);
            }
            // A zero-length request returns 0 without touching the stream, even at the end of the
            // data.
            if (readLength == 0) {
                return 0;
            }
            if (this.contentLength != -1) {
                // Caps the read to what is left of a known length. For example, contentLength 1000
                // with 900 bytes read limits an 8192-byte request to 100, and once 1000 bytes are
                // read the call returns -1.
                long bytesRemaining = this.contentLength - this.bytesRead;
                if (bytesRemaining == 0) {
                    return -1;
                }

                readLength = (int) Math.min(readLength, bytesRemaining);
            }

            read = this.inputStream.read(buffer, offset, readLength);
            if (read != -1) {
                this.bytesRead += read;
                bytesTransferred(read);
                return read;
            }
            // When the length is known, the stream ending early is an error rather than a normal
            // end.
            if (this.contentLength != -1) {
                throw new EOFException();
            }
            return -1;
        } catch (IOException e) {
            // Every I/O failure, including interruption and early end, is rethrown as zzfz with
            // the codes 2000 and 2.
            throw new zzfz(e, 2000, 2);
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws zzfz {
        this.dataSpec = dataSpec;
        // Counters are reset on every open. bytesToSkip is set later, from the response.
        this.bytesRead = 0;
        this.bytesSkipped = 0;
        try {
            String sdpData = dataSpec.uri.toString();
            URL url = new URL(sdpData);
            long pos = dataSpec.position;
            long length = dataSpec.length;
            // Flag 1 of the DataSpec. When it is clear, an extra request property is set below,
            // and the length is later derived from the response headers.
            boolean allowGzip = dataSpec.isFlagSet(1);
            int redirectCount = 0;
            while (true) {
                int i = redirectCount + 1;
                // redirectCount counts the connections made so far. Once it passes 20, the loop
                // gives up with NoRouteToHostException carrying the next attempt number.
                if (redirectCount <= 20) {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // HTTPS connections use this source's own socket factory wrapper.
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(
                                this.sslSocketFactory);
                    }

                    connection.setConnectTimeout(this.connectTimeoutMs);
                    connection.setReadTimeout(this.readTimeoutMs);
                    // Request properties set by the caller are applied from a snapshot first. The
                    // range and user-agent properties set afterwards replace any caller property
                    // with the same name.
                    for (Map.Entry entry :
                            (Set<Map.Entry>) this.requestProperties.snapshot().entrySet()) {
                        connection.setRequestProperty(
                                (String) entry.getKey(), (String) entry.getValue());
                    }
                    // A range property is sent unless the whole resource from byte 0 is wanted.
                    // For example, position 100 and length 50 give the bounds 100 and 149, while
                    // an unknown length leaves the end bound off.
                    if (!(pos == 0 && length == -1)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        sb.append(pos);
                        sb.append(StringDecoder.decode(""));
                        if (length != -1) {
                            sb.append((pos + length) - 1);
                        }
                        connection.setRequestProperty(StringDecoder.decode(""), sb.toString());
                    }
                    connection.setRequestProperty(StringDecoder.decode(""), this.userAgent);
                    if (!allowGzip) {
                        connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    // Automatic redirects are turned off. The loop follows them itself and applies
                    // all properties again on each hop.
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoOutput(false);
                    connection.connect();
                    // redirectCount briefly holds the response code here. It is set back to the
                    // hop count before the next pass.
                    redirectCount = connection.getResponseCode();
                    if (redirectCount != 300
                            && redirectCount != 301
                            && redirectCount != 302
                            && redirectCount != 303
                            && redirectCount != 307
                            && redirectCount != 308) {
                        this.connection = connection;
                        break;
                    }
                    redirectCount = i;
                    String location = connection.getHeaderField(StringDecoder.decode(""));
                    connection.disconnect();
                    if (location == null) {
                        throw new ProtocolException(StringDecoder.decode(""));
                    }
                    // Resolves a relative location against the current URL. Only two protocol
                    // names pass the check below, and any other protocol ends open with
                    // ProtocolException.
                    url = new URL(url, location);
                    sdpData = url.getProtocol();
                    if (!StringDecoder.decode("").equals(sdpData)
                            && !StringDecoder.decode("").equals(sdpData)) {
                        StringBuilder sb2 = new StringBuilder(StringDecoder.decode(""));
                        sb2.append(String.valueOf(sdpData));
                        throw new ProtocolException(sb2.toString());
                    }
                } else {
                    StringBuilder sb2 = new StringBuilder(StringDecoder.decode(""));
                    sb2.append(i);
                    throw new NoRouteToHostException(sb2.toString());
                }
            }
        } catch (IOException e3) {
            // Any I/O failure while connecting or following redirects is rethrown as zzfz, with
            // the URI in the message.
            StringBuilder sb3 = new StringBuilder(StringDecoder.decode(""));
            sb3.append(String.valueOf(dataSpec.uri.toString()));
            throw new zzfz(sb3.toString(), e3, 2000, 1);
        }

        try {
            // Reads the response code again from the kept connection. If that fails, the
            // connection is dropped before the error is rethrown.
            this.responseCode = this.connection.getResponseCode();
        } catch (IOException e) {
            closeConnection();
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(String.valueOf(dataSpec.uri.toString()));
            throw new zzfz(sb.toString(), e, 2000, 1);
        }
        if (this.responseCode >= 200 && this.responseCode <= 299) {
            long contentLength;
            long bytesToRead = 0;
            // A 200 reply to a request with a nonzero position means the server ignored the range
            // and started at byte 0, so read must discard that many bytes. Other 2xx codes need no
            // skip.
            if (this.responseCode == 200 && dataSpec.position != 0) {
                bytesToRead = dataSpec.position;
            }
            this.bytesToSkip = bytesToRead;
            if (!dataSpec.isFlagSet(1)) {
                // An explicit length in the DataSpec wins over anything the headers say.
                if (dataSpec.length != -1) {
                    contentLength = dataSpec.length;
                } else {
                    URLConnection urlConnection = this.connection;
                    long bytes;

                    String contentLengthHeader = urlConnection.getHeaderField(StringDecoder.decode(""));
                    // A length header that is empty or unparsable leaves the length unknown (-1).
                    // An unparsable value is also logged.
                    if (!TextUtils.isEmpty(contentLengthHeader)) {
                        try {
                            bytes = Long.parseLong(contentLengthHeader);
                        } catch (NumberFormatException e) {
                            StringBuilder sb =
                                    new StringBuilder(38 + contentLengthHeader.length());
                            sb.append(StringDecoder.decode(""));
                            sb.append(contentLengthHeader);
                            sb.append(StringDecoder.decode(""));
                            LogUtil.error(sb.toString());
                            bytes = -1;
                        }
                    } else {
                        bytes = -1;
                    }
                    String contentRangeHeader = urlConnection.getHeaderField(StringDecoder.decode(""));

                    if (!TextUtils.isEmpty(contentRangeHeader)) {
                        // Groups 1 and 2 of the pattern are parsed as the first and last byte of a
                        // range, giving last - first + 1 bytes. For example, 0 and 999 give 1000.
                        Matcher matcher = contentRangePattern.matcher(contentRangeHeader);
                        if (matcher.find()) {
                            try {
                                long contentLengthFromRange = Long.parseLong(matcher.group(2))
                                        - Long.parseLong(matcher.group(1)) + 1;
                                if (bytes < 0) {
                                    bytes = contentLengthFromRange;
                                } else if (bytes != contentLengthFromRange) {
                                    StringBuilder sb2 =
                                            new StringBuilder(47 + contentLengthHeader.length() + contentRangeHeader.length());
                                    sb2.append(StringDecoder.decode(""));
                                    sb2.append(contentLengthHeader);
                                    sb2.append(StringDecoder.decode(""));
                                    sb2.append(contentRangeHeader);
                                    sb2.append(StringDecoder.decode(""));
                                    LogUtil.warn(sb2.toString());
                                    bytes = Math.max(bytes, contentLengthFromRange);
                                }
                            } catch (NumberFormatException e2) {
                                StringBuilder sb3 =
                                        new StringBuilder(27 + contentRangeHeader.length());
                                sb3.append(StringDecoder.decode(""));
                                sb3.append(contentRangeHeader);
                                sb3.append(StringDecoder.decode(""));
                                LogUtil.error(sb3.toString());
                            }
                        }
                    }
                    // Subtracts the bytes read will skip. For example, 5000 reported with 1000 to
                    // skip gives 4000, while an unknown total stays -1.
                    contentLength = bytes != -1 ? bytes - this.bytesToSkip : -1;
                }
            } else {
                contentLength = dataSpec.length;
            }
            this.contentLength = contentLength;

            try {
                this.inputStream = this.connection.getInputStream();
            } catch (IOException e) {
                closeConnection();
                throw new zzfz(e, 2000, 1);
            }
            // opened is set only after the stream is obtained, so close reports transferEnded only
            // for a source that opened fully.
            this.opened = true;
            transferStarted(dataSpec);
            return this.contentLength;
        }
        // The headers are captured before closeConnection sets the connection to null, so the zzgb
        // exception can carry them.
        Map<String, List<String>> headers =
                this.connection.getHeaderFields();
        closeConnection();
        byte[] errorBody = ArrayUtil.EMPTY_BYTE_ARRAY;
        zzgb e3 =
                new zzgb(
                        this.responseCode,
                        null,
                        headers,
                        dataSpec);
        // A 416 reply gets an extra zzfh cause with code 2008.
        if (this.responseCode == 416) {
            e3.initCause(new zzfh(2008));
        }
        throw e3;
    }

    public final void closeConnection() {
        // Does nothing when there is no connection, and sets the field to null so a repeated call
        // does nothing. Disconnect failures are only logged.
        if (this.connection != null) {
            try {
                this.connection.disconnect();
            } catch (Exception e) {
                LogUtil.errorWithCause(StringDecoder.decode(""), e);
            }
            this.connection = null;
        }
    }

    @Override
    public final void close() throws zzfz {
        URLConnection urlConnection;

        try {
            if (this.inputStream != null) {
                urlConnection = this.connection;
                // Bytes still expected from a known length, or -1 when the length is unknown.
                long remaining = this.contentLength == -1 ? -1 : this.contentLength - this.bytesRead;
                int sdkInt = ArrayUtil.SDK_INT;
                // This step runs only on SDK levels 19 and 20, and only when data is still
                // pending: more than 2048 bytes left, or at least one more byte read when the
                // length is unknown. For two specific stream class names, it then invokes a
                // declared method of the stream class's superclass by reflection. Any failure in
                // this step is swallowed.
                if (sdkInt == 19 || sdkInt == 20) {
                    try {
                        InputStream inputStream = urlConnection.getInputStream();
                        if (remaining == -1 ? inputStream.read() != -1 : remaining > 2048) {
                            String className = inputStream.getClass().getName();
                            if (className.equals(StringDecoder.decode("")) || className.equals(StringDecoder.decode(""))) {
                                Method discardMethod;
                                discardMethod = inputStream.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
                                discardMethod.setAccessible(true);
                                discardMethod.invoke(inputStream);
                            }
                        }
                    } catch (Exception e) {
                        // best effort only; failures here are ignored
                    }
                }
                this.inputStream.close();
            }
        } catch (IOException e2) {
            throw new zzfz(e2, 2000, 3);
        } finally {
            this.inputStream = null;
            closeConnection();
            if (this.opened) {
                this.opened = false;
                transferEnded();
            }
            this.transferListeners.clear();
        }
    }

    @Override
    @Nullable
    public final Uri getUri() {
        HttpURLConnection connection = this.connection;
        // URL of the current connection, which after redirects is the last hop, or null when no
        // connection is held.
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    @Nullable
    public final Map getHeaders() {
        HttpURLConnection connection = this.connection;
        // Headers of the current response, or null before open or after close.
        return connection == null ? null : connection.getHeaderFields();
    }
}
