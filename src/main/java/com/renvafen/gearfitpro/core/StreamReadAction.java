package com.renvafen.gearfitpro.core;

import java.io.InputStream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

// Reads the next chunk into the buffer and keeps the byte count in the shared counter.
final class StreamReadAction extends Lambda implements Function0 {
    final Ref.IntRef bytesRead;
    final InputStream stream;
    final byte[] buffer;

    StreamReadAction(
        Ref.IntRef bytesRead,
        InputStream stream, byte[] buffer
    ) {
        super(0);
        this.bytesRead = bytesRead;
        this.stream = stream;
        this.buffer = buffer;
    }

    @Override
    public Object invoke() {
        return read();
    }

    public final int read() {
        try {
            bytesRead.element = this.stream.read(this.buffer);
            return bytesRead.element;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
