/*
 * Declares a closeable byte source that reads up to a byte count into a Buffer, with a Timeout.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public abstract interface Source
  extends Closeable
{
  @Override
  public abstract void close() throws IOException;
  
  public abstract long read(Buffer sink, long byteCount);
  
  public abstract Timeout timeout();
}
