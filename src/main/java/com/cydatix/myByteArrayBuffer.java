/*
 * Every method locks the instance, so an append and a read never interleave. An overflowing append
 * at least doubles the array, and Clear resets only the count, keeping the capacity. A negative
 * capacity in Initialize gives an empty array.
 */
package com.cydatix;

/** The growable byte buffer wavdraw fills from the capture thread and reads from its drawing thread. */
public class myByteArrayBuffer {
    private byte[] data = new byte[0];
    private int count = 0;

    public synchronized void Initialize(int capacity) {
        data = new byte[Math.max(capacity, 0)];
        count = 0;
    }

    public synchronized void AppendByte(byte[] bytes, int start, int length) {
        if (count + length > data.length)
            data = java.util.Arrays.copyOf(data, Math.max(2 * data.length, count + length));
        System.arraycopy(bytes, start, data, count, length);
        count += length;
    }

    public synchronized byte[] ToByteArray() {
        return java.util.Arrays.copyOf(data, count);
    }

    public synchronized int length() {
        return count;
    }

    public synchronized byte ByteAt(int index) {
        return data[index];
    }

    public synchronized void Clear() {
        count = 0;
    }
}
