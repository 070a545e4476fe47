package com.ironsource.sdk.messaging;

/**
 * representation of a message: its bytes and length
 */
public final class MessagePayload {
    public byte[] data;
    public int length;
}
