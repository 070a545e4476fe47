package com.lorlebex.sdk.cloudscan;

/** The cloud-scan server answered with something other than HTTP 200 (or could not be asked). */
public final class ServerException extends Exception {
    public final int code;

    public ServerException(int code) {
        super("HTTP " + code);
        this.code = code;
    }
}
