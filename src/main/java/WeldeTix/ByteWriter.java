/*
 * An HTTP GET client that collects the response body in memory. fetch sends the request, through
 * the given proxy or directly when it is null, while holding the lock, and toByteArray returns
 * the body read.
 */
package WeldeTix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class ByteWriter extends ByteArrayOutputStream {

    private final Proxy proxy;
    private final Object lock;
    /** Seconds for the connect and for each read; 0 waits without limit. */
    private int timeout;

    public ByteWriter(Proxy proxy, Object lock) {
        this.proxy = proxy;
        this.lock = lock;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void fetch(String url) throws IOException {
        synchronized (lock) {
            URL target = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
            try {
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(timeout * 1000);
                connection.setReadTimeout(timeout * 1000);
                // An error status makes getInputStream throw, so only a successful body is kept.
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(this);
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
