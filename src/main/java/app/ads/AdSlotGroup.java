/*
 * Keeps a list of component descriptions and one MediaTrackOutput slot per entry. attachStreams
 * fills the slots with tracks obtained from the callback, and until it runs the array holds only
 * nulls. dispatch then hands a timestamp and payload to all outputs through Dispatcher.
 */
package app.ads;

import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdSlotGroup {
    public final List items;
    public final MediaTrackOutput[] outputs;

    public AdSlotGroup(List list) {
        this.items = list;
        this.outputs = new MediaTrackOutput[list.size()];
    }

    public final void dispatch(long j, ParsableBytes data) {
        Dispatcher.dispatch(j, data, this.outputs);
    }

    public final void attachStreams(Callback4 callback4, SequenceCounter counter) {
        for (int i = 0; i < this.outputs.length; i++) {
            // The counter is advanced before each track request, so every output gets a new value
            // from getValue().
            counter.increment();
            MediaTrackOutput output = callback4.track(counter.getValue(), 3);
            BaseComponent baseComponent = (BaseComponent) this.items.get(i);
            String str = baseComponent.mimeType;
            // The mime type has to equal one of two decoded constants, otherwise Assertions.check
            // fails with a message that ends in the mime type.
            boolean z = StringDecoder.decode("").equals(str) || StringDecoder.decode("").equals(str);
            String valueOf = String.valueOf(str);
            Assertions.check(z, StringDecoder.decode("").concat(valueOf));
            String str2 = baseComponent.id;
            // A component without its own id falls back to the counter's formatted value.
            if (str2 == null) {
                str2 = counter.getFormatted();
            }
            ComponentOptions componentOptions = new ComponentOptions();
            componentOptions.id = str2;
            componentOptions.mimeType = str;
            componentOptions.flags = baseComponent.flags;
            componentOptions.language = baseComponent.language;
            componentOptions.channel = baseComponent.channel;
            componentOptions.initData = baseComponent.initData;
            // Each output gets a new component that copies mime type, flags, language, channel and
            // init data from the source, with only the id possibly replaced.
            output.setComponent(new BaseComponent(componentOptions));
            this.outputs[i] = output;
        }
    }
}
