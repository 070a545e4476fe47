/*
 * Holds no view id resource identifiers; the class body is empty.
 */
package com.ralrobex.ultimate;

public final class R$id {
}
