// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// The port that the app's proxy setting names: a CONNECT to one of the app's https addresses is
// tunnelled to the stand-in's HTTPS server; the server speaks no plain http, so any other request
// is refused.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

final class Proxy {
    private Proxy() {}

    /** Accepts connections on the listener until it is closed. */
    static void serve(ServerSocket listener, int tlsPort, ExecutorService pool) {
        pool.execute(() -> {
            while (!listener.isClosed()) {
                Socket client;
                try {
                    client = listener.accept();
                } catch (IOException closed) {
                    return;
                }
                try {
                    pool.execute(() -> route(client, tlsPort, pool));
                } catch (RejectedExecutionException stopped) {
                    try { client.close(); } catch (IOException ignored) { }
                    return;
                }
            }
        });
    }

    private static void route(Socket client, int tlsPort, ExecutorService pool) {
        try (client) {
            InputStream in = client.getInputStream();
            if (!line(in).startsWith("CONNECT ")) {
                client.getOutputStream().write(("HTTP/1.1 403 Forbidden\r\nContent-Length: 10\r\nConnection: close\r\n\r\n"
                        + "https only").getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            while (!line(in).isEmpty()) { /* the CONNECT's headers */ }
            try (Socket server = new Socket("127.0.0.1", tlsPort)) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                pool.execute(() -> pipe(server, client));
                pipe(client, server);
            }
        } catch (IOException | RejectedExecutionException ignored) {
            // the client went away, or the stand-in stopped
        }
    }

    /** One header line without its line end. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1 && b != '\n'; )
            if (b != '\r') out.write(b);
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed
        }
    }
}
