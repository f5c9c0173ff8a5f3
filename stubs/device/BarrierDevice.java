// Stand-in for a barrier controller device: answers the app's TCP command frames with an acknowledge frame.
// Run: java stubs/device/BarrierDevice.java <port>   (listens on 127.0.0.1:<port>)
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class BarrierDevice {
    static final int CMD_ACK = 75;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("Barrier device stand-in listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket s = server.accept()) {
                    s.setSoTimeout(5000);
                    serve(s);
                } catch (Exception e) {
                    System.out.println("connection error: " + e);
                }
            }
        }
    }

    // Frame: 5-byte header (byte 1 device id, byte 2 command, byte 4 data length), data, XOR checksum byte.
    static void serve(Socket s) throws Exception {
        InputStream in = s.getInputStream();
        byte[] header = in.readNBytes(5);
        if (header.length < 5) {
            System.out.println("RX short frame: " + hex(header, header.length));
            return;
        }
        int len = header[4] & 0xFF;
        byte[] frame = new byte[5 + len + 1];
        System.arraycopy(header, 0, frame, 0, 5);
        int n = 5 + in.readNBytes(frame, 5, len + 1);
        System.out.println("RX " + hex(frame, n));
        if (n < frame.length || xor(frame, frame.length) != 0) {
            System.out.println("checksum error or short frame: no answer, closing");
            return;
        }
        byte[] ack = {0x02, frame[1], (byte) CMD_ACK, 0, 0, 0};
        ack[5] = xor(ack, 5);
        OutputStream out = s.getOutputStream();
        out.write(ack);
        out.flush();
        System.out.println("TX " + hex(ack, ack.length));
        s.shutdownOutput();
        while (in.read() != -1) { } // wait for the app to close its side
    }

    static byte xor(byte[] b, int n) {
        byte x = 0;
        for (int i = 0; i < n; i++) x ^= b[i];
        return x;
    }

    static String hex(byte[] b, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(String.format("%02X ", b[i]));
        return sb.toString().trim();
    }
}
