// Stand-in for the Basic4Android runtime (RandomAccessFile library): written from the app's call sites.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Turns the values the settings store keeps into bytes and back: one tag byte, then the value. */
public class B4XSerializator {
    private static final byte NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, SHORT = 6, BYTE = 7,
            BOOLEAN = 8, CHAR = 9, BYTES = 10;

    public byte[] ConvertObjectToBytes(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            byte[] b = ((String) o).getBytes("UTF-8");
            out.writeByte(STRING);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) o);
        } else if (o instanceof Short) {
            out.writeByte(SHORT);
            out.writeShort((Short) o);
        } else if (o instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) o);
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof Character) {
            out.writeByte(CHAR);
            out.writeChar((Character) o);
        } else if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            out.writeByte(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else {
            // This stub handles only null, strings, boxed primitives and byte arrays, so a Map,
            // List or custom type throws here; the B4X library serializes those too. The byte
            // layout is the stub's own, so the library cannot read its bytes, and the stub cannot
            // read the library's.
            throw new IllegalArgumentException("Type not supported: " + o.getClass().getName());
        }
        return bytes.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        byte tag = in.readByte();
        switch (tag) {
            case NULL: return null;
            case STRING: case BYTES: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return tag == BYTES ? b : new String(b, "UTF-8");
            }
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case BOOLEAN: return in.readBoolean();
            case CHAR: return in.readChar();
            default: throw new IOException("Unknown tag: " + tag);
        }
    }
}
