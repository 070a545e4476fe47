/*
 * Holds a device's name and address as a serializable value whose equality and hash cover both
 * fields; toString writes a decoded prefix, the name with a suffix, then the address closed by
 * ')'.
 */
package com.ralrobex.ultimate.ui.home.main.wifi.devices.adapter.data;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import java.io.Serializable;

import strings.StringBuilderHelper;

import text.TextBuilders;

public final class DevicesDetails implements Serializable{
    public final String name;
    public final String address;

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendWithSuffix(builder, name, "");
        return StringBuilderHelper.appendAndClose(builder, address, ')');
    }

    public DevicesDetails(String name, String address) {
        this.name = name;
        this.address = address;
    }


    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DevicesDetails))
            return false;
        DevicesDetails profilingCodec = (DevicesDetails) other;
        if (!Checks.areEqual(this.name, profilingCodec.name))
            return false;
        return Checks.areEqual(this.address, profilingCodec.address);
    }

    /**
     * Combines the hashes as 31 times the name hash plus the address hash, so name hash 2 and
     * address hash 5 give 67; both fields are dereferenced, so hashing needs a non-null name and
     * address.
     */
    public final int hashCode() {
        int result = 31 * name.hashCode();
        result += address.hashCode();
        return result;
    }

}
