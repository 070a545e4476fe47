/*
 * Abstract factory whose subclasses supply a request, a transport session, a signal loader and a
 * network configuration set; it holds no state and requires no call order.
 */
package app.ads;

public abstract class AdapterFactory2 {

    public abstract ExtendedBase createRequest(ResponseHolder request, HostHolder provider, TripleHolder extractors);

    public abstract AdSession2 createTransport(ResponseHolder localMediaSource, HostHolder provider,
                                                  RequestHolder token);

    public abstract SignalLoader createSession();

    public abstract ImmutableSet createNetworkConfig();
}
