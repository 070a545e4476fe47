package app.security.tls;

import java.security.cert.X509Certificate;

/**
 * Declares the lookup of the certificate that issued and signed a given certificate.
 */
public interface CertificateChainCleaner {
    X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate);
}
