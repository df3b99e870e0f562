/*
 * Collects bytes from write(byte[], int, int) in a 64 KiB array and passes them to the file only
 * in flushBuffer, with count holding how many bytes are pending. seek and close call flushBuffer
 * first, so pending bytes reach the file at the position they were written for, before the pointer
 * moves or the file shuts.
 */
package com.library.update;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile that gathers write(byte[], int, int) calls in a buffer and writes them out on
 * seek, on close and when the buffer is full, so a "rwd" file is synced once per buffer instead of
 * once per write.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

    private final byte[] buffer = new byte[64 * 1024];
    private int count;

    public BufferedRandomAccessFile(String name, String mode) throws FileNotFoundException {
        super(name, mode);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // The buffer is flushed when len will not fit in what is left. For example, with count
        // 60000 and len 8000, the 60000 pending bytes are written first and the 8000 are then
        // copied to the start.
        if (len > buffer.length - count) {
            flushBuffer();
        }
        // A write of 65536 bytes or more skips the buffer. The flush above has already emptied the
        // buffer, so earlier bytes still land before these.
        if (len >= buffer.length) {
            super.write(b, off, len);
        } else {
            System.arraycopy(b, off, buffer, count, len);
            count += len;
        }
    }

    @Override
    public void seek(long pos) throws IOException {
        // The flush must come before super.seek, or the pending bytes would be written at the new
        // position.
        flushBuffer();
        super.seek(pos);
    }

    @Override
    public void close() throws IOException {
        flushBuffer();
        super.close();
    }

    private void flushBuffer() throws IOException {
        if (count > 0) {
            super.write(buffer, 0, count);
            count = 0;
        }
    }
}
