/*
 * Environment wrapper that forwards to the environment of the given Checks and keeps that Checks
 * instance as its owner.
 */
package app.analytics2;

public class AppHelper extends ForwardingEnvironment {

    public final Checks owner;

    public AppHelper(Checks checks) {
        super(checks.environment);
        this.owner = checks;
    }
}
