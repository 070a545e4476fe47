package com.lorlebex.sdk.data;

/** The signing certificate of this app, as sent along with a scan. */
public final class AppCertificate {
    public String issuer;
    public long notBefore;
    public long notAfter;
    public String serialNumber;
}
