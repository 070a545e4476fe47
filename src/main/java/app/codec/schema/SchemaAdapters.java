/*
 * Maps each schema type in the Envelope hierarchy, both the nested interface and its
 * implementation class, to a stateless encoder that writes that object's properties into a
 * FieldWriter. registerAll puts twenty-two interface/implementation pairs into a SpecRegistry, and
 * each pair shares one writer singleton. Each writer's encode casts its two Object arguments,
 * reads the bean's getters in a fixed order and emits one keyed field per getter. Each writer
 * declares its own static BinaryField keys, built once when its class is initialized, so writers
 * share no state with each other or between calls.
 */
package app.codec.schema;

import app.codec.fields.BinaryField;
import app.codec.fields.FieldEncoder;
import app.codec.fields.FieldWriter;
import app.codec.registry.RegistryBuilder;
import app.codec.schemas.SpecRegistry;
import app.datamatrix.BarcodeHelper;
import java.io.IOException;

/**
 * Holds no state of its own; registerAll is its only behavior, and the nested writers are public
 * static classes that can be reached directly as well as through the registry.
 */
public final class SchemaAdapters {

    /**
     * The class declares no constructor, so its default one stays public and other instances can
     * be made, but they behave the same because the class has no instance fields.
     */
    public static final SchemaAdapters INSTANCE = new SchemaAdapters();

    /**
     * Registers the field writer for every schema type and for its implementation class.
     */
    public final void registerAll(RegistryBuilder<?> b) {
        // The builder must really be a SpecRegistry; any other RegistryBuilder makes this cast
        // throw ClassCastException before anything is registered.
        SpecRegistry registry = (SpecRegistry) b;
        // Each schema interface is registered next to its implementation class with the same
        // INSTANCE, so a lookup by either the declared type or the concrete class reaches one
        // encoder. The writers hold no instance state, which is what lets one object serve both
        // registrations.
        registry.register(Envelope.class, EightFieldWriter.INSTANCE);
        registry.register(EnvelopeImpl.class, EightFieldWriter.INSTANCE);
        registry.register(Envelope.Header.class, ElevenFieldWriter.INSTANCE);
        registry.register(HeaderImpl.class, ElevenFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Body.class, SevenFieldWriter.INSTANCE);
        registry.register(HeaderBodyImpl.class, SevenFieldWriter.INSTANCE);
        // Both Section registrations go to EmptyWriter, whose output never carries anything read
        // from the bean.
        registry.register(Envelope.Header.Body.Section.class, EmptyWriter.INSTANCE);
        registry.register(HeaderBodySectionImpl.class, EmptyWriter.INSTANCE);
        registry.register(Envelope.Header.Stamp.class, SingleFieldWriter.INSTANCE);
        registry.register(HeaderStampImpl.class, SingleFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Frame.class, FourFieldWriter.INSTANCE);
        registry.register(HeaderFrameImpl.class, FourFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Meta.class, NineFieldWriterB.INSTANCE);
        registry.register(HeaderMetaImpl.class, NineFieldWriterB.INSTANCE);
        registry.register(Envelope.Header.Block.class, FiveFieldWriterD.INSTANCE);
        registry.register(BlockImpl.class, FiveFieldWriterD.INSTANCE);
        registry.register(Envelope.Header.Block.Part.class, FiveFieldWriterC.INSTANCE);
        registry.register(BlockPartImpl.class, FiveFieldWriterC.INSTANCE);
        registry.register(Envelope.Header.Block.Part.Section.class, FiveFieldWriterB.INSTANCE);
        registry.register(PartSectionImpl.class, FiveFieldWriterB.INSTANCE);
        registry.register(Envelope.Header.Block.Part.Section.Item.class, ThreeFieldWriter.INSTANCE);
        registry.register(SectionItemImpl.class, ThreeFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Block.Part.Section.Item.Cell.class, FiveFieldRecordWriter.INSTANCE);
        registry.register(ItemCellImpl.class, FiveFieldRecordWriter.INSTANCE);
        registry.register(Envelope.Header.Block.Part.Section.Tag.class, FiveFieldWriter.INSTANCE);
        registry.register(SectionTagImpl.class, FiveFieldWriter.INSTANCE);
        registry.register(Envelope.Body.class, NineFieldWriter.INSTANCE);
        registry.register(BodyImpl.class, NineFieldWriter.INSTANCE);
        registry.register(Envelope.Body.Pair.class, TripleFieldWriter.INSTANCE);
        registry.register(BodyPairImpl.class, TripleFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Block.Part.Section.Range.class, TripleWriter.INSTANCE);
        registry.register(SectionRangeImpl.class, TripleWriter.INSTANCE);
        // This pair maps to BytesRecordWriter, the only writer here that tests a value for null
        // before converting it.
        registry.register(Envelope.Header.Block.Part.Section.Pair.class, BytesRecordWriter.INSTANCE);
        registry.register(SectionPairImpl.class, BytesRecordWriter.INSTANCE);
        registry.register(Envelope.Meta.class, TwoFieldWriter.INSTANCE);
        registry.register(MetaImpl.class, TwoFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Block.Group.class, SixFieldWriter.INSTANCE);
        registry.register(BlockGroupImpl.class, SixFieldWriter.INSTANCE);
        registry.register(Envelope.Header.Block.Entry.class, SingleWriter.INSTANCE);
        registry.register(BlockEntryImpl.class, SingleWriter.INSTANCE);
        registry.register(Envelope.Info.class, RecordWriter.INSTANCE);
        registry.register(InfoImpl.class, RecordWriter.INSTANCE);
        registry.register(Envelope.Info.Detail.class, TwoFieldRecordWriter.INSTANCE);
        registry.register(InfoDetailImpl.class, TwoFieldRecordWriter.INSTANCE);
    }

    /**
     * Encodes an Envelope as eight keyed fields, one per getter, with size written through putInt
     * and the other seven through generic put.
     */
    public static final class EightFieldWriter implements FieldEncoder {

        public static final EightFieldWriter INSTANCE = new EightFieldWriter();
        /**
         * Key constants are created during class initialization; a failure in BarcodeHelper.string
         * or BinaryField.of here surfaces as ExceptionInInitializerError on first use of the
         * class, not as an IOException from encode.
         */
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField offsetKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField lengthKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField tagKey = BinaryField.of(BarcodeHelper.string(""));

        /**
         * Fields reach the sink in the order of the put calls below, which follows the order the
         * keys are declared; keep the two in step when adding or removing a field.
         */
        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            // FieldEncoder passes both arguments as Object, so the compiler can't check them; a
            // bean of any other type fails here with ClassCastException before the sink is
            // touched.
            Envelope v = (Envelope) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            // Size alone uses putInt. If the type of getSize changes, the matching put variant has
            // to be chosen here too.
            w.putInt(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.put(kindKey, v.getKind());
            w.put(offsetKey, v.getOffset());
            w.put(lengthKey, v.getLength());
            w.put(tagKey, v.getTag());
        }
    }

    /**
     * Encodes an Envelope.Header as eleven fields. Size goes through putLong, kind through putFlag
     * and extra through putInt, and the rest use generic put.
     */
    public static final class ElevenFieldWriter implements FieldEncoder {

        public static final ElevenFieldWriter INSTANCE = new ElevenFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField offsetKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField lengthKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField tagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField stampKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField codeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField extraKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header v = (Envelope.Header) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            // getName() must not return null here: String.getBytes is called on it directly, so a
            // null name throws NullPointerException after valueKey has already been written. The
            // bytes come from Envelope.CHARSET, not from the platform default charset.
            w.put(nameKey, v.getName().getBytes(Envelope.CHARSET));
            w.putLong(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.putFlag(kindKey, v.getKind());
            w.put(offsetKey, v.getOffset());
            w.put(lengthKey, v.getLength());
            w.put(tagKey, v.getTag());
            // Stamp and code are written as given with put; unlike name, they get no byte
            // conversion.
            w.put(stampKey, v.getStamp());
            w.put(codeKey, v.getCode());
            w.putInt(extraKey, v.getExtra());
        }
    }

    /**
     * Encodes Envelope.Header.Body as seven fields, all through generic put, so any conversion of
     * the values is left to FieldWriter.put.
     */
    public static final class SevenFieldWriter implements FieldEncoder {

        public static final SevenFieldWriter INSTANCE = new SevenFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField offsetKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField lengthKey = BinaryField.of(BarcodeHelper.string(""));

        /**
         * The sink receives value, name, size, flag, kind, offset and length in that order.
         */
        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Body v = (Envelope.Header.Body) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.put(kindKey, v.getKind());
            w.put(offsetKey, v.getOffset());
            w.put(lengthKey, v.getLength());
        }
    }

    /**
     * Writes a single field for Envelope.Header.Body.Section whose value is null for every bean,
     * whatever the bean holds.
     */
    public static final class EmptyWriter implements FieldEncoder {

        public static final EmptyWriter INSTANCE = new EmptyWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            // The cast still checks the bean type, so a mismatched object fails with
            // ClassCastException before the null field is written.
            Envelope.Header.Body.Section v = (Envelope.Header.Body.Section) bean;
            FieldWriter w = (FieldWriter) sink;
            // the getter is still invoked, but the field is always written as null
            v.getValue();
            // Every Section therefore produces the same output, one valueKey entry holding null,
            // so nothing about the bean can be recovered from it.
            w.put(valueKey, null);
        }
    }

    /**
     * Encodes Envelope.Header.Stamp as a single field: the bean's value under valueKey, written
     * with generic put.
     */
    public static final class SingleFieldWriter implements FieldEncoder {

        public static final SingleFieldWriter INSTANCE = new SingleFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Stamp v = (Envelope.Header.Stamp) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
        }
    }

    /**
     * Encodes Envelope.Header.Frame as four fields: value through putInt, flag through putFlag,
     * and name and size through put.
     */
    public static final class FourFieldWriter implements FieldEncoder {

        public static final FourFieldWriter INSTANCE = new FourFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Frame v = (Envelope.Header.Frame) bean;
            FieldWriter w = (FieldWriter) sink;
            w.putInt(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.putFlag(flagKey, v.getFlag());
        }
    }

    /**
     * Encodes Envelope.Header.Meta as nine fields. Unlike NineFieldWriter, which handles
     * Envelope.Body, most of its fields use typed variants; only name, tag and stamp go through
     * generic put.
     */
    public static final class NineFieldWriterB implements FieldEncoder {

        public static final NineFieldWriterB INSTANCE = new NineFieldWriterB();
        /**
         * The key names repeat those in other writers, but each class declares its own BinaryField
         * objects. NineFieldWriterB.valueKey and NineFieldWriter.valueKey are therefore separate
         * objects created by separate calls.
         */
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField offsetKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField lengthKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField tagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField stampKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Meta v = (Envelope.Header.Meta) bean;
            FieldWriter w = (FieldWriter) sink;
            w.putInt(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.putInt(sizeKey, v.getSize());
            w.putLong(flagKey, v.getFlag());
            w.putLong(kindKey, v.getKind());
            // Offset is written through putFlag, and length on the next line through putInt. A
            // change to either getter's type must be matched by the call used here.
            w.putFlag(offsetKey, v.getOffset());
            w.putInt(lengthKey, v.getLength());
            w.put(tagKey, v.getTag());
            w.put(stampKey, v.getStamp());
        }
    }

    /**
     * Encodes Envelope.Header.Block as five fields, with value written through putLong and the
     * other four through put.
     */
    public static final class FiveFieldWriterD implements FieldEncoder {

        public static final FiveFieldWriterD INSTANCE = new FiveFieldWriterD();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block v = (Envelope.Header.Block) bean;
            FieldWriter w = (FieldWriter) sink;
            w.putLong(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.put(kindKey, v.getKind());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part as five fields; only kind, the last one, uses putInt.
     */
    public static final class FiveFieldWriterC implements FieldEncoder {

        public static final FiveFieldWriterC INSTANCE = new FiveFieldWriterC();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part v = (Envelope.Header.Block.Part) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.putInt(kindKey, v.getKind());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part.Section as five fields, all through generic put. It
     * matches FiveFieldWriterC except in how kind is written.
     */
    public static final class FiveFieldWriterB implements FieldEncoder {

        public static final FiveFieldWriterB INSTANCE = new FiveFieldWriterB();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part.Section v = (Envelope.Header.Block.Part.Section) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.put(kindKey, v.getKind());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part.Section.Item as three fields, with name written through
     * putInt rather than put.
     */
    public static final class ThreeFieldWriter implements FieldEncoder {

        public static final ThreeFieldWriter INSTANCE = new ThreeFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part.Section.Item v = (Envelope.Header.Block.Part.Section.Item) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.putInt(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part.Section.Item.Cell as five fields: value and flag through
     * putLong, kind through putInt, and name and size through put.
     */
    public static final class FiveFieldRecordWriter implements FieldEncoder {

        public static final FiveFieldRecordWriter INSTANCE = new FiveFieldRecordWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part.Section.Item.Cell v = (Envelope.Header.Block.Part.Section.Item.Cell) bean;
            FieldWriter w = (FieldWriter) sink;
            w.putLong(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.putLong(flagKey, v.getFlag());
            w.putInt(kindKey, v.getKind());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part.Section.Tag. Its writes match FiveFieldWriterC call for
     * call, but it uses its own key constants and cast. Merging the two would change which
     * BinaryField objects reach the sink and would break the type check for one of the beans.
     */
    public static final class FiveFieldWriter implements FieldEncoder {

        public static final FiveFieldWriter INSTANCE = new FiveFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part.Section.Tag v = (Envelope.Header.Block.Part.Section.Tag) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            w.put(flagKey, v.getFlag());
            w.putInt(kindKey, v.getKind());
        }
    }

    /**
     * Encodes Envelope.Body as nine fields: value, size and flag through putInt; kind, offset and
     * length through putLong; and name, tag and stamp through put.
     */
    public static final class NineFieldWriter implements FieldEncoder {

        public static final NineFieldWriter INSTANCE = new NineFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField kindKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField offsetKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField lengthKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField tagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField stampKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Body v = (Envelope.Body) bean;
            FieldWriter w = (FieldWriter) sink;
            w.putInt(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.putInt(sizeKey, v.getSize());
            w.putInt(flagKey, v.getFlag());
            w.putLong(kindKey, v.getKind());
            w.putLong(offsetKey, v.getOffset());
            w.putLong(lengthKey, v.getLength());
            w.put(tagKey, v.getTag());
            w.put(stampKey, v.getStamp());
        }
    }

    /**
     * Encodes Envelope.Body.Pair as three fields, value, name and size, all through put.
     */
    public static final class TripleFieldWriter implements FieldEncoder {

        public static final TripleFieldWriter INSTANCE = new TripleFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Body.Pair v = (Envelope.Body.Pair) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part.Section.Range as three fields. It differs from
     * TripleFieldWriter only in writing size through putLong and in the type it casts to.
     */
    public static final class TripleWriter implements FieldEncoder {

        public static final TripleWriter INSTANCE = new TripleWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part.Section.Range v = (Envelope.Header.Block.Part.Section.Range) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
            w.putLong(sizeKey, v.getSize());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Part.Section.Pair as four fields and converts its string field
     * to bytes before writing.
     */
    public static final class BytesRecordWriter implements FieldEncoder {

        public static final BytesRecordWriter INSTANCE = new BytesRecordWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField bytesKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Part.Section.Pair v = (Envelope.Header.Block.Part.Section.Pair) bean;
            FieldWriter w = (FieldWriter) sink;
            // Value and name both go through putLong, and size through generic put.
            w.putLong(valueKey, v.getValue());
            w.putLong(nameKey, v.getName());
            w.put(sizeKey, v.getSize());
            // The getter is read once into a local, so the null test and the conversion see the
            // same value even if getBytes would return something different on a second call.
            String bytes = v.getBytes();
            // A null string is written as a null field instead of throwing, unlike the name
            // conversion in ElevenFieldWriter. Any other string is encoded with Envelope.CHARSET.
            w.put(bytesKey, bytes != null ? bytes.getBytes(Envelope.CHARSET) : null);
        }
    }

    /**
     * Encodes Envelope.Meta as two fields, value then name, both through put.
     */
    public static final class TwoFieldWriter implements FieldEncoder {

        public static final TwoFieldWriter INSTANCE = new TwoFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Meta v = (Envelope.Meta) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Group as six fields. Its fifth key is extraKey rather than
     * kindKey, and only value goes through generic put.
     */
    public static final class SixFieldWriter implements FieldEncoder {

        public static final SixFieldWriter INSTANCE = new SixFieldWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField sizeKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField flagKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField extraKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField offsetKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Group v = (Envelope.Header.Block.Group) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.putInt(nameKey, v.getName());
            // Size goes through putFlag here, name through putInt and extra and offset through
            // putLong. Changing a getter's type means revisiting the matching call.
            w.putFlag(sizeKey, v.getSize());
            w.putInt(flagKey, v.getFlag());
            w.putLong(extraKey, v.getExtra());
            w.putLong(offsetKey, v.getOffset());
        }
    }

    /**
     * Encodes Envelope.Header.Block.Entry as one field. Its body matches SingleFieldWriter, but it
     * has its own cast and key, so registering it for the Stamp type would fail at the cast on
     * every call.
     */
    public static final class SingleWriter implements FieldEncoder {

        public static final SingleWriter INSTANCE = new SingleWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Header.Block.Entry v = (Envelope.Header.Block.Entry) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
        }
    }

    /**
     * Encodes Envelope.Info as two fields, value then name, through put.
     */
    public static final class RecordWriter implements FieldEncoder {

        public static final RecordWriter INSTANCE = new RecordWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            Envelope.Info v = (Envelope.Info) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
        }
    }

    /**
     * Encodes Envelope.Info.Detail the same way RecordWriter encodes Envelope.Info. The cast below
     * is the only thing that ties each writer to its type.
     */
    public static final class TwoFieldRecordWriter implements FieldEncoder {

        public static final TwoFieldRecordWriter INSTANCE = new TwoFieldRecordWriter();
        public static final BinaryField valueKey = BinaryField.of(BarcodeHelper.string(""));
        public static final BinaryField nameKey = BinaryField.of(BarcodeHelper.string(""));

        @Override
        public final void encode(Object bean, Object sink) throws IOException {
            // Registering this writer for any type other than Envelope.Info.Detail or its
            // implementation would make every encode fail here with ClassCastException.
            Envelope.Info.Detail v = (Envelope.Info.Detail) bean;
            FieldWriter w = (FieldWriter) sink;
            w.put(valueKey, v.getValue());
            w.put(nameKey, v.getName());
        }
    }
}
