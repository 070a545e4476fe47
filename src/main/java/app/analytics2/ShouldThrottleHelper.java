/*
 * CompletableTask bound to a MeasurementCore whose isReady check always returns false.
 */
package app.analytics2;

public final class ShouldThrottleHelper extends CompletableTask
{

    public ShouldThrottleHelper(MeasurementCore measurementcore)
    {
        super(measurementcore);
    }

    @Override
    public final boolean isReady()
    {
        return false;
    }
}
