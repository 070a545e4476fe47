/*
 * Holds the state every task shares: a name, the SDK core, the logger taken from that core, the
 * application context and a reporting flag that subclasses can read or change later.
 */
package com.applovin.impl.sdk.task;

import android.content.Context;

/**
 * A simple. lightweight base class for runnables performing tasks.
 */
public abstract class BaseTask implements Runnable
{
    public final com.applovin.impl.sdk.Logger2 logger;
    public final com.applovin.impl.sdk.SdkCore sdk;

    private final Context context;
    public final String name;

    /**
     * The only mutable field, so setReportingEnabled can change it after construction.
     */
    private boolean reportingEnabled;

    /**
     * Reporting starts disabled when this constructor is used.
     */
    public   BaseTask(final String name, final com.applovin.impl.sdk.SdkCore sdk)
    {
        this( name, sdk, false );
    }

    public  BaseTask(final String name, final com.applovin.impl.sdk.SdkCore sdk, final boolean reportingEnabled)
    {
        this.name = name;
        this.sdk = sdk;
        // sdk must be non-null, because the logger is read from it during construction.
        logger = sdk.getLogger();
        // The context comes from a static accessor on SdkCore, not from the sdk instance passed
        // in.
        context = com.applovin.impl.sdk.SdkCore.getApplicationContext();
        this.reportingEnabled = reportingEnabled;
    }

    public void setReportingEnabled(final boolean reportingEnabled)
    {
        this.reportingEnabled = reportingEnabled;
    }

    public com.applovin.impl.sdk.SdkCore getSdk()
    {
        return sdk;
    }

    public String getName2()
    {
        return name;
    }

    public Context getContext()
    {
        return context;
    }

    public boolean getReportingEnabled()
    {
        return reportingEnabled;
    }
}
