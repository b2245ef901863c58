/*
 * Stream wrapper whose skip loops until the full count is skipped or the stream ends, rather than
 * returning after one short skip.
 */
package com.zaltatra.core.image;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ThumbSkipInputStream extends FilterInputStream {
    public ThumbSkipInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final long skip(long n) throws IOException {
        long position = 0L;
        while (position < n) {
            long skipped = this.in.skip(n - position);
            // A zero skip triggers a single-byte read to tell a stall from end of stream; for
            // example, skip(8) with 5 bytes left returns 5.
            if (skipped == 0L) {
                if (this.read() < 0) {
                    break;
                }
                skipped = 1L;
            }
            position += skipped;
        }
        return position;
    }
}
