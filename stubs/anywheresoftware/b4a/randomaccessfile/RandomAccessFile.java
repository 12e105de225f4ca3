// Stand-in for the B4A runtime (no registry serves it): written from the project's calls only.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads and writes a file at given positions, numbers in the byte order chosen at Initialize2. */
public class RandomAccessFile {
    private java.io.RandomAccessFile raf;
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    /** Opens dir/name ("r" when readOnly, else "rw", which makes a missing file). */
    public void Initialize2(String dir, String name, boolean readOnly, boolean littleEndian) throws IOException {
        java.io.File f = dir.length() == 0 ? new java.io.File(name) : new java.io.File(dir, name);
        raf = new java.io.RandomAccessFile(f, readOnly ? "r" : "rw");
        order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    /** Reads up to len bytes into buf from start; returns how many were read (0 at the end of the file). */
    public int ReadBytes(byte[] buf, int start, int len, long position) throws IOException {
        int count = 0;
        if (len <= 0)
            return 0;
        raf.seek(position);
        while (count < len) {
            int n = raf.read(buf, start + count, len - count);
            if (n < 0)
                break;
            count += n;
        }
        return count;
    }

    /** Bytes missing past the end of the file count as 0. */
    public int ReadInt(long position) throws IOException {
        return read(position, 4).getInt(0);
    }

    public short ReadShort(long position) throws IOException {
        return read(position, 2).getShort(0);
    }

    public void WriteBytes(byte[] buf, int start, int len, long position) throws IOException {
        raf.seek(position);
        raf.write(buf, start, len);
    }

    public void WriteInt(int value, long position) throws IOException {
        WriteBytes(ByteBuffer.allocate(4).order(order).putInt(value).array(), 0, 4, position);
    }

    public void WriteShort(short value, long position) throws IOException {
        WriteBytes(ByteBuffer.allocate(2).order(order).putShort(value).array(), 0, 2, position);
    }

    public void Close() throws IOException {
        if (raf != null)
            raf.close();
        raf = null;
    }

    private ByteBuffer read(long position, int len) throws IOException {
        byte[] b = new byte[len];
        ReadBytes(b, 0, len, position);
        return ByteBuffer.wrap(b).order(order);
    }
}
