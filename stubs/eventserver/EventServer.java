/*
 * Stand-in for the event server (the real one can't be had): a small HTTP server on this machine
 * (127.0.0.1, a port of the system's choosing) that takes the app's uploads and keeps each request
 * it is sent. Point the app at it with the system property event.server.url (see HttpManager.post).
 * It reads the requests itself, as the app's header names are hidden texts that may be empty.
 */
package eventserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventServer {
    /** One request as received: its first line, header lines and body. */
    public static final class Request {
        public final String line;
        public final List<String> headers;
        public final String body;

        Request(String line, List<String> headers, String body) {
            this.line = line;
            this.headers = headers;
            this.body = body;
        }
    }

    /** Every request received, oldest first. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The body of the replies (JSON). */
    public volatile String reply = "{}";
    private final ServerSocket socket;

    public EventServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "event-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address to set as event.server.url. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = new BufferedInputStream(client.getInputStream());
                String line = readLine(in);
                List<String> headers = new ArrayList<>();
                int length = 0;
                for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                    headers.add(h);
                    if (h.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(h.substring(15).trim());
                    }
                }
                byte[] body = in.readNBytes(length);
                requests.add(new Request(line, headers, new String(body, StandardCharsets.UTF_8)));
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                OutputStream os = client.getOutputStream();
                os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
            } catch (IOException | RuntimeException e) {
                // a closed socket ends the loop; a broken request is dropped
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
