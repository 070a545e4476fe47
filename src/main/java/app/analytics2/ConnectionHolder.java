/*
 * Pairs its owning AppComponent with a connection field that starts null.
 */
package app.analytics2;

public final class ConnectionHolder {
    public final AppComponent owner;
    public Connection connection;

    public ConnectionHolder(AppComponent owner) {
        this.owner = owner;
    }
}
