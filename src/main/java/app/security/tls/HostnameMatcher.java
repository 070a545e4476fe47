/*
 * Acts as a HostnameVerifier that checks whether the TLS peer's first certificate names the host.
 * verify rejects non-ASCII hosts and hands the certificate to certificateMatchesHost, which
 * compares IP-address hosts with the certificate's iPAddress alternative names and other hosts,
 * lowercased, with its dNSName entries. getAltNamesOfType supplies both name lists, and isAscii
 * and toLowerCaseAscii prepare the host strings.
 */
package app.security.tls;

import hostutil.HostNames;

import Flags.Checks;

import textutil.StringMatching;

import netutil.NetUtil;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import kotlin.collections.EmptyList;

import util.DensityUtil;

import app.datamatrix.BarcodeHelper;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    // True when the UTF-8 encoded length equals the number of chars.
    public final boolean isAscii(String str) {
        int length = str.length();
        int endIndex = str.length();
        BarcodeHelper.decode("");
        if (endIndex < 0) {
            String message = DensityUtil.buildMessage("", new StringBuilder(), endIndex, "", 0);
            throw new IllegalArgumentException(message.toString());
        }
        if (endIndex > str.length()) {
            String message = BarcodeHelper.decode("") + endIndex + BarcodeHelper.decode("") + str.length();
            throw new IllegalArgumentException(message.toString());
        }
        // Counts UTF-8 bytes: a char under U+0080 adds 1, under U+0800 adds 2, a high surrogate
        // followed by a low surrogate adds 4 and skips both chars, an unpaired surrogate adds 1,
        // and any other char adds 3.
        long byteCount = 0L;
        int i = 0;
        while (i < endIndex) {
            char charAt = str.charAt(i);
            if (charAt < '\u0080') {
                byteCount += 1L;
            } else {
                int charSize;
                if (charAt < '\u0800') {
                    charSize = 2;
                } else {
                    if (charAt >= '\ud800' && charAt <= '\udfff') {
                        int next = i + 1;
                        char low;
                        if (next < endIndex) {
                            low = str.charAt(next);
                        } else {
                            low = '\0';
                        }
                        if (charAt <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                            byteCount += 4L;
                            i += 2;
                            continue;
                        }
                        byteCount += 1L;
                        i = next;
                        continue;
                    }
                    charSize = 3;
                }
                byteCount += (long) charSize;
            }
            i++;
        }
        // Any char needing more than one byte pushes the count past the length; for example "é"
        // has length 1 but counts 2 bytes, so the result is false.
        return length == (int) byteCount;
    }

    public final String toLowerCaseAscii(String str) {
        if (!isAscii(str)) {
            return str;
        }
        // Locale.US keeps the lowercasing fixed whatever the device's default locale, so for
        // example 'I' always becomes 'i'.
        Locale locale = Locale.US;
        Checks.requireNotNullValue(locale, BarcodeHelper.decode(""));
        String lowerCase = str.toLowerCase(locale);
        Checks.requireNotNullValue(lowerCase, BarcodeHelper.decode(""));
        return lowerCase;
    }

    public final boolean certificateMatchesHost(String host, X509Certificate x509Certificate) {
        Checks.requireNotNullParameter(host, BarcodeHelper.decode(""));
        Checks.requireNotNullParameter(x509Certificate, BarcodeHelper.decode(""));
        byte[] sharedBytes = NetUtil.SHARED_BYTES;
        BarcodeHelper.decode("");
        // IP-address hosts are matched only against type 7 names after both sides pass through
        // HostNames.normalize, and never fall through to DNS matching.
        boolean isIpAddress = NetUtil.IP_ADDRESS_PATTERN.matches(host);
        if (isIpAddress) {
            String normalizedHost = HostNames.normalize(host);
            List<String> ipAddresses = getAltNamesOfType(x509Certificate, 7);
            Iterator<String> iterator = ipAddresses.iterator();
            while (iterator.hasNext()) {
                if (Checks.isEqual(normalizedHost, HostNames.normalize(iterator.next()))) {
                    return true;
                }
            }
            return false;
        }
        String lowerCaseHost = toLowerCaseAscii(host);
        List<String> dnsNames = getAltNamesOfType(x509Certificate, 2);
        // A certificate without dNSName entries never matches a non-IP host; the subject common
        // name is not consulted.
        if (!dnsNames.isEmpty()) {
            Iterator<String> iterator = dnsNames.iterator();
            boolean matched;
            // In this do-while each continue jumps to the while test: matched true ends the loop
            // and returns true, matched false moves to the next pattern, and running out of
            // patterns returns false.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                String pattern = iterator.next();
                HostnameMatcher matcher = INSTANCE;
                // A host or pattern that is empty or fails these prefix and suffix tests against
                // helper strings goes straight to matched = false.
                if (lowerCaseHost.length() != 0 && !StringMatching.startsWith(lowerCaseHost, BarcodeHelper.decode(""), false)
                        && !StringMatching.endsWith(lowerCaseHost, BarcodeHelper.decode(""))
                        && pattern != null && pattern.length() != 0
                        && !StringMatching.startsWith(pattern, BarcodeHelper.decode(""), false)
                        && !StringMatching.endsWith(pattern, BarcodeHelper.decode(""))) {
                    String hostForMatch;
                    // Host and pattern go through the same suffix test and trimTrailingDot step,
                    // and the pattern is then lowercased, so both are compared after identical
                    // treatment.
                    if (!StringMatching.endsWith(lowerCaseHost, BarcodeHelper.decode(""))) {
                        hostForMatch = Checks.trimTrailingDot(lowerCaseHost, BarcodeHelper.decode(""));
                    } else {
                        hostForMatch = lowerCaseHost;
                    }
                    if (!StringMatching.endsWith(pattern, BarcodeHelper.decode(""))) {
                        pattern = Checks.trimTrailingDot(pattern, BarcodeHelper.decode(""));
                    }
                    String lowerCasePattern = matcher.toLowerCaseAscii(pattern);
                    if (!kotlin.text.A_2.uvzj8O(lowerCasePattern, BarcodeHelper.decode(""), false)) {
                        matched = Checks.isEqual(hostForMatch, lowerCasePattern);
                        continue;
                    }
                    // Wildcard pattern: a single leading '*' that may cover only one label of the host.
                    if (StringMatching.startsWith(lowerCasePattern, BarcodeHelper.decode(""), false)
                            && kotlin.text.A_2.d5(lowerCasePattern, '*', 1, false, 4) == -1
                            && hostForMatch.length() >= lowerCasePattern.length()
                            && !Checks.isEqual(BarcodeHelper.decode(""), lowerCasePattern)) {
                        // suffix is the pattern minus its leading character; for pattern
                        // "*.example.com" it is ".example.com", 12 chars, and the host must end
                        // with it.
                        String suffix = lowerCasePattern.substring(1);
                        Checks.requireNotNullValue(suffix, BarcodeHelper.decode(""));
                        if (StringMatching.endsWith(hostForMatch, suffix)) {
                            // prefixLength is how many host chars the wildcard covers: host
                            // "a.example.com" has 13 chars, so 13 - 12 = 1; a host no longer than
                            // the suffix gives 0 or less and matches at once.
                            int prefixLength = hostForMatch.length() - suffix.length();
                            if (prefixLength <= 0) {
                                matched = true;
                                continue;
                            }
                            // Decremented to the index of the last covered char, here 0, before
                            // being passed with '.' to PTlg4; a result of -1 accepts the pattern,
                            // any other result falls through to matched = false.
                            prefixLength--;
                            if (kotlin.text.A_2.PTlg4(hostForMatch, '.', prefixLength, 4) == -1) {
                                matched = true;
                                continue;
                            }
                        }
                    }
                }
                matched = false;
            } while (!matched);
            return true;
        }
        return false;
    }

    public final List<String> getSubjectAltNames(X509Certificate x509Certificate) {
        BarcodeHelper.decode("");
        Collection altNamesOfType = getAltNamesOfType(x509Certificate, 7);
        Collection altNamesOfType2 = getAltNamesOfType(x509Certificate, 2);
        Checks.requireNotNullParameter(altNamesOfType, BarcodeHelper.decode(""));
        Checks.requireNotNullParameter(altNamesOfType2, BarcodeHelper.decode(""));
        ArrayList<String> arrayList = new ArrayList<>(altNamesOfType.size() + altNamesOfType2.size());
        arrayList.addAll(altNamesOfType);
        arrayList.addAll(altNamesOfType2);
        return arrayList;
    }

    public final List<String> getAltNamesOfType(X509Certificate x509Certificate, int i) {
        try {
            // Each entry is a list whose first element is the Integer name type and whose second
            // is the value; 2 is dNSName and 7 is iPAddress, both given as strings.
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            // A certificate without the extension yields null here and a parse failure lands in
            // the catch; both give the empty list.
            if (subjectAlternativeNames == null) {
                return EmptyList.A;
            }
            List<String> names = new ArrayList<>();
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2 && Checks.isEqual(list.get(0), Integer.valueOf(i))) {
                    Object obj = list.get(1);
                    if (obj == null) {
                        continue;
                    }
                    names.add((String) obj);
                }
            }
            return names;
        } catch (CertificateParsingException unused) {
            return EmptyList.A;
        }
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        Checks.requireNotNullParameter(host, BarcodeHelper.decode(""));
        Checks.requireNotNullParameter(session, BarcodeHelper.decode(""));
        if (!isAscii(host)) {
            return false;
        }
        // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, when the peer
        // was not verified, so that case returns false instead of throwing.
        try {
            // Index 0 is the peer's own certificate, the first in the chain; it is cast to
            // X509Certificate before matching.
            Certificate certificate = session.getPeerCertificates()[0];
            if (certificate != null) {
                return certificateMatchesHost(host, (X509Certificate) certificate);
            }
            throw new NullPointerException(BarcodeHelper.decode(""));
        } catch (SSLException unused) {
            return false;
        }
    }
}
