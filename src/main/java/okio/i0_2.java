/*
 * Offers static entry points for buffering and for opening sinks and sources. Each method hands
 * its argument straight to the same-named function in Okio__OkioKt or Okio__JvmOkioKt and returns
 * the result. The buffer overloads wrap a Sink or Source in its buffered form, while sink and
 * source open byte streams over sockets, files and input streams. isAndroidGetsocketnameError
 * tests an AssertionError.
 */
package okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public abstract class i0_2
{
  public static final BufferedSink buffer(Sink sink)
  {
    return Okio__OkioKt.buffer(sink);
  }
  
  public static final BufferedSource buffer(Source source)
  {
    return Okio__OkioKt.buffer(source);
  }
  
  public static final boolean isAndroidGetsocketnameError(AssertionError error)
  {
    return Okio__JvmOkioKt.isAndroidGetsocketnameError(error);
  }
  
  public static final Sink sink(Socket socket)
    throws IOException
  {
    return Okio__JvmOkioKt.sink(socket);
  }
  
  public static final Source source(File file)
  {
    return Okio__JvmOkioKt.source(file);
  }
  
  public static final Source source(InputStream stream)
  {
    return Okio__JvmOkioKt.source(stream);
  }
  
  public static final Source source(Socket socket)
    throws IOException
  {
    return Okio__JvmOkioKt.source(socket);
  }
}
