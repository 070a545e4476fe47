/*
 * Callable that builds a KeyBuilder from a RemoteConfigStore, an app id and a fixed 10, and
 * returns it inside a ResultWrapper.
 */
package app.analytics2;

import app.analytics.ResultWrapper;

import app.ads.KeyBuilder;

import app.datamatrix.BarcodeHelper;

import java.util.concurrent.Callable;

public final class AppConfigCallable
    implements Callable
{

    @Override
    public final Object call()
    {
        RemoteConfigStore remoteconfigstore = owner;
        String s = appId;
        KeyBuilder keybuilder = new KeyBuilder(remoteconfigstore, s, 10);
        BarcodeHelper.lookup("");
        // The builder is wrapped rather than returned, so callers get a ResultWrapper from the
        // future.
        return new ResultWrapper(keybuilder);
    }

    public AppConfigCallable(RemoteConfigStore remoteconfigstore, String s)
    {
        owner = remoteconfigstore;
        appId = s;
    }

    public final RemoteConfigStore owner;
    public final String appId;
}
