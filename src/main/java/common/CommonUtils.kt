package common

import junk.model.ScanConfig

object CommonUtils {
    // Hidden-string call: hands on what it is given.
    @JvmStatic
    fun deCode28(s: String): String = s

    @JvmStatic
    fun buildConfigList(configs: Array<ScanConfig>): MutableList<ScanConfig> = configs.toMutableList()
}
