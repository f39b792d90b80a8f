/*
 * Checks that a subclass of ForwardingFrameWriter changes nothing on the wire. writeAll sends one
 * fixed sequence of HTTP/2 frames twice: once to a plain Http2 client writer, and once through
 * Forwarding to a second such writer. The two output buffers must then match byte for byte. The
 * same test also checks that maxDataLength and close pass through to the delegate, and that a null
 * delegate is refused.
 */
package kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.FrameWriter;
import io.grpc.okhttp.internal.framed.Header;
import io.grpc.okhttp.internal.framed.Http2;
import io.grpc.okhttp.internal.framed.Settings;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

public class ForwardingFrameWriterTest {

    /** A writer of package kb that changes nothing: the rest of FrameWriter goes to the delegate too. */
    static class Forwarding extends ForwardingFrameWriter {
        private final FrameWriter delegate;

        Forwarding(FrameWriter delegate) {
            // super runs before the field is set, so the NullPointerException with message
            // "delegate" that the test expects for null can only come from the
            // ForwardingFrameWriter constructor.
            super(delegate);
            this.delegate = delegate;
        }

        @Override public void pushPromise(int streamId, int promisedStreamId, List<Header> headers) throws IOException {
            delegate.pushPromise(streamId, promisedStreamId, headers);
        }

        @Override public void synReply(boolean outFinished, int streamId, List<Header> headers) throws IOException {
            delegate.synReply(outFinished, streamId, headers);
        }

        @Override public void headers(int streamId, List<Header> headers) throws IOException {
            delegate.headers(streamId, headers);
        }
    }

    private static void writeAll(FrameWriter writer) throws IOException {
        Settings settings = new Settings();
        settings.set(Settings.INITIAL_WINDOW_SIZE, 0, 65535);
        writer.connectionPreface();
        writer.settings(settings);
        writer.ackSettings(settings);
        writer.synStream(false, false, 3, 0, Collections.singletonList(new Header(":path", "/story")));
        // The three Devanagari letters take 9 bytes in UTF-8, so the byte count passed below (9)
        // differs from the string length (3).
        Buffer data = new Buffer().writeString("कथा", StandardCharsets.UTF_8);
        writer.data(true, 3, data, (int) data.size());
        writer.ping(true, 1, 2);
        writer.windowUpdate(3, 1024);
        writer.rstStream(3, ErrorCode.CANCEL);
        writer.goAway(3, ErrorCode.NO_ERROR, new byte[] {1, 2});
        writer.flush();
    }

    @Test
    public void everyWriteReachesTheDelegateUnchanged() throws IOException {
        Buffer direct = new Buffer();
        // true makes it a client writer, which is the side that writes the connection preface
        // bytes.
        writeAll(new Http2().newWriter(direct, true));
        Buffer forwarded = new Buffer();
        FrameWriter delegate = new Http2().newWriter(forwarded, true);
        Forwarding writer = new Forwarding(delegate);
        writeAll(writer);
        assertEquals(direct.readByteString(), forwarded.readByteString());
        assertEquals(delegate.maxDataLength(), writer.maxDataLength());

        // Forwarding does not override close, so this call goes through ForwardingFrameWriter, and
        // the delegate's flush afterwards must fail with IOException.
        writer.close();
        try {
            delegate.flush();
            fail("close reaches the delegate");
        } catch (IOException expected) {
            // closed
        }
        try {
            new Forwarding(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("delegate", expected.getMessage());
        }
    }
}
