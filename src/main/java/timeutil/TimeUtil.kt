package timeutil

import java.util.Calendar

/** Day of the month of this time in milliseconds. */
fun Long.dayOfMonth(): Int = Calendar.getInstance().apply { timeInMillis = this@dayOfMonth }.get(Calendar.DAY_OF_MONTH)
