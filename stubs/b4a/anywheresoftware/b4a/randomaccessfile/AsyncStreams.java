// Stand-in for the Basic4Android runtime (RandomAccessFile library): written from the app's call sites.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the input stream on a background thread and raises {@code <event>_newdata(bytes)} per read,
 * {@code <event>_error} on a read failure and {@code <event>_terminated} when the peer closes, on the main thread.
 * Writes are queued to a writer thread. A Close() by the app ends the session silently.
 */
public class AsyncStreams {
    private Session session;

    private static class Session {
        InputStream in;
        OutputStream out;
        volatile boolean closed;
        final ExecutorService writer = Executors.newSingleThreadExecutor();

        void close() {
            closed = true;
            writer.shutdown();
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void Initialize(final BA ba, InputStream in, OutputStream out, final String eventName) {
        final Session s = new Session();
        s.in = in;
        s.out = out;
        session = s;
        new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = s.in.read(buffer)) > 0) {
                    if (s.closed) return;
                    ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_newdata", false,
                            new Object[] {Arrays.copyOf(buffer, n)});
                }
                if (!s.closed) ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_terminated", false, new Object[0]);
            } catch (IOException e) {
                if (s.closed) return;
                ba.setLastException(e);
                ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_error", false, new Object[0]);
            }
        }).start();
    }

    public boolean IsInitialized() {
        return session != null && !session.closed;
    }

    public void Write2(byte[] data, int offset, int length) {
        final Session s = session;
        final byte[] copy = Arrays.copyOfRange(data, offset, offset + length);
        s.writer.execute(() -> {
            try {
                s.out.write(copy);
                s.out.flush();
            } catch (IOException e) {
                // A failed write is only logged in this stub, unlike the B4A library, which raises
                // the <event>_error event for write failures as it does for read failures.
                android.util.Log.e("B4A", "AsyncStreams write failed", e);
            }
        });
    }

    /** Closing streams that were never initialized does nothing (the app closes on pause). */
    public void Close() {
        if (session != null) session.close();
    }

    /** Closes once the queued writes are sent. */
    public void SendAllAndClose() {
        final Session s = session;
        s.writer.execute(s::close);
    }
}
