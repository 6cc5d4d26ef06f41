/*
 * Declares one HTTP request that can run with execute or enqueue, be cancelled, checked and
 * cloned; Factory makes Calls from Requests.
 */
package okhttp3;

import okio.Timeout;

public interface Call
  extends Cloneable
{
  public abstract void cancel();
  
  public abstract Call clone();
  
  public abstract void enqueue(Callback callback);
  
  public abstract Response execute();
  
  public abstract boolean isCanceled();
  
  public abstract Request request();
  
  public abstract Timeout timeout();
  
  public static abstract interface Factory
  {
    public abstract Call newCall(Request request);
  }
}
