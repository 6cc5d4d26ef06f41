/*
 * Holds certificates and builds from them a trust manager and a TLS socket factory that take only
 * those certificates as trust anchors. Builder gathers the certificates of several SessionInfo
 * objects, and build puts them all into one in-memory key store. Only build sets the factory and
 * the manager, so a SessionInfo made with the constructor alone returns null from both getters.
 */
package pinning;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trusted certificates of the pinned TLS sessions, with the socket factory and trust manager
 * that accept only them.
 */
public class SessionInfo {
    private final List<X509Certificate> certificates;
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    /**
     * Package-private: used by SessionInfoParser for a single certificate and by Builder for the
     * merged set.
     */
    SessionInfo(List<X509Certificate> certificates) {
        this.certificates = certificates;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public static class Builder {
        private final List<X509Certificate> certificates = new ArrayList<>();

        public Builder add(SessionInfo info) {
            certificates.addAll(info.certificates);
            return this;
        }

        public SessionInfo build() throws Exception {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; setCertificateEntry throws on a store that
            // was never loaded.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.size(); i++) {
                // The aliases cert0, cert1 and so on must all differ, or a later entry would
                // replace an earlier one.
                keyStore.setCertificateEntry("cert" + i, certificates.get(i));
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            SessionInfo info = new SessionInfo(certificates);
            // Takes the first manager the factory returns; the cast assumes it is an
            // X509TrustManager.
            info.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // There are no key managers and the default random source is used, so the context only
            // checks servers and sends no client certificate.
            context.init(null, new TrustManager[]{info.trustManager}, null);
            info.sslSocketFactory = context.getSocketFactory();
            return info;
        }
    }
}
