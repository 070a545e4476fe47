/*
 * Finds a certificate's issuer among a fixed set of X509 certificates. The constructor groups the
 * given certificates by subject name, and findByIssuerAndSignature looks up the group named by a
 * certificate's issuer and returns the first member whose public key verifies that certificate's
 * signature, or null if none does.
 */
package app.security.tls;

import Flags.Checks;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import app.datamatrix.BarcodeHelper;

public final class BasicCertificateChainCleaner implements CertificateChainCleaner {
    /**
     * Keys are subject X500Principals and values are LinkedHashSets, so certificates sharing a
     * subject keep the order they were passed in and equal duplicates are stored once.
     */
    public final LinkedHashMap certificatesBySubject = new LinkedHashMap();

    public BasicCertificateChainCleaner(X509Certificate... x509CertificateArr) {
        Checks.requireNotNullParameter(x509CertificateArr, BarcodeHelper.decode(""));
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Checks.requireNotNullValue(subjectX500Principal, BarcodeHelper.decode(""));
            Object obj = this.certificatesBySubject.get(subjectX500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                this.certificatesBySubject.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(x509Certificate);
        }
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        Checks.requireNotNullParameter(certificate, BarcodeHelper.decode(""));
        X500Principal issuerX500Principal = certificate.getIssuerX500Principal();
        // Only certificates whose subject equals this issuer name are tried; an issuer absent from
        // the map yields null without any signature check.
        Iterable candidates = (Set) this.certificatesBySubject.get(issuerX500Principal);
        Object obj = null;
        if (candidates == null) {
            return null;
        }
        for (Object candidate : candidates) {
            Certificate issuerCertificate = (X509Certificate) candidate;
            // The candidate is the issuer if its public key verifies the certificate's signature.
            boolean verified = false;
            // Any exception from verify, whether a bad signature or an unusable key, counts as no
            // match and the next candidate is tried.
            try {
                certificate.verify(issuerCertificate.getPublicKey());
                verified = true;
            } catch (Exception unused) {
            }
            if (verified) {
                obj = candidate;
                break;
            }
        }
        return (X509Certificate) obj;
    }

    public boolean equals(Object obj) {
        if (obj != this) {
            // Two cleaners are equal when their subject maps hold equal sets, whatever order the
            // certificates were passed in.
            return (obj instanceof BasicCertificateChainCleaner) && Checks.isEqual(((BasicCertificateChainCleaner) obj).certificatesBySubject, this.certificatesBySubject);
        }
        return true;
    }

    public int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}
