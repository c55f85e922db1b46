/*
 * A trace of raw traffic kept in memory: when enabled, each write appends bytes under a key (such
 * as a connection or stream name), and getData returns all bytes written under that key.
 */
package WeldeTix;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

class TraceLog {

    private final boolean enabled;
    private final HashMap<String, ByteArrayOutputStream> entries = new HashMap<>();

    public TraceLog(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void write(String key, byte[] data, int offset, int length) {
        entries.computeIfAbsent(key, k -> new ByteArrayOutputStream()).write(data, offset, length);
    }

    public synchronized byte[] getData(String key) {
        ByteArrayOutputStream entry = entries.get(key);
        return entry == null ? new byte[0] : entry.toByteArray();
    }
}
