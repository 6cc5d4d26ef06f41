/*
 * Declares per-platform TLS socket handling: whether the adapter is supported and matches a given
 * SSLSocket, setting TLS extensions from a hostname and protocol list, and reading the selected
 * protocol.
 */
package okhttp3.internal.platform.android;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public abstract interface SocketAdapter
{
  public abstract void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException;
  
  public abstract String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;
  
  public abstract boolean isSupported();
  
  public abstract boolean matchesSocket(SSLSocket sslSocket);
}
