/*
 * Runnable whose kind picks one of two messages sent through a ServiceSession, reached via a
 * ServiceBinder's owner. Kind 0 sends code 1008 with a TaggedEvent carrying the tag; every other
 * kind sends code 1016 with an EmptyEvent.
 */
package app.ads;

public final class DeferredTask2 implements Runnable {

    public final int kind;
    public final Object target;
    public final String tag;
    public final long startTime;
    public final long endTime;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The target must be a ListenerHolder whose listener is a ServiceBinder; the same
                // new response goes both to send and into the TaggedEvent.
                final ListenerHolder holder = (ListenerHolder) this.target;
                final String s = this.tag;
                final Marker5 a = holder.listener;
                final int level = Util.LEVEL;
                final ServiceSession session = (ServiceSession) ((ServiceBinder) a).owner.session;
                final ServiceResponse response = session.createResponse();
                session.send(response, 1008, new TaggedEvent(response, s));
                break;
            }
            default: {
                // Any kind other than 0 lands here and needs a ServiceTaskHolder target.
                final ServiceContext2 eb = ((ServiceTaskHolder) this.target).context;
                final int level = Util.LEVEL;
                final ServiceSession session = (ServiceSession) ((ServiceBinder) eb).owner.session;
                session.send(session.createResponse(), 1016, new EmptyEvent());
                break;
            }
        }
    }

    public DeferredTask2(final Object target, final String tag, final long startTime, final long endTime, final int i) {
        this.kind = i;
        this.target = target;
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
