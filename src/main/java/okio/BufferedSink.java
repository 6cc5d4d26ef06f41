/*
 * Declares a Sink that exposes its own Buffer and an OutputStream view, adding writes for
 * ByteString, byte arrays and slices, whole Sources and UTF-8 strings. Each write returns a
 * BufferedSink, so calls can be chained.
 */
package okio;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public abstract interface BufferedSink
  extends Sink, WritableByteChannel
{
  public abstract Buffer buffer();
  
  @Override
  public abstract void flush();
  
  public abstract OutputStream outputStream();
  
  public abstract BufferedSink write(ByteString byteString);
  
  public abstract BufferedSink write(byte[] source);
  
  public abstract BufferedSink write(byte[] source, int offset, int byteCount);
  
  /**
   * Drains the given Source into this sink and returns a byte count.
   */
  public abstract long writeAll(Source source);
  
  public abstract BufferedSink B(int value);
  
  public abstract BufferedSink N(long value);
  
  public abstract BufferedSink p(int value);
  
  public abstract BufferedSink p0(long value);
  
  public abstract BufferedSink s(int value);
  
  public abstract BufferedSink writeUtf8(String string);
}
