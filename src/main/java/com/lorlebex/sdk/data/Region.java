package com.lorlebex.sdk.data;

/** The cloud-scan server region. */
public enum Region {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
