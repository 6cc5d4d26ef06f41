/*
 * Declares a hook that takes a Chain and returns a Response; the Chain exposes request, call and
 * connection, and proceed passes a Request on.
 */
package okhttp3;

public abstract interface Interceptor
{
  public abstract Response intercept(Chain chain);
  
  public static abstract interface Chain
  {
    public abstract Connection connection();
    
    public abstract Call call();
    
    public abstract Request request();
    
    public abstract Response proceed(Request request);
  }
}
