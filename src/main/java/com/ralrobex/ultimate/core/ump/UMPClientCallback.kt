/*
 * A callback over a UMPClient.Result, a Boolean and a nullable J4fluk_2 whose invoke does nothing.
 */
package com.ralrobex.ultimate.core.ump

import oa.J4fluk_2

object UMPClientCallback: Function3<UMPClient.Result, Boolean, J4fluk_2?, Unit> {

    override fun invoke(p1: UMPClient.Result, p2: Boolean, p3: J4fluk_2?) {
    }
}
