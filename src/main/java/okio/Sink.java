/*
 * Declares a closeable, flushable byte destination that takes a byte count from a Buffer and has a
 * Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;

public abstract interface Sink
  extends Closeable, Flushable
{
  @Override
  public abstract void close();
  
  @Override
  public abstract void flush();
  
  public abstract Timeout timeout();
  
  public abstract void write(Buffer source, long byteCount);
}
