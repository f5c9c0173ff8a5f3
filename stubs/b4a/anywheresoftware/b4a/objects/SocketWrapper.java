// Stand-in for the Basic4Android runtime (Network library): written from the app's call sites.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A TCP client socket. Connect runs on a background thread and raises {@code <event>_connected(success)}. */
public class SocketWrapper {
    private Socket socket;
    private String eventName;
    private int timeout;

    public void Initialize(String eventName) {
        this.eventName = eventName;
        socket = new Socket();
    }

    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket s = socket;
        new Thread(() -> {
            boolean ok;
            try {
                s.connect(new InetSocketAddress(host, port), timeout);
                s.setSoTimeout(this.timeout);
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
                ok = false;
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {ok});
        }).start();
    }

    public void setTimeOut(int timeout) throws IOException {
        this.timeout = timeout;
        if (socket.isConnected()) socket.setSoTimeout(timeout);
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** Closing a socket that was never initialized does nothing (the app closes on pause). */
    public void Close() throws IOException {
        if (socket != null) socket.close();
    }

    /** A UDP socket bound to a port; a daemon thread raises {@code <event>_packetarrived(packet)} per datagram. */
    public static class UDPSocket {
        private DatagramSocket socket;
        private final ExecutorService sender = Executors.newSingleThreadExecutor();

        public void Initialize(final BA ba, final String eventName, int port, final int bufferSize) throws IOException {
            final DatagramSocket s = new DatagramSocket(port);
            s.setBroadcast(true);
            socket = s;
            Thread t = new Thread(() -> {
                while (!s.isClosed()) {
                    DatagramPacket p = new DatagramPacket(new byte[bufferSize], bufferSize);
                    try {
                        s.receive(p);
                    } catch (IOException e) {
                        return;
                    }
                    UDPPacket packet = new UDPPacket();
                    packet.data = Arrays.copyOf(p.getData(), p.getLength());
                    packet.length = p.getLength();
                    packet.host = p.getAddress().getHostAddress();
                    packet.port = p.getPort();
                    ba.raiseEventFromDifferentThread(UDPSocket.this, null, 0, eventName + "_packetarrived", false, new Object[] {packet});
                }
            });
            t.setDaemon(true);
            t.start();
        }

        /** Sends on a background thread (Android forbids network calls on the main thread). */
        public void Send(final UDPPacket packet) {
            final DatagramSocket s = socket;
            sender.execute(() -> {
                try {
                    s.send(new DatagramPacket(packet.data, packet.offset, packet.length, InetAddress.getByName(packet.host), packet.port));
                } catch (IOException e) {
                    android.util.Log.e("B4A", "UDP send failed", e);
                }
            });
        }

        public static class UDPPacket {
            byte[] data;
            int offset, length, port;
            String host;

            public void Initialize2(byte[] data, int offset, int length, String host, int port) {
                this.data = data;
                this.offset = offset;
                this.length = length;
                this.host = host;
                this.port = port;
            }

            public int getLength() {
                return length;
            }

            public byte[] getData() {
                return data;
            }
        }
    }

    /** A listening TCP socket; the app uses it only to read this machine's addresses. */
    public static class ServerSocketWrapper {
        private ServerSocket server;

        /**
         * In this stub ba and eventName are ignored and the socket is only opened; nothing ever
         * accepts a connection, unlike the library, whose Listen raises <event>_NewConnection.
         */
        public void Initialize(BA ba, int port, String eventName) throws IOException {
            server = new ServerSocket(port);
        }

        public String GetMyIP() throws IOException {
            return firstIPv4();
        }

        /**
         * This stub gives the same answer as GetMyIP, the first non-loopback IPv4 address of any
         * interface, whereas the library looks only at the Wi-Fi network.
         */
        public String GetMyWifiIP() throws IOException {
            return firstIPv4();
        }

        private static String firstIPv4() throws IOException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
                }
            }
            return "127.0.0.1";
        }
    }
}
