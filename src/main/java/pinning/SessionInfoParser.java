/*
 * Turns the text of one PEM certificate into a SessionInfo holding only that certificate, ready to
 * be merged with others by SessionInfo.Builder; text that is not a readable certificate throws.
 */
package pinning;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;

/** Reads one PEM certificate (an asset under certificates/). */
public class SessionInfoParser {

    public static SessionInfo parse(String pem) throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
        return new SessionInfo(Collections.singletonList(certificate));
    }
}
