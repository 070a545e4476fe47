/*
 * Keeps one shared array of six styleable attribute resource identifiers.
 */
package com.ralrobex.ultimate;

public final class R$styleable {
    public static final int[] styleableResIds = {2130969526, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533};
}
