package com.ralrobex.ultimate.core.ump

import consent.ConsentDetails
import kotlin.jvm.functions.Function3

object UMPClientCallback: Function3<UMPClient.Result, Boolean, ConsentDetails, Unit> {

    override fun invoke(p1: UMPClient.Result, p2: Boolean, p3: ConsentDetails) {
    }
}
