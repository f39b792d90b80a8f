package kb;

import java.io.IOException;
import java.util.List;

/** Forwards every write operation to a delegate writer. */
abstract class c_2 implements mb.c_2 {

  /**
   * Every method below passes its arguments to this writer unchanged; subclasses can override
   * single methods to alter one operation.
   */
  private final mb.c_2 delegate;

  /**
   * The writer given here receives every call made on this object.
   */
  public c_2(mb.c_2 delegate) {
    this.delegate = (mb.c_2) z6.k_2.o(delegate, "delegate");
  }

  @Override
  public void N0(mb.i_2 settings) throws IOException {
    delegate.N0(settings);
  }

  @Override
  public void b(boolean ack, int payload1, int payload2) throws IOException {
    delegate.b(ack, payload1, payload2);
  }

  @Override
  public void f(int streamId, mb.a_2 errorCode) throws IOException {
    delegate.f(streamId, errorCode);
  }

  @Override
  public void h0(mb.i_2 settings) throws IOException {
    delegate.h0(settings);
  }

  @Override
  public void O(boolean outFinished, int streamId, okio.c_2 source, int byteCount)
      throws IOException {
    delegate.O(outFinished, streamId, source, byteCount);
  }

  @Override
  public void C0(int lastGoodStreamId, mb.a_2 errorCode,
      byte[] debugData) throws IOException {
    delegate.C0(lastGoodStreamId, errorCode, debugData);
  }

  @Override
  public void a(int streamId, long windowSizeIncrement)
      throws IOException {
    delegate.a(streamId, windowSizeIncrement);
  }

  @Override
  public void L() throws IOException {
    delegate.L();
  }

  @Override
  public void flush() throws IOException {
    // Flush and close pass straight through; this wrapper keeps no buffer of its own.
    delegate.flush();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public int R0() {
    // Returns the delegate's value as is.
    return delegate.R0();
  }

  @Override public void S0(boolean outFinished, boolean inFinished, int streamId,
      int associatedStreamId, List headerBlock) throws IOException {
    // headerBlock is a raw List and is handed on without copying or checks.
    delegate.S0(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
  }
}
