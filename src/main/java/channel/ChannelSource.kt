package channel

// An install source with no attributed channel (organic install) is blank.
fun String.isNonChannelSource(): Boolean = isBlank()
