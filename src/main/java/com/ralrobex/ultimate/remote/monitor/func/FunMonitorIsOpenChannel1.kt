package com.ralrobex.ultimate.remote.monitor.func

private val isOpenChannel2 = { true }
