package battery

/** What the battery broadcast told: level in percent, °C, volts, capacity in mAh, state text, technology. */
data class BatteryStatus(
    val level: Float,
    val temperature: Float,
    val voltage: Float,
    val capacity: Int,
    val statusText: String,
    val batteryType: String,
)
