/*
 * Finds responding hosts on the local subnet. start launches one IO coroutine for each host number
 * from 1 to 255. Each builds an address from the Wi-Fi IPv4 address, runs an external command on
 * it and, on exit value 0, adds a DevicesDetails to the shared list. A second coroutine waits 8
 * seconds, cancels the scan and passes the list to the subclass's onDevicesSearchEnd on the main
 * thread.
 */
package com.ralrobex.ultimate.ui.home.main.wifi.task

import android.content.Context
import android.net.wifi.WifiManager
import app.datamatrix.BarcodeHelper
import com.ralrobex.ultimate.ui.home.main.wifi.devices.adapter.data.DevicesDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.util.Collections
import java.util.regex.Pattern

abstract class SpeedTest {
    var startJob: Job? = null
    var deviceJob: Job? = null

    /**
     * Up to 255 probe coroutines write here at once, hence the synchronized wrapper; start never
     * clears it, so a second start appends to earlier results.
     */
    val devices: MutableList<DevicesDetails> = Collections.synchronizedList(mutableListOf())


    fun start(context: Context?) {
        deviceJob = CoroutineScope(Dispatchers.IO).launch {
            val networkScanScope = this

            // Probe host numbers 1..255 of the local subnet, each in its own coroutine
            for (i in 1 until 256) {
                networkScanScope.launch {
                    val wMgr = context?.getSystemService(BarcodeHelper.decode("")) as WifiManager?
                    val myLocalIP = if (wMgr != null) {
                        val wInfo = wMgr.connectionInfo

                        // The int holds the first octet in its lowest byte, so 0x0101A8C0 gives
                        // a=192, b=168, c=1, d=1.
                        val myIP = wInfo.ipAddress
                        val a = myIP and 255
                        val b = myIP shr 8 and 255
                        val c = myIP shr 16 and 255
                        val d = myIP shr 24 and 255
                        java.lang.StringBuffer()
                            .append(a).append(BarcodeHelper.decode("")).append(b).append(BarcodeHelper.decode("")).append(c)
                            .append(BarcodeHelper.decode("")).append(d).toString()
                    } else {
                        ""
                    }
                    // Keeps the text up to and including the last decoded separator, so i replaces
                    // the final part of this device's own address.
                    val subnet = myLocalIP.substring(0, myLocalIP.lastIndexOf(BarcodeHelper.decode("")) + 1)
                    val searchaddress = subnet + i

                    val runtime = Runtime.getRuntime()
                    val process = runtime.exec(BarcodeHelper.decode("") + searchaddress)
                    // Blocks this coroutine until the command exits; only exit value 0 counts as a
                    // responding host.
                    val exitValue = process.waitFor()

                    // The address is resolved in any case but only kept when the probe succeeded
                    val inetAddress: InetAddress? = InetAddress.getByName(searchaddress).takeIf { exitValue == 0 }

                    if (inetAddress != null) {
                        val hostName = inetAddress.canonicalHostName
                        val pattern = Pattern.compile(BarcodeHelper.decode(""))
                        val matcher = pattern.matcher(hostName)
                        // Host names that match the decoded pattern are replaced by a fixed
                        // decoded label, and all others keep their canonical name.
                        val p: DevicesDetails = if (matcher.find()) {
                            DevicesDetails(BarcodeHelper.decode(""), searchaddress)
                        } else {
                            DevicesDetails(inetAddress.canonicalHostName, searchaddress)
                        }
                        // waitFor does not react to cancellation, so probes that finish after the
                        // 8-second cancel are dropped here.
                        if (isActive) {
                            devices.add(p)
                        }
                    }
                }
            }
        }

        startJob = CoroutineScope(Dispatchers.Default).launch {
            delay(8000)
            deviceJob?.cancel()
            withContext(Dispatchers.Main) {
                // The live synchronized list is passed, not a copy.
                onDevicesSearchEnd(devices)
            }
        }
    }


    /**
     * Called when the devices check has finished.
     *
     * @param result Check result.
     */
    abstract fun onDevicesSearchEnd(data: List<DevicesDetails>)

}
