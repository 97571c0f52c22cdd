/*
 * Collects written characters into a buffer line by line, using a newline as the separator.
 */
package app.fragment;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public void flushBuffer() {
        StringBuilder sbSealedSupplier = this.buffer;
        // An empty buffer is skipped, so consecutive newlines produce no extra work.
        if (sbSealedSupplier.length() > 0) {
            // The completed line is built and then dropped.
            sbSealedSupplier.toString();
            sbSealedSupplier.delete(0, sbSealedSupplier.length());
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Newlines are never stored; for example, "ab\ncd" clears after "ab" and leaves "cd"
        // buffered until the next flush or close.
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void close() {
        flushBuffer();
    }
}
