/*
 * Registers a fixed set of configuration flags once, when the class is first initialized, and
 * exposes their current values through interface getters. A single FlagFactory built from
 * ConfigUri.get() creates every flag in the static block; long flags are cast to ScreenInfo and
 * string flags are built as PassthroughTransform. Each getter reads its flag at call time. The JVM
 * runs the static block before any getter, and an exception there leaves the class unusable.
 */
package app.analytics;

public final class FlagConfig implements LongFlags {

    /**
     * Long-valued flags; several share a default (86400000L three times, 604800000L twice, 65536L
     * twice), so each field is tied to its own registration, not to its number.
     */
    public static final ScreenInfo tenSecondsFlag;
    public static final ScreenInfo hundredFlag;
    public static final ScreenInfo oneDayFlag;
    /**
     * String-valued flags built as PassthroughTransform objects directly from the builder rather
     * than through createStringFlag.
     */
    public static final PassthroughTransform firstStringFlag;
    public static final PassthroughTransform secondStringFlag;
    public static final ScreenInfo thousandFlag;
    public static final ScreenInfo fourFlag;
    public static final ScreenInfo hundredThousandFlag;
    public static final ScreenInfo fiftyFlag;
    public static final ScreenInfo twoHundredFlag;
    public static final ScreenInfo oneMinuteFlag;
    public static final ScreenInfo fiveHundredFlag;
    public static final ScreenInfo secondOneDayFlag;
    public static final ScreenInfo secondTenSecondsFlag;
    public static final ScreenInfo oneWeekFlag;
    public static final ScreenInfo fiveSecondsFlag;
    public static final ScreenInfo thirdOneDayFlag;
    public static final ScreenInfo secondOneWeekFlag;
    public static final ScreenInfo twoHoursFlag;
    public static final ScreenInfo twelveHoursFlag;
    public static final ScreenInfo fifteenSecondsFlag;
    public static final ScreenInfo oneHourFlag;
    public static final ScreenInfo sixtyFourKFlag;
    public static final ScreenInfo secondHundredFlag;
    public static final ScreenInfo secondFiveHundredFlag;
    public static final ScreenInfo secondThousandFlag;
    public static final ScreenInfo thirdThousandFlag;
    public static final ScreenInfo secondHundredThousandFlag;
    public static final ScreenInfo fiftyThousandFlag;
    public static final ScreenInfo fourWeeksFlag;
    public static final ScreenInfo tenFlag;
    public static final ScreenInfo secondSixtyFourKFlag;
    public static final ScreenInfo sixFlag;
    public static final ScreenInfo thirtyMinutesFlag;
    public static final PassthroughTransform thirdStringFlag;
    public static final ScreenInfo secondOneHourFlag;

    // Registers every flag with its default value; some registrations are not kept.
    static {
        ProtoUtil.Decoder.decode("");
        // One builder serves all registrations below; its boolean arguments are false and true
        // here, while Hasher passes true and true.
        FlagFactory builder = new FlagFactory(ConfigUri.get(), false, true);
        // Each createLongFlag result is cast to ScreenInfo; a different runtime type would throw
        // ClassCastException during class initialization, surfacing as
        // ExceptionInInitializerError.
        tenSecondsFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 10000L);
        hundredFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 100L);
        oneDayFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 86400000L);
        builder.createStringFlag(ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""));
        // Built from the builder and two decoded strings; the object itself is the flag, so no
        // cast is needed, unlike the long flags.
        firstStringFlag = new PassthroughTransform(builder, ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""));
        secondStringFlag = new PassthroughTransform(builder, ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""));
        thousandFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 1000L);
        fourFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 4L);
        hundredThousandFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 100000L);
        fiftyFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 50L);
        twoHundredFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 200L);
        oneMinuteFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 60000L);
        fiveHundredFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 500L);
        secondOneDayFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 86400000L);
        secondTenSecondsFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 10000L);
        oneWeekFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 604800000L);
        // Same default 3600000L as oneHourFlag and secondOneHourFlag; the three are separate
        // registrations, and this one has no field.
        builder.createLongFlag(ProtoUtil.Decoder.decode(""), 3600000L);
        fiveSecondsFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 5000L);
        builder.createStringFlag(ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""));
        thirdOneDayFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 86400000L);
        secondOneWeekFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 604800000L);
        twoHoursFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 7200000L);
        twelveHoursFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 43200000L);
        fifteenSecondsFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 15000L);
        oneHourFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 3600000L);
        // 65536L is 2 to the 16th; secondSixtyFourKFlag registers the same default separately.
        sixtyFourKFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 65536L);
        secondHundredFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 100L);
        secondFiveHundredFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 500L);
        secondThousandFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 1000L);
        thirdThousandFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 1000L);
        secondHundredThousandFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 100000L);
        fiftyThousandFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 50000L);
        // 2419200000L is above Integer.MAX_VALUE (2147483647), so the L suffix is required and the
        // value must stay long.
        fourWeeksFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 2419200000L);
        tenFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 10L);
        secondSixtyFourKFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 65536L);
        sixFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 6L);
        thirtyMinutesFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 1800000L);
        thirdStringFlag = new PassthroughTransform(builder, ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""));
        // Every static final field must be assigned exactly once in this block, or the class does
        // not compile; the order of calls is the order the builder receives them.
        secondOneHourFlag = (ScreenInfo) builder.createLongFlag(ProtoUtil.Decoder.decode(""), 3600000L);
    }

    @Override
    public final long getSixtyFourKFlag() {

        // Unboxing the Long from get() throws NullPointerException on null and ClassCastException
        // on a non-Long; the same holds for every long getter below.
        return (Long) sixtyFourKFlag.get();
    }

    @Override
    public final String getSecondStringFlag() {

        // String getters cast without unboxing, so a null value is returned as null rather than
        // throwing.
        return (String) secondStringFlag.get();
    }

    @Override
    public final long getSecondOneHourFlag() {

        // Reads the last registered flag, not oneHourFlag, though both default to 3600000L.
        return (Long) secondOneHourFlag.get();
    }

    @Override
    public final long getThirtyMinutesFlag() {

        // Default 1800000L, half of the 3600000L used by the hour flags.
        return (Long) thirtyMinutesFlag.get();
    }

    @Override
    public final long getThirdThousandFlag() {

        // thirdThousandFlag, secondThousandFlag and thousandFlag all default to 1000L; each getter
        // reads only its own flag.
        return (Long) thirdThousandFlag.get();
    }

    @Override
    public final long getSecondFiveHundredFlag() {

        // Pairs with fiveHundredFlag, both at default 500L, as separate registrations.
        return (Long) secondFiveHundredFlag.get();
    }

    @Override
    public final long getSecondSixtyFourKFlag() {

        // Second flag with default 65536L, distinct from sixtyFourKFlag.
        return (Long) secondSixtyFourKFlag.get();
    }

    @Override
    public final long getTenSecondsFlag() {

        // Default 10000L, same as secondTenSecondsFlag; the two are read independently.
        return (Long) tenSecondsFlag.get();
    }

    @Override
    public final long getHundredFlag() {

        return (Long) hundredFlag.get();
    }

    @Override
    public final long getOneDayFlag() {

        // One of three flags with default 86400000L, alongside secondOneDayFlag and
        // thirdOneDayFlag.
        return (Long) oneDayFlag.get();
    }

    @Override
    public final long getThousandFlag() {

        return (Long) thousandFlag.get();
    }

    @Override
    public final long getFourFlag() {

        return (Long) fourFlag.get();
    }

    @Override
    public final long getHundredThousandFlag() {

        return (Long) hundredThousandFlag.get();
    }

    @Override
    public final long getFiftyFlag() {

        return (Long) fiftyFlag.get();
    }

    @Override
    public final long getTwoHundredFlag() {

        return (Long) twoHundredFlag.get();
    }

    @Override
    public final long getOneMinuteFlag() {

        return (Long) oneMinuteFlag.get();
    }

    @Override
    public final long getFiveHundredFlag() {

        return (Long) fiveHundredFlag.get();
    }

    @Override
    public final long getSecondOneDayFlag() {

        return (Long) secondOneDayFlag.get();
    }

    @Override
    public final long getSecondTenSecondsFlag() {

        return (Long) secondTenSecondsFlag.get();
    }

    @Override
    public final long getOneWeekFlag() {

        // Default 604800000L, seven times the 86400000L of the day flags; secondOneWeekFlag shares
        // it.
        return (Long) oneWeekFlag.get();
    }

    @Override
    public final long getFiveSecondsFlag() {

        return (Long) fiveSecondsFlag.get();
    }

    @Override
    public final long getThirdOneDayFlag() {

        return (Long) thirdOneDayFlag.get();
    }

    @Override
    public final long getSecondOneWeekFlag() {

        return (Long) secondOneWeekFlag.get();
    }

    @Override
    public final long getTwoHoursFlag() {

        // Default 7200000L, twice the 3600000L hour default.
        return (Long) twoHoursFlag.get();
    }

    @Override
    public final long getTwelveHoursFlag() {

        // Default 43200000L, half of 86400000L.
        return (Long) twelveHoursFlag.get();
    }

    @Override
    public final long getFifteenSecondsFlag() {

        return (Long) fifteenSecondsFlag.get();
    }

    @Override
    public final long getOneHourFlag() {

        return (Long) oneHourFlag.get();
    }

    @Override
    public final long getSecondHundredFlag() {

        return (Long) secondHundredFlag.get();
    }

    @Override
    public final long getSecondThousandFlag() {

        return (Long) secondThousandFlag.get();
    }

    @Override
    public final long getSecondHundredThousandFlag() {

        return (Long) secondHundredThousandFlag.get();
    }

    @Override
    public final long getFiftyThousandFlag() {

        return (Long) fiftyThousandFlag.get();
    }

    @Override
    public final long getFourWeeksFlag() {

        // Default 2419200000L, four times the 604800000L week default, beyond int range.
        return (Long) fourWeeksFlag.get();
    }

    @Override
    public final long getTenFlag() {

        return (Long) tenFlag.get();
    }

    @Override
    public final String getThirdStringFlag() {

        return (String) thirdStringFlag.get();
    }

    @Override
    public final String getFirstStringFlag() {

        // Casts to String; a non-String value throws ClassCastException.
        return (String) firstStringFlag.get();
    }

    @Override
    public final long getSixFlag() {

        // Getters here do not follow the registration order of the static block.
        return (Long) sixFlag.get();
    }
}
