/*
 * Implements FrameWriter by passing each call, with its arguments unchanged, straight to a wrapped
 * writer and returning its result. Being abstract, it lets a subclass override only the frame
 * writes it wants to alter or observe and inherit plain forwarding for the rest. No state is kept
 * beyond the delegate, so any IOException comes from the delegate and propagates unchanged.
 */
package kb;

import java.io.IOException;
import java.util.List;

import com.google.common.base.Preconditions;
import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.FrameWriter;
import io.grpc.okhttp.internal.framed.Settings;
import okio.Buffer;

/** Forwards every write operation to a delegate writer. */
abstract class ForwardingFrameWriter implements FrameWriter {

  private final FrameWriter delegate;

  public ForwardingFrameWriter(FrameWriter delegate) {
    // Rejects a null delegate at construction with a NullPointerException naming it, so later
    // forwarding calls cannot fail on a missing writer.
    this.delegate = Preconditions.checkNotNull(delegate, "delegate");
  }

  @Override
  public void ackSettings(Settings settings) throws IOException {
    delegate.ackSettings(settings);
  }

  @Override
  public void ping(boolean ack, int payload1, int payload2) throws IOException {
    delegate.ping(ack, payload1, payload2);
  }

  @Override
  public void rstStream(int streamId, ErrorCode errorCode) throws IOException {
    delegate.rstStream(streamId, errorCode);
  }

  @Override
  public void settings(Settings settings) throws IOException {
    delegate.settings(settings);
  }

  @Override
  public void data(boolean outFinished, int streamId, Buffer source, int byteCount)
      throws IOException {
    delegate.data(outFinished, streamId, source, byteCount);
  }

  @Override
  public void goAway(int lastGoodStreamId, ErrorCode errorCode,
      byte[] debugData) throws IOException {
    delegate.goAway(lastGoodStreamId, errorCode, debugData);
  }

  @Override
  public void windowUpdate(int streamId, long windowSizeIncrement)
      throws IOException {
    delegate.windowUpdate(streamId, windowSizeIncrement);
  }

  @Override
  public void connectionPreface() throws IOException {
    delegate.connectionPreface();
  }

  @Override
  public void flush() throws IOException {
    delegate.flush();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public int maxDataLength() {
    return delegate.maxDataLength();
  }

  /**
   * The header block stays a raw List and is passed on untouched, with no check on its element
   * types.
   */
  @Override public void synStream(boolean outFinished, boolean inFinished, int streamId,
      int associatedStreamId, List headerBlock) throws IOException {
    delegate.synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
  }
}
