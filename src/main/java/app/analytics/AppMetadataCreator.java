/*
 * Declares one method that returns a default AppIdentity instance.
 */
package app.analytics;

public interface AppMetadataCreator {

    AppIdentity getDefaultInstanceForType();
}
