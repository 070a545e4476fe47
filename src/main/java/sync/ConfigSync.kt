package sync

/**
 * Touched before the tracking config is refreshed, as EventInitializer is before EventWhitelist.
 */
object ConfigSync
