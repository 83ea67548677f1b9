/*
 * Wraps an InputStream together with a byte-array pool in a t and marks it at construction, so
 * each call to a() rewinds to that mark and hands back the same stream for another read. The
 * nested factory builds one per InputStream.
 */
package com.bumptech.glide.load.a;

import com.bumptech.glide.load.d.a.t;

import java.io.IOException;
import java.io.InputStream;

public final class l implements e_2<InputStream> {
    private final t bufferedStream;

    public static final class a_2 implements e_2.a_2<InputStream> {
        private final com.bumptech.glide.load.b.a.b_2 pool;

        public a_2(com.bumptech.glide.load.b.a.b_2 byteArrayPool) {
            this.pool = byteArrayPool;
        }

        @Override
        public e_2<InputStream> a(InputStream inputStream) {
            return new l(inputStream, this.pool);
        }

        @Override
        public Class<InputStream> a() {
            return InputStream.class;
        }
    }

    @Override
    public void b() {
        this.bufferedStream.f();
    }

    l(InputStream inputStream, com.bumptech.glide.load.b.a.b_2 byteArrayPool) {
        this.bufferedStream = new t(inputStream, byteArrayPool);
        // By the InputStream contract, reading more than 5242880 bytes past this mark may
        // invalidate it, after which reset in a() can fail.
        this.bufferedStream.mark(5242880);
    }

    @Override
    public InputStream a() throws IOException {
        this.bufferedStream.reset();
        return this.bufferedStream;
    }
}
