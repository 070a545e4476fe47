/*
 * Extension type that adds no members to ExtensionBase.
 */
package app.analytics;

public final class EmptyExtension extends ExtensionBase {}
