/*
 * Stores one protobuf-lite message of reminder and usage settings: 64 scalar and string fields
 * plus one string-to-int map, serialized by the protobuf runtime. Each scalar value sits in a
 * plain Java field, and whether it was set is tracked by one bit in bitField0_ or bitField1_.
 * Setters turn that bit on, clear methods turn it off and restore the field's default, and has
 * methods test it. Outside code changes values through ReminderSettingsBuilder, which calls
 * copyOnWrite before each write so the shared DEFAULT_INSTANCE and already-built messages stay
 * unchanged. Parsing, serialization, builders and the default instance are all supplied to the
 * runtime through dynamicMethod, and every static parse overload passes DEFAULT_INSTANCE as the
 * prototype.
 */
package app.reminder;

import proto.ReminderSettingsOrBuilder;

import app.strings.StringTable;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class ReminderSettings extends GeneratedMessageLite<ReminderSettings, ReminderSettings.ReminderSettingsBuilder> implements ReminderSettingsOrBuilder {
    /**
     * Wire field numbers identify each value in the encoded bytes, so changing one stops old data
     * from being read into the same field. The numbers are not contiguous and follow neither the
     * order of the Java fields below nor the order of the presence bits.
     */
    public static final int ACCU_FIELD_NUMBER = 51;
    public static final int AD_LIMIT_FIELD_NUMBER = 44;
    public static final int AD_NO_REQUEST_TIME_FIELD_NUMBER = 37;
    public static final int APP_INSTALL_TIME_FIELD_NUMBER = 40;
    public static final int APP_LAST_PUSH_TIME_FIELD_NUMBER = 65;
    public static final int APP_PUSH_COUNT_FIELD_NUMBER = 66;
    public static final int BATTERY_LAST_USE_TIME_FIELD_NUMBER = 18;
    public static final int BATTERY_REMINDER_STATUS_FIELD_NUMBER = 11;
    public static final int BOOSTER_REMINDER_STATUS_FIELD_NUMBER = 10;
    public static final int BOOST_LAST_USE_TIME_FIELD_NUMBER = 16;
    public static final int CHARGE_LAST_PUSH_TIME_FIELD_NUMBER = 67;
    public static final int CHARGE_PUSH_COUNT_FIELD_NUMBER = 68;
    public static final int CHARGING_REMINDER_STATUS_FIELD_NUMBER = 4;
    public static final int CHARGING_REPORT_REMINDER_STATUS_FIELD_NUMBER = 5;
    public static final int CHARGING_TIME_FIELD_NUMBER = 25;
    public static final int COMPRESS_LAST_USE_TIME_FIELD_NUMBER = 56;
    /**
     * The shared empty message, assigned once in the static block at the end of the class.
     * Parsing, new builders and the string clear methods all start from it or read their defaults
     * from it.
     */
    private static final ReminderSettings DEFAULT_INSTANCE;
    public static final int ENVIRONMENT_CODE_FIELD_NUMBER = 71;
    public static final int FB_ATTR_STATUS_FIELD_NUMBER = 50;
    public static final int FIREBASE_FETCH_TIME_FIELD_NUMBER = 54;
    public static final int FUN_POP_CLOSE_COUNT_FIELD_NUMBER = 34;
    public static final int FUN_POP_LAST_PUSH_TIME_FIELD_NUMBER = 27;
    public static final int FUN_POP_LAST_PUSH_TYPE_FIELD_NUMBER = 26;
    public static final int FUN_POP_PUSH_COUNT_FIELD_NUMBER = 28;
    public static final int FUN_POP_PUSH_INTERVAL_FIELD_NUMBER = 29;
    public static final int GAID_FIELD_NUMBER = 45;
    public static final int GP_ATTR_STATUS_FIELD_NUMBER = 49;
    public static final int INSTALL_POP_LAST_PUSH_TIME_FIELD_NUMBER = 23;
    public static final int INSTALL_REMINDER_STATUS_FIELD_NUMBER = 7;
    public static final int JUNK_LAST_USE_TIME_FIELD_NUMBER = 15;
    public static final int JUNK_PERMISSION_STATUS_FIELD_NUMBER = 14;
    public static final int JUNK_REMINDER_STATUS_FIELD_NUMBER = 9;
    public static final int LARGE_FILE_REMINDER_STATUS_FIELD_NUMBER = 58;
    public static final int LIMIT_CONFIG_FIELD_NUMBER = 52;
    public static final int LIMIT_DATE_FIELD_NUMBER = 53;
    public static final int LOCK_DATE_FIELD_NUMBER = 33;
    public static final int LONG_TIME_POP_LAST_PUSH_TIME_FIELD_NUMBER = 30;
    public static final int LONG_TIME_POP_PUSH_COUNT_FIELD_NUMBER = 32;
    public static final int LONG_TIME_POP_PUSH_INTERVAL_FIELD_NUMBER = 31;
    public static final int LONG_TIME_STATUS_FIELD_NUMBER = 41;
    public static final int LOW_BATTERY_REMINDER_STATUS_FIELD_NUMBER = 6;
    public static final int LOW_BATTERY_STATUS_STAGE_ONE_FIELD_NUMBER = 38;
    public static final int LOW_BATTERY_STATUS_STAGE_TWO_FIELD_NUMBER = 39;
    public static final int NEW_ACCU_FIELD_NUMBER = 69;
    public static final int NEW_INSTALL_STATUS_FIELD_NUMBER = 48;
    public static final int NEW_USER_ACTIVE_STATUS_FIELD_NUMBER = 35;
    public static final int NOT_BLOCK_APP_LIST_FIELD_NUMBER = 36;
    public static final int NO_REQUEST_TIME_FIELD_NUMBER = 42;
    /**
     * Cached by dynamicMethod case 6 on first request. It is volatile so that the unsynchronized
     * first read there sees a fully constructed parser published by another thread.
     */
    private static volatile Parser<ReminderSettings> PARSER = null;
    public static final int PHOTO_COMPRESS_REMINDER_STATUS_FIELD_NUMBER = 60;
    public static final int PHOTO_SORT_BY_FIELD_NUMBER = 57;
    public static final int PRIVACY_STATUS_FIELD_NUMBER = 12;
    public static final int RATE_SHOW_DATE_FIELD_NUMBER = 3;
    public static final int RATE_STATUS_FIELD_NUMBER = 2;
    public static final int REACH_VIRUS_STATUS_FIELD_NUMBER = 61;
    public static final int SAFE_LAST_USE_TIME_FIELD_NUMBER = 17;
    public static final int SECURITY_REMINDER_STATUS_FIELD_NUMBER = 64;
    public static final int SPEAKER_CLEANER_REMINDER_STATUS_FIELD_NUMBER = 59;
    public static final int SPEAKER_LAST_USE_TIME_FIELD_NUMBER = 55;
    public static final int SPEED_TEST_LAST_USE_TIME_FIELD_NUMBER = 19;
    public static final int SRC_FIELD_NUMBER = 46;
    public static final int SUB_SRC_FIELD_NUMBER = 47;
    public static final int UNINSTALL_POP_LAST_PUSH_TIME_FIELD_NUMBER = 24;
    public static final int UNINSTALL_REMINDER_STATUS_FIELD_NUMBER = 8;
    public static final int USER_ID_FIELD_NUMBER = 43;
    public static final int VIRUS_SCAN_COUNT_FIELD_NUMBER = 62;
    public static final int VIRUS_SCAN_DATE_FIELD_NUMBER = 63;
    /**
     * Field storage. Primitives with no initializer start at Java's zero, false or 0.0, which are
     * also their proto defaults. Presence is never inferred from the value: it lives only in
     * bitField0_ and bitField1_.
     */
    private float accu_;
    private int adLimit_;
    private long adNoRequestTime_;
    private long appInstallTime_;
    private long appLastPushTime_;
    private int appPushCount_;
    private long batteryLastUseTime_;
    /**
     * Presence flags for 32 fields, one bit each. Every bit from 1 (rate status) up to
     * Integer.MIN_VALUE (ad no-request time) is taken. The same bit value means a different field
     * here than in bitField1_: 4096, for example, is the junk last-use time here.
     */
    private int bitField0_;
    /**
     * Presence flags for the other 32 fields, again using all 32 bits, from 1 (low-battery stage
     * one) to the sign bit (environment code). A flag must be read from the same word its setter
     * writes, so each setter, clear method and has method names one word and one mask.
     */
    private int bitField1_;
    private long boostLastUseTime_;
    private long chargeLastPushTime_;
    private int chargePushCount_;
    private long chargingTime_;
    private long compressLastUseTime_;
    private boolean fbAttrStatus_;
    private long firebaseFetchTime_;
    private int funPopCloseCount_;
    private long funPopLastPushTime_;
    private int funPopPushCount_;
    private long funPopPushInterval_;
    private boolean gpAttrStatus_;
    private long installPopLastPushTime_;
    private long junkLastUseTime_;
    private boolean junkPermissionStatus_;
    private int limitDate_;
    private int lockDate_;
    private long longTimePopLastPushTime_;
    private int longTimePopPushCount_;
    private long longTimePopPushInterval_;
    private boolean longTimeStatus_;
    private boolean lowBatteryStatusStageOne_;
    private boolean lowBatteryStatusStageTwo_;
    private double newAccu_;
    private boolean newInstallStatus_;
    private boolean newUserActiveStatus_;
    private long noRequestTime_;
    private int photoSortBy_;
    private boolean privacyStatus_;
    private int rateShowDate_;
    private boolean rateStatus_;
    private boolean reachVirusStatus_;
    private long safeLastUseTime_;
    private long speakerLastUseTime_;
    private long speedTestLastUseTime_;
    private long uninstallPopLastPushTime_;
    private int virusScanCount_;
    private int virusScanDate_;
    /**
     * The map field has no presence bit. It starts as the shared immutable empty map and is
     * replaced by a mutable copy on the first write made through internalGetMutableLimitConfig.
     */
    private MapFieldLite<String, Integer> limitConfig_ = MapFieldLite.emptyMapField();
    /**
     * These reminder status flags default to true, not false, and their clear methods restore
     * true. A fresh or cleared message therefore reports them as true while the matching has
     * method returns false.
     */
    private boolean chargingReminderStatus_ = true;
    private boolean chargingReportReminderStatus_ = true;
    private boolean lowBatteryReminderStatus_ = true;
    private boolean installReminderStatus_ = true;
    private boolean uninstallReminderStatus_ = true;
    private boolean junkReminderStatus_ = true;
    private boolean boosterReminderStatus_ = true;
    private boolean batteryReminderStatus_ = true;
    /**
     * String fields start empty rather than null. The String setters reject null and the byte
     * setters always produce a String, so these getters never return null.
     */
    private String funPopLastPushType_ = "";
    private String notBlockAppList_ = "";
    private String userId_ = "";
    private String gaid_ = "";
    private String src_ = "";
    private String subSrc_ = "";
    private boolean largeFileReminderStatus_ = true;
    private boolean speakerCleanerReminderStatus_ = true;
    private boolean photoCompressReminderStatus_ = true;
    private boolean securityReminderStatus_ = true;
    /**
     * Default is -2, not 0, and clearEnvironmentCode restores -2. So 0 is an ordinary set value
     * here, not the unset state.
     */
    private int environmentCode_ = -2;

    /**
     * Holds the prototype map entry that the runtime uses to read and write each limitConfig pair.
     * It sits in its own nested class, so its static block runs on first access to that class
     * rather than with ReminderSettings.
     */
    public static final class LimitConfigDefaults {
        public static final MapEntryLite<String, Integer> limitConfigDefaultEntry;

        static {
            // The key is encoded as a proto string and the value as an int32, which fixes the wire
            // types of every map entry.
            WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
            WireFormat.FieldType valueType = WireFormat.FieldType.INT32;
            Integer defaultValue = 0;
            // An entry whose key or value is absent on the wire takes these defaults, so a missing
            // value reads as 0 and a missing key as the empty string.
            limitConfigDefaultEntry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
        }
    }

    /**
     * Mutable builder for the message. Setters first call copyOnWrite so the wrapped message is
     * private to this builder, then delegate to the message's own setter so the presence bit is
     * updated in one place. Getters read the wrapped message directly.
     */
    public static final class ReminderSettingsBuilder extends GeneratedMessageLite.Builder<ReminderSettings, ReminderSettingsBuilder> implements ReminderSettingsOrBuilder {
        /**
         * Starts by wrapping DEFAULT_INSTANCE. The runtime copies it on the first copyOnWrite, so
         * writing through a new builder never changes the shared default.
         */
        public ReminderSettingsBuilder() {
            super(ReminderSettings.DEFAULT_INSTANCE);
        }

        /**
         * Same effect as setJunkPermissionStatus(true): it sets both the value and its presence
         * bit. It can call the message's private setter because a nested class shares the outer
         * class's private access.
         */
        public final ReminderSettingsBuilder enableJunkPermission() {
            copyOnWrite();
            ((ReminderSettings) this.instance).setJunkPermissionStatus(true);
            return this;
        }

        // Reads and writes of the fields, through the copy-on-write instance.
        public final float getAccu() {
            // Returns the working copy's value, so a value set earlier on this builder is visible
            // before build(). An unset field reads as its default.
            return ((ReminderSettings) this.instance).getAccu();
        }

        /**
         * Same pattern as every builder setter below: copyOnWrite, then the message setter, then
         * return this for chaining. The message's setAccu is private, so this is the only shown
         * way to set it from outside.
         */
        public final ReminderSettingsBuilder setAccu(float value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setAccu(value);
            return this;
        }

        public final int getAdLimit() {
            return ((ReminderSettings) this.instance).getAdLimit();
        }

        /**
         * Any int is stored as given, including 0 and negative values. The presence bit is set
         * even when the value equals the default of 0.
         */
        public final ReminderSettingsBuilder setAdLimit(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setAdLimit(value);
            return this;
        }

        public final long getAdNoRequestTime() {
            return ((ReminderSettings) this.instance).getAdNoRequestTime();
        }

        public final ReminderSettingsBuilder setAdNoRequestTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setAdNoRequestTime(value);
            return this;
        }

        public final long getAppInstallTime() {
            return ((ReminderSettings) this.instance).getAppInstallTime();
        }

        public final ReminderSettingsBuilder setAppInstallTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setAppInstallTime(value);
            return this;
        }

        public final long getAppLastPushTime() {
            return ((ReminderSettings) this.instance).getAppLastPushTime();
        }

        public final ReminderSettingsBuilder setAppLastPushTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setAppLastPushTime(value);
            return this;
        }

        public final int getAppPushCount() {
            return ((ReminderSettings) this.instance).getAppPushCount();
        }

        public final ReminderSettingsBuilder setAppPushCount(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setAppPushCount(value);
            return this;
        }

        public final long getBatteryLastUseTime() {
            return ((ReminderSettings) this.instance).getBatteryLastUseTime();
        }

        public final ReminderSettingsBuilder setBatteryLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setBatteryLastUseTime(value);
            return this;
        }

        public final boolean getBatteryReminderStatus() {
            return ((ReminderSettings) this.instance).getBatteryReminderStatus();
        }

        /**
         * Passing true still marks the field present, although true is already its default.
         * Afterwards hasBatteryReminderStatus returns true with no change to the value.
         */
        public final ReminderSettingsBuilder setBatteryReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setBatteryReminderStatus(value);
            return this;
        }

        public final long getBoostLastUseTime() {
            return ((ReminderSettings) this.instance).getBoostLastUseTime();
        }

        public final ReminderSettingsBuilder setBoostLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setBoostLastUseTime(value);
            return this;
        }

        public final boolean getBoosterReminderStatus() {
            return ((ReminderSettings) this.instance).getBoosterReminderStatus();
        }

        public final ReminderSettingsBuilder setBoosterReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setBoosterReminderStatus(value);
            return this;
        }

        public final long getChargeLastPushTime() {
            return ((ReminderSettings) this.instance).getChargeLastPushTime();
        }

        public final ReminderSettingsBuilder setChargeLastPushTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setChargeLastPushTime(value);
            return this;
        }

        public final int getChargePushCount() {
            return ((ReminderSettings) this.instance).getChargePushCount();
        }

        public final ReminderSettingsBuilder setChargePushCount(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setChargePushCount(value);
            return this;
        }

        public final boolean getChargingReminderStatus() {
            return ((ReminderSettings) this.instance).getChargingReminderStatus();
        }

        public final ReminderSettingsBuilder setChargingReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setChargingReminderStatus(value);
            return this;
        }

        public final boolean getChargingReportReminderStatus() {
            return ((ReminderSettings) this.instance).getChargingReportReminderStatus();
        }

        public final ReminderSettingsBuilder setChargingReportReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setChargingReportReminderStatus(value);
            return this;
        }

        public final long getChargingTime() {
            return ((ReminderSettings) this.instance).getChargingTime();
        }

        public final ReminderSettingsBuilder setChargingTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setChargingTime(value);
            return this;
        }

        public final long getCompressLastUseTime() {
            return ((ReminderSettings) this.instance).getCompressLastUseTime();
        }

        public final ReminderSettingsBuilder setCompressLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setCompressLastUseTime(value);
            return this;
        }

        public final int getEnvironmentCode() {
            return ((ReminderSettings) this.instance).getEnvironmentCode();
        }

        /**
         * Setting -2 equals the default value but still sets the sign-bit presence flag, so
         * hasEnvironmentCode becomes true. Only the message's clear method returns it to the unset
         * state.
         */
        public final ReminderSettingsBuilder setEnvironmentCode(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setEnvironmentCode(value);
            return this;
        }

        public final boolean getFbAttrStatus() {
            return ((ReminderSettings) this.instance).getFbAttrStatus();
        }

        public final ReminderSettingsBuilder setFbAttrStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFbAttrStatus(value);
            return this;
        }

        public final long getFirebaseFetchTime() {
            return ((ReminderSettings) this.instance).getFirebaseFetchTime();
        }

        public final ReminderSettingsBuilder setFirebaseFetchTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFirebaseFetchTime(value);
            return this;
        }

        public final int getFunPopCloseCount() {
            return ((ReminderSettings) this.instance).getFunPopCloseCount();
        }

        public final ReminderSettingsBuilder setFunPopCloseCount(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFunPopCloseCount(value);
            return this;
        }

        public final long getFunPopLastPushTime() {
            return ((ReminderSettings) this.instance).getFunPopLastPushTime();
        }

        public final ReminderSettingsBuilder setFunPopLastPushTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFunPopLastPushTime(value);
            return this;
        }

        public final String getFunPopLastPushType() {
            return ((ReminderSettings) this.instance).getFunPopLastPushType();
        }

        /**
         * A null value throws NullPointerException from the message setter. That happens after
         * copyOnWrite has already run, but the field and its flag keep their previous contents.
         */
        public final ReminderSettingsBuilder setFunPopLastPushType(String value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFunPopLastPushType(value);
            return this;
        }

        public final int getFunPopPushCount() {
            return ((ReminderSettings) this.instance).getFunPopPushCount();
        }

        public final ReminderSettingsBuilder setFunPopPushCount(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFunPopPushCount(value);
            return this;
        }

        public final long getFunPopPushInterval() {
            return ((ReminderSettings) this.instance).getFunPopPushInterval();
        }

        public final ReminderSettingsBuilder setFunPopPushInterval(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setFunPopPushInterval(value);
            return this;
        }

        public final String getGaid() {
            return ((ReminderSettings) this.instance).getGaid();
        }

        /**
         * Like the other String setters, null is rejected by Objects.requireNonNull in the message
         * setter. An empty string is accepted and still marks the field present.
         */
        public final ReminderSettingsBuilder setGaid(String value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setGaid(value);
            return this;
        }

        public final boolean getGpAttrStatus() {
            return ((ReminderSettings) this.instance).getGpAttrStatus();
        }

        public final ReminderSettingsBuilder setGpAttrStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setGpAttrStatus(value);
            return this;
        }

        public final long getInstallPopLastPushTime() {
            return ((ReminderSettings) this.instance).getInstallPopLastPushTime();
        }

        public final ReminderSettingsBuilder setInstallPopLastPushTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setInstallPopLastPushTime(value);
            return this;
        }

        public final boolean getInstallReminderStatus() {
            return ((ReminderSettings) this.instance).getInstallReminderStatus();
        }

        public final ReminderSettingsBuilder setInstallReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setInstallReminderStatus(value);
            return this;
        }

        public final long getJunkLastUseTime() {
            return ((ReminderSettings) this.instance).getJunkLastUseTime();
        }

        public final ReminderSettingsBuilder setJunkLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setJunkLastUseTime(value);
            return this;
        }

        public final boolean getJunkPermissionStatus() {
            return ((ReminderSettings) this.instance).getJunkPermissionStatus();
        }

        /**
         * Same result as enableJunkPermission when passed true. Passing false still sets the
         * presence bit, so hasJunkPermissionStatus is true afterwards.
         */
        public final ReminderSettingsBuilder setJunkPermissionStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setJunkPermissionStatus(value);
            return this;
        }

        public final boolean getJunkReminderStatus() {
            return ((ReminderSettings) this.instance).getJunkReminderStatus();
        }

        public final ReminderSettingsBuilder setJunkReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setJunkReminderStatus(value);
            return this;
        }

        public final boolean getLargeFileReminderStatus() {
            return ((ReminderSettings) this.instance).getLargeFileReminderStatus();
        }

        public final ReminderSettingsBuilder setLargeFileReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLargeFileReminderStatus(value);
            return this;
        }

        public final int getLimitDate() {
            return ((ReminderSettings) this.instance).getLimitDate();
        }

        public final ReminderSettingsBuilder setLimitDate(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLimitDate(value);
            return this;
        }

        public final int getLockDate() {
            return ((ReminderSettings) this.instance).getLockDate();
        }

        public final ReminderSettingsBuilder setLockDate(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLockDate(value);
            return this;
        }

        public final long getLongTimePopLastPushTime() {
            return ((ReminderSettings) this.instance).getLongTimePopLastPushTime();
        }

        public final ReminderSettingsBuilder setLongTimePopLastPushTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLongTimePopLastPushTime(value);
            return this;
        }

        public final int getLongTimePopPushCount() {
            return ((ReminderSettings) this.instance).getLongTimePopPushCount();
        }

        public final ReminderSettingsBuilder setLongTimePopPushCount(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLongTimePopPushCount(value);
            return this;
        }

        public final long getLongTimePopPushInterval() {
            return ((ReminderSettings) this.instance).getLongTimePopPushInterval();
        }

        public final ReminderSettingsBuilder setLongTimePopPushInterval(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLongTimePopPushInterval(value);
            return this;
        }

        public final boolean getLongTimeStatus() {
            return ((ReminderSettings) this.instance).getLongTimeStatus();
        }

        public final ReminderSettingsBuilder setLongTimeStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLongTimeStatus(value);
            return this;
        }

        public final boolean getLowBatteryReminderStatus() {
            return ((ReminderSettings) this.instance).getLowBatteryReminderStatus();
        }

        public final ReminderSettingsBuilder setLowBatteryReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLowBatteryReminderStatus(value);
            return this;
        }

        public final boolean getLowBatteryStatusStageOne() {
            return ((ReminderSettings) this.instance).getLowBatteryStatusStageOne();
        }

        public final ReminderSettingsBuilder setLowBatteryStatusStageOne(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLowBatteryStatusStageOne(value);
            return this;
        }

        public final boolean getLowBatteryStatusStageTwo() {
            return ((ReminderSettings) this.instance).getLowBatteryStatusStageTwo();
        }

        public final ReminderSettingsBuilder setLowBatteryStatusStageTwo(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setLowBatteryStatusStageTwo(value);
            return this;
        }

        public final double getNewAccu() {
            return ((ReminderSettings) this.instance).getNewAccu();
        }

        /**
         * The value is stored as a double, unlike accu, which is a float. The two fields have
         * separate presence bits: bit 30 and bit 13 of bitField1_.
         */
        public final ReminderSettingsBuilder setNewAccu(double value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setNewAccu(value);
            return this;
        }

        public final boolean getNewInstallStatus() {
            return ((ReminderSettings) this.instance).getNewInstallStatus();
        }

        public final ReminderSettingsBuilder setNewInstallStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setNewInstallStatus(value);
            return this;
        }

        public final boolean getNewUserActiveStatus() {
            return ((ReminderSettings) this.instance).getNewUserActiveStatus();
        }

        public final ReminderSettingsBuilder setNewUserActiveStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setNewUserActiveStatus(value);
            return this;
        }

        public final long getNoRequestTime() {
            return ((ReminderSettings) this.instance).getNoRequestTime();
        }

        public final ReminderSettingsBuilder setNoRequestTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setNoRequestTime(value);
            return this;
        }

        public final String getNotBlockAppList() {
            return ((ReminderSettings) this.instance).getNotBlockAppList();
        }

        /**
         * Stores the string as given, with no splitting or validation; null throws
         * NullPointerException.
         */
        public final ReminderSettingsBuilder setNotBlockAppList(String value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setNotBlockAppList(value);
            return this;
        }

        public final boolean getPhotoCompressReminderStatus() {
            return ((ReminderSettings) this.instance).getPhotoCompressReminderStatus();
        }

        public final ReminderSettingsBuilder setPhotoCompressReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setPhotoCompressReminderStatus(value);
            return this;
        }

        public final int getPhotoSortBy() {
            return ((ReminderSettings) this.instance).getPhotoSortBy();
        }

        public final ReminderSettingsBuilder setPhotoSortBy(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setPhotoSortBy(value);
            return this;
        }

        public final boolean getPrivacyStatus() {
            return ((ReminderSettings) this.instance).getPrivacyStatus();
        }

        public final ReminderSettingsBuilder setPrivacyStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setPrivacyStatus(value);
            return this;
        }

        public final int getRateShowDate() {
            return ((ReminderSettings) this.instance).getRateShowDate();
        }

        public final ReminderSettingsBuilder setRateShowDate(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setRateShowDate(value);
            return this;
        }

        public final boolean getRateStatus() {
            return ((ReminderSettings) this.instance).getRateStatus();
        }

        public final ReminderSettingsBuilder setRateStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setRateStatus(value);
            return this;
        }

        public final boolean getReachVirusStatus() {
            return ((ReminderSettings) this.instance).getReachVirusStatus();
        }

        public final ReminderSettingsBuilder setReachVirusStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setReachVirusStatus(value);
            return this;
        }

        public final long getSafeLastUseTime() {
            return ((ReminderSettings) this.instance).getSafeLastUseTime();
        }

        public final ReminderSettingsBuilder setSafeLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSafeLastUseTime(value);
            return this;
        }

        public final boolean getSecurityReminderStatus() {
            return ((ReminderSettings) this.instance).getSecurityReminderStatus();
        }

        public final ReminderSettingsBuilder setSecurityReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSecurityReminderStatus(value);
            return this;
        }

        public final boolean getSpeakerCleanerReminderStatus() {
            return ((ReminderSettings) this.instance).getSpeakerCleanerReminderStatus();
        }

        public final ReminderSettingsBuilder setSpeakerCleanerReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSpeakerCleanerReminderStatus(value);
            return this;
        }

        public final long getSpeakerLastUseTime() {
            return ((ReminderSettings) this.instance).getSpeakerLastUseTime();
        }

        public final ReminderSettingsBuilder setSpeakerLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSpeakerLastUseTime(value);
            return this;
        }

        public final long getSpeedTestLastUseTime() {
            return ((ReminderSettings) this.instance).getSpeedTestLastUseTime();
        }

        public final ReminderSettingsBuilder setSpeedTestLastUseTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSpeedTestLastUseTime(value);
            return this;
        }

        public final String getSrc() {
            return ((ReminderSettings) this.instance).getSrc();
        }

        public final ReminderSettingsBuilder setSrc(String value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSrc(value);
            return this;
        }

        public final String getSubSrc() {
            return ((ReminderSettings) this.instance).getSubSrc();
        }

        public final ReminderSettingsBuilder setSubSrc(String value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setSubSrc(value);
            return this;
        }

        public final long getUninstallPopLastPushTime() {
            return ((ReminderSettings) this.instance).getUninstallPopLastPushTime();
        }

        public final ReminderSettingsBuilder setUninstallPopLastPushTime(long value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setUninstallPopLastPushTime(value);
            return this;
        }

        public final boolean getUninstallReminderStatus() {
            return ((ReminderSettings) this.instance).getUninstallReminderStatus();
        }

        public final ReminderSettingsBuilder setUninstallReminderStatus(boolean value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setUninstallReminderStatus(value);
            return this;
        }

        public final String getUserId() {
            return ((ReminderSettings) this.instance).getUserId();
        }

        public final ReminderSettingsBuilder setUserId(String value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setUserId(value);
            return this;
        }

        public final int getVirusScanCount() {
            return ((ReminderSettings) this.instance).getVirusScanCount();
        }

        public final ReminderSettingsBuilder setVirusScanCount(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setVirusScanCount(value);
            return this;
        }

        public final int getVirusScanDate() {
            return ((ReminderSettings) this.instance).getVirusScanDate();
        }

        public final ReminderSettingsBuilder setVirusScanDate(int value) {
            copyOnWrite();
            ((ReminderSettings) this.instance).setVirusScanDate(value);
            return this;
        }

        /**
         * Inserts or replaces the value for key. A repeated key overwrites the earlier value,
         * since the map holds one entry per key. The int is boxed on insertion.
         */
        public final ReminderSettingsBuilder putLimitConfig(String key, int value) {
            // The key is checked before copyOnWrite, so a null key throws NullPointerException
            // without copying the message.
            Objects.requireNonNull(key);
            copyOnWrite();
            ((ReminderSettings) this.instance).internalGetMutableLimitConfig().put(key, value);
            return this;
        }

        /**
         * Empties the map on the working copy. internalGetMutableLimitConfig first swaps in a
         * mutable copy if needed, so clear() is never called on the shared immutable empty map.
         */
        public final ReminderSettingsBuilder clearLimitConfig() {
            copyOnWrite();
            ((ReminderSettings) this.instance).internalGetMutableLimitConfig().clear();
            return this;
        }

        /**
         * Resets accu to 0 and drops its presence bit, so hasAccu is false afterwards.
         */
        public final ReminderSettingsBuilder clearAccu() {
            copyOnWrite();
            ((ReminderSettings) this.instance).clearAccu();
            return this;
        }

        /**
         * Resets newAccu to 0.0 and drops bit 30 of bitField1_; the accu value and its flag are
         * not touched.
         */
        public final ReminderSettingsBuilder clearNewAccu() {
            copyOnWrite();
            ((ReminderSettings) this.instance).clearNewAccu();
            return this;
        }
    }

    /**
     * -8193 is ~8192, every bit except bit 13, so only the accu flag drops and the other 31 flags
     * in bitField1_ are kept. Example: bitField1_ = 8193 becomes 1.
     */
    public final void clearAccu() {
        this.bitField1_ &= -8193;
        this.accu_ = 0.0f;
    }

    /**
     * -65 is ~64, bit 6 of bitField1_. Example: 65 (ad limit plus stage one) becomes 1, so only
     * the stage-one flag remains.
     */
    private void clearAdLimit() {
        this.bitField1_ &= -65;
        this.adLimit_ = 0;
    }

    /**
     * Integer.MAX_VALUE is 0x7FFFFFFF, every bit but the sign bit, so this clears exactly the flag
     * that setAdNoRequestTime sets with Integer.MIN_VALUE.
     */
    private void clearAdNoRequestTime() {
        this.bitField0_ &= Integer.MAX_VALUE;
        this.adNoRequestTime_ = 0;
    }

    /**
     * -5 is ~4, bit 2 of bitField1_. The same bit in bitField0_ belongs to the charging reminder
     * flag and is left alone.
     */
    private void clearAppInstallTime() {
        this.bitField1_ &= -5;
        this.appInstallTime_ = 0;
    }

    /**
     * -67108865 is ~67108864, bit 26 of bitField1_. The app push count flag at bit 27 is kept.
     */
    private void clearAppLastPushTime() {
        this.bitField1_ &= -67108865;
        this.appLastPushTime_ = 0;
    }

    /**
     * -134217729 is ~134217728, bit 27 of bitField1_. In bitField0_ the same bit belongs to the
     * lock date.
     */
    private void clearAppPushCount() {
        this.bitField1_ &= -134217729;
        this.appPushCount_ = 0;
    }

    /**
     * -32769 is ~32768, bit 15 of bitField0_. Bit 15 of bitField1_ is a different field and is not
     * affected.
     */
    private void clearBatteryLastUseTime() {
        this.bitField0_ &= -32769;
        this.batteryLastUseTime_ = 0;
    }

    /**
     * Resets the value to true, its declared default, not false. hasBatteryReminderStatus turns
     * false while getBatteryReminderStatus still returns true.
     */
    private void clearBatteryReminderStatus() {
        this.bitField0_ &= -513;
        this.batteryReminderStatus_ = true;
    }

    /**
     * -8193 is ~8192, bit 13 of bitField0_, the same mask clearAccu applies to the other word.
     */
    private void clearBoostLastUseTime() {
        this.bitField0_ &= -8193;
        this.boostLastUseTime_ = 0;
    }

    /**
     * -257 is ~256, bit 8 of bitField0_. The value goes back to true, like the other reminder
     * status flags.
     */
    private void clearBoosterReminderStatus() {
        this.bitField0_ &= -257;
        this.boosterReminderStatus_ = true;
    }

    /**
     * -268435457 is ~268435456, bit 28 of bitField1_. The charge push count at bit 29 keeps its
     * flag.
     */
    private void clearChargeLastPushTime() {
        this.bitField1_ &= -268435457;
        this.chargeLastPushTime_ = 0;
    }

    /**
     * -536870913 is ~536870912, bit 29 of bitField1_.
     */
    private void clearChargePushCount() {
        this.bitField1_ &= -536870913;
        this.chargePushCount_ = 0;
    }

    /**
     * -5 is ~4, bit 2 of bitField0_. The value is restored to true, not false.
     */
    private void clearChargingReminderStatus() {
        this.bitField0_ &= -5;
        this.chargingReminderStatus_ = true;
    }

    /**
     * -9 is ~8, bit 3 of bitField0_. The value is restored to true.
     */
    private void clearChargingReportReminderStatus() {
        this.bitField0_ &= -9;
        this.chargingReportReminderStatus_ = true;
    }

    /**
     * -524289 is ~524288, bit 19 of bitField0_.
     */
    private void clearChargingTime() {
        this.bitField0_ &= -524289;
        this.chargingTime_ = 0;
    }

    /**
     * -131073 is ~131072, bit 17 of bitField1_.
     */
    private void clearCompressLastUseTime() {
        this.bitField1_ &= -131073;
        this.compressLastUseTime_ = 0;
    }

    /**
     * Same sign-bit mask as clearAdNoRequestTime, but on bitField1_. The value returns to -2,
     * matching the field initializer rather than 0.
     */
    private void clearEnvironmentCode() {
        this.bitField1_ &= Integer.MAX_VALUE;
        this.environmentCode_ = -2;
    }

    /**
     * -4097 is ~4096, bit 12 of bitField1_. Bit 12 of bitField0_ is the junk last-use time and
     * stays set.
     */
    private void clearFbAttrStatus() {
        this.bitField1_ &= -4097;
        this.fbAttrStatus_ = false;
    }

    private void clearFirebaseFetchTime() {
        this.bitField1_ &= -32769;
        this.firebaseFetchTime_ = 0;
    }

    /**
     * -268435457 is ~268435456, bit 28, here applied to bitField0_.
     */
    private void clearFunPopCloseCount() {
        this.bitField0_ &= -268435457;
        this.funPopCloseCount_ = 0;
    }

    private void clearFunPopLastPushTime() {
        this.bitField0_ &= -2097153;
        this.funPopLastPushTime_ = 0;
    }

    /**
     * The string is reset to the default instance's value, the empty string a fresh message holds,
     * so the getter still never returns null.
     */
    private void clearFunPopLastPushType() {
        this.bitField0_ &= -1048577;
        this.funPopLastPushType_ = getDefaultInstance().getFunPopLastPushType();
    }

    private void clearFunPopPushCount() {
        this.bitField0_ &= -4194305;
        this.funPopPushCount_ = 0;
    }

    private void clearFunPopPushInterval() {
        this.bitField0_ &= -8388609;
        this.funPopPushInterval_ = 0;
    }

    /**
     * -129 is ~128, bit 7 of bitField1_. The string is reset from the default instance, like the
     * other string clear methods.
     */
    private void clearGaid() {
        this.bitField1_ &= -129;
        this.gaid_ = getDefaultInstance().getGaid();
    }

    private void clearGpAttrStatus() {
        this.bitField1_ &= -2049;
        this.gpAttrStatus_ = false;
    }

    private void clearInstallPopLastPushTime() {
        this.bitField0_ &= -131073;
        this.installPopLastPushTime_ = 0;
    }

    /**
     * -33 is ~32, bit 5 of bitField0_. The value is restored to true.
     */
    private void clearInstallReminderStatus() {
        this.bitField0_ &= -33;
        this.installReminderStatus_ = true;
    }

    private void clearJunkLastUseTime() {
        this.bitField0_ &= -4097;
        this.junkLastUseTime_ = 0;
    }

    /**
     * -2049 is ~2048, bit 11 of bitField0_. The value returns to false, the flag's declared
     * default.
     */
    private void clearJunkPermissionStatus() {
        this.bitField0_ &= -2049;
        this.junkPermissionStatus_ = false;
    }

    /**
     * -129 is ~128, bit 7 of bitField0_. The value is restored to true.
     */
    private void clearJunkReminderStatus() {
        this.bitField0_ &= -129;
        this.junkReminderStatus_ = true;
    }

    private void clearLargeFileReminderStatus() {
        this.bitField1_ &= -524289;
        this.largeFileReminderStatus_ = true;
    }

    /**
     * -16385 is ~16384, bit 14 of bitField1_.
     */
    private void clearLimitDate() {
        this.bitField1_ &= -16385;
        this.limitDate_ = 0;
    }

    private void clearLockDate() {
        this.bitField0_ &= -134217729;
        this.lockDate_ = 0;
    }

    /**
     * -16777217 is ~16777216, bit 24 of bitField0_. The long-time pop interval (bit 25) and count
     * (bit 26) keep their flags.
     */
    private void clearLongTimePopLastPushTime() {
        this.bitField0_ &= -16777217;
        this.longTimePopLastPushTime_ = 0;
    }

    private void clearLongTimePopPushCount() {
        this.bitField0_ &= -67108865;
        this.longTimePopPushCount_ = 0;
    }

    /**
     * -33554433 is ~33554432, bit 25 of bitField0_, the same bit setLongTimePopPushInterval sets.
     */
    private void clearLongTimePopPushInterval() {
        this.bitField0_ &= -33554433;
        this.longTimePopPushInterval_ = 0;
    }

    private void clearLongTimeStatus() {
        this.bitField1_ &= -9;
        this.longTimeStatus_ = false;
    }

    private void clearLowBatteryReminderStatus() {
        this.bitField0_ &= -17;
        this.lowBatteryReminderStatus_ = true;
    }

    /**
     * -2 is ~1, bit 0 of bitField1_. Example: bitField1_ = 3 (both stage flags) becomes 2.
     */
    private void clearLowBatteryStatusStageOne() {
        this.bitField1_ &= -2;
        this.lowBatteryStatusStageOne_ = false;
    }

    /**
     * -3 is ~2, bit 1 of bitField1_. Example: bitField1_ = 3 becomes 1.
     */
    private void clearLowBatteryStatusStageTwo() {
        this.bitField1_ &= -3;
        this.lowBatteryStatusStageTwo_ = false;
    }

    /**
     * Public, like clearAccu. -1073741825 is ~1073741824 (bit 30), so the environment code's sign
     * bit survives: bitField1_ = 0xC0000000 becomes 0x80000000.
     */
    public final void clearNewAccu() {
        this.bitField1_ &= -1073741825;
        this.newAccu_ = 0.0d;
    }

    private void clearNewInstallStatus() {
        this.bitField1_ &= -1025;
        this.newInstallStatus_ = false;
    }

    /**
     * -536870913 is ~536870912, bit 29 of bitField0_.
     */
    private void clearNewUserActiveStatus() {
        this.bitField0_ &= -536870913;
        this.newUserActiveStatus_ = false;
    }

    private void clearNoRequestTime() {
        this.bitField1_ &= -17;
        this.noRequestTime_ = 0;
    }

    /**
     * -1073741825 is ~1073741824, bit 30 of bitField0_. The string is reset from the default
     * instance.
     */
    private void clearNotBlockAppList() {
        this.bitField0_ &= -1073741825;
        this.notBlockAppList_ = getDefaultInstance().getNotBlockAppList();
    }

    /**
     * -2097153 is ~2097152, bit 21 of bitField1_. The value is restored to true.
     */
    private void clearPhotoCompressReminderStatus() {
        this.bitField1_ &= -2097153;
        this.photoCompressReminderStatus_ = true;
    }

    private void clearPhotoSortBy() {
        this.bitField1_ &= -262145;
        this.photoSortBy_ = 0;
    }

    private void clearPrivacyStatus() {
        this.bitField0_ &= -1025;
        this.privacyStatus_ = false;
    }

    /**
     * -3 is ~2, bit 1 of bitField0_. Example: bitField0_ = 3 (rate status and show date) becomes
     * 1.
     */
    private void clearRateShowDate() {
        this.bitField0_ &= -3;
        this.rateShowDate_ = 0;
    }

    /**
     * -2 is ~1, bit 0 of bitField0_.
     */
    private void clearRateStatus() {
        this.bitField0_ &= -2;
        this.rateStatus_ = false;
    }

    private void clearReachVirusStatus() {
        this.bitField1_ &= -4194305;
        this.reachVirusStatus_ = false;
    }

    private void clearSafeLastUseTime() {
        this.bitField0_ &= -16385;
        this.safeLastUseTime_ = 0;
    }

    /**
     * -33554433 is ~33554432, bit 25 of bitField1_. The value is restored to true.
     */
    private void clearSecurityReminderStatus() {
        this.bitField1_ &= -33554433;
        this.securityReminderStatus_ = true;
    }

    private void clearSpeakerCleanerReminderStatus() {
        this.bitField1_ &= -1048577;
        this.speakerCleanerReminderStatus_ = true;
    }

    private void clearSpeakerLastUseTime() {
        this.bitField1_ &= -65537;
        this.speakerLastUseTime_ = 0;
    }

    private void clearSpeedTestLastUseTime() {
        this.bitField0_ &= -65537;
        this.speedTestLastUseTime_ = 0;
    }

    /**
     * -257 is ~256, bit 8 of bitField1_. subSrc at bit 9 keeps its flag.
     */
    private void clearSrc() {
        this.bitField1_ &= -257;
        this.src_ = getDefaultInstance().getSrc();
    }

    private void clearSubSrc() {
        this.bitField1_ &= -513;
        this.subSrc_ = getDefaultInstance().getSubSrc();
    }

    private void clearUninstallPopLastPushTime() {
        this.bitField0_ &= -262145;
        this.uninstallPopLastPushTime_ = 0;
    }

    private void clearUninstallReminderStatus() {
        this.bitField0_ &= -65;
        this.uninstallReminderStatus_ = true;
    }

    /**
     * -33 is ~32, bit 5 of bitField1_. The string is reset from the default instance.
     */
    private void clearUserId() {
        this.bitField1_ &= -33;
        this.userId_ = getDefaultInstance().getUserId();
    }

    private void clearVirusScanCount() {
        this.bitField1_ &= -8388609;
        this.virusScanCount_ = 0;
    }

    /**
     * -16777217 is ~16777216, bit 24 of bitField1_.
     */
    private void clearVirusScanDate() {
        this.bitField1_ &= -16777217;
        this.virusScanDate_ = 0;
    }

    /**
     * Copy-on-write for the map. The shared empty map, or one the runtime has made immutable,
     * reports isMutable false, so the first write replaces the field with a mutable copy and later
     * writes reuse that copy. Every write path must come through here before calling put or clear.
     */
    private MapFieldLite<String, Integer> internalGetMutableLimitConfig() {
        if (!this.limitConfig_.isMutable()) {
            this.limitConfig_ = this.limitConfig_.mutableCopy();
        }
        return this.limitConfig_;
    }

    /**
     * Creates a builder over DEFAULT_INSTANCE. Its first setter copies the default, so separate
     * builders never share field state.
     */
    public static ReminderSettingsBuilder newBuilder() {
        return (ReminderSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can sit back to
     * back in one stream. The runtime returns null when the stream is already at its end.
     */
    public static ReminderSettings parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ReminderSettings) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    /**
     * Parses the buffer's remaining bytes as one message. Malformed input throws
     * InvalidProtocolBufferException rather than returning a partial message.
     */
    public static ReminderSettings parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    /**
     * Sets bit 13 (8192) of bitField1_ along with the value; hasAccu tests the same bit. Storing
     * 0f still counts as set.
     */
    private void setAccu(float value) {
        this.bitField1_ |= 8192;
        this.accu_ = value;
    }

    public final void setAdLimit(int value) {
        this.bitField1_ |= 64;
        this.adLimit_ = value;
    }

    private void setAdNoRequestTime(long value) {
        // Integer.MIN_VALUE is 0x80000000, the sign bit. Once it is set, bitField0_ is negative,
        // which is why the matching has method compares with != 0.
        this.bitField0_ |= Integer.MIN_VALUE;
        this.adNoRequestTime_ = value;
    }

    /**
     * Bit 2 of bitField1_; the value is stored unchanged, with no range check on the long.
     */
    public final void setAppInstallTime(long value) {
        this.bitField1_ |= 4;
        this.appInstallTime_ = value;
    }

    public final void setAppLastPushTime(long value) {
        this.bitField1_ |= 67108864;
        this.appLastPushTime_ = value;
    }

    public final void setAppPushCount(int value) {
        this.bitField1_ |= 134217728;
        this.appPushCount_ = value;
    }

    public final void setBatteryLastUseTime(long value) {
        this.bitField0_ |= 32768;
        this.batteryLastUseTime_ = value;
    }

    public final void setBatteryReminderStatus(boolean value) {
        this.bitField0_ |= 512;
        this.batteryReminderStatus_ = value;
    }

    public final void setBoostLastUseTime(long value) {
        this.bitField0_ |= 8192;
        this.boostLastUseTime_ = value;
    }

    public final void setBoosterReminderStatus(boolean value) {
        this.bitField0_ |= 256;
        this.boosterReminderStatus_ = value;
    }

    public final void setChargeLastPushTime(long value) {
        this.bitField1_ |= 268435456;
        this.chargeLastPushTime_ = value;
    }

    public final void setChargePushCount(int value) {
        this.bitField1_ |= 536870912;
        this.chargePushCount_ = value;
    }

    /**
     * Bit 2 of bitField0_. Passing true sets presence even though true is the default value.
     */
    public final void setChargingReminderStatus(boolean value) {
        this.bitField0_ |= 4;
        this.chargingReminderStatus_ = value;
    }

    public final void setChargingReportReminderStatus(boolean value) {
        this.bitField0_ |= 8;
        this.chargingReportReminderStatus_ = value;
    }

    public final void setChargingTime(long value) {
        this.bitField0_ |= 524288;
        this.chargingTime_ = value;
    }

    public final void setCompressLastUseTime(long value) {
        this.bitField1_ |= 131072;
        this.compressLastUseTime_ = value;
    }

    /**
     * Uses the sign bit of bitField1_, mirroring setAdNoRequestTime on bitField0_.
     */
    public final void setEnvironmentCode(int value) {
        this.bitField1_ |= Integer.MIN_VALUE;
        this.environmentCode_ = value;
    }

    public final void setFbAttrStatus(boolean value) {
        this.bitField1_ |= 4096;
        this.fbAttrStatus_ = value;
    }

    public final void setFirebaseFetchTime(long value) {
        this.bitField1_ |= 32768;
        this.firebaseFetchTime_ = value;
    }

    public final void setFunPopCloseCount(int value) {
        this.bitField0_ |= 268435456;
        this.funPopCloseCount_ = value;
    }

    public final void setFunPopLastPushTime(long value) {
        this.bitField0_ |= 2097152;
        this.funPopLastPushTime_ = value;
    }

    public final void setFunPopLastPushType(String value) {
        // Null throws NullPointerException before the bit is touched, so a failed call leaves both
        // the value and its flag unchanged.
        Objects.requireNonNull(value);
        this.bitField0_ |= 1048576;
        this.funPopLastPushType_ = value;
    }

    /**
     * Decodes the bytes as UTF-8 through ByteString.toStringUtf8, which replaces malformed
     * sequences instead of throwing. The presence bit is the same one setFunPopLastPushType sets.
     */
    private void setFunPopLastPushTypeBytes(ByteString byteString) {
        this.funPopLastPushType_ = byteString.toStringUtf8();
        this.bitField0_ |= 1048576;
    }

    public final void setFunPopPushCount(int value) {
        this.bitField0_ |= 4194304;
        this.funPopPushCount_ = value;
    }

    public final void setFunPopPushInterval(long value) {
        this.bitField0_ |= 8388608;
        this.funPopPushInterval_ = value;
    }

    public final void setGaid(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 128;
        this.gaid_ = value;
    }

    /**
     * Byte-form counterpart of setGaid, setting the same bit 7 of bitField1_ after decoding the
     * bytes as UTF-8.
     */
    private void setGaidBytes(ByteString byteString) {
        this.gaid_ = byteString.toStringUtf8();
        this.bitField1_ |= 128;
    }

    public final void setGpAttrStatus(boolean value) {
        this.bitField1_ |= 2048;
        this.gpAttrStatus_ = value;
    }

    public final void setInstallPopLastPushTime(long value) {
        this.bitField0_ |= 131072;
        this.installPopLastPushTime_ = value;
    }

    public final void setInstallReminderStatus(boolean value) {
        this.bitField0_ |= 32;
        this.installReminderStatus_ = value;
    }

    public final void setJunkLastUseTime(long value) {
        this.bitField0_ |= 4096;
        this.junkLastUseTime_ = value;
    }

    /**
     * Private: outside code reaches it through the builder's setJunkPermissionStatus or
     * enableJunkPermission.
     */
    private void setJunkPermissionStatus(boolean value) {
        this.bitField0_ |= 2048;
        this.junkPermissionStatus_ = value;
    }

    public final void setJunkReminderStatus(boolean value) {
        this.bitField0_ |= 128;
        this.junkReminderStatus_ = value;
    }

    public final void setLargeFileReminderStatus(boolean value) {
        this.bitField1_ |= 524288;
        this.largeFileReminderStatus_ = value;
    }

    public final void setLimitDate(int value) {
        this.bitField1_ |= 16384;
        this.limitDate_ = value;
    }

    /**
     * Bit 27 of bitField0_. The int is stored as given, with no range or calendar check.
     */
    public final void setLockDate(int value) {
        this.bitField0_ |= 134217728;
        this.lockDate_ = value;
    }

    public final void setLongTimePopLastPushTime(long value) {
        this.bitField0_ |= 16777216;
        this.longTimePopLastPushTime_ = value;
    }

    public final void setLongTimePopPushCount(int value) {
        this.bitField0_ |= 67108864;
        this.longTimePopPushCount_ = value;
    }

    public final void setLongTimePopPushInterval(long value) {
        this.bitField0_ |= 33554432;
        this.longTimePopPushInterval_ = value;
    }

    public final void setLongTimeStatus(boolean value) {
        this.bitField1_ |= 8;
        this.longTimeStatus_ = value;
    }

    public final void setLowBatteryReminderStatus(boolean value) {
        this.bitField0_ |= 16;
        this.lowBatteryReminderStatus_ = value;
    }

    public final void setLowBatteryStatusStageOne(boolean value) {
        this.bitField1_ |= 1;
        this.lowBatteryStatusStageOne_ = value;
    }

    public final void setLowBatteryStatusStageTwo(boolean value) {
        this.bitField1_ |= 2;
        this.lowBatteryStatusStageTwo_ = value;
    }

    /**
     * Bit 30 of bitField1_. Any double, including NaN, is stored as given.
     */
    public final void setNewAccu(double value) {
        this.bitField1_ |= 1073741824;
        this.newAccu_ = value;
    }

    public final void setNewInstallStatus(boolean value) {
        this.bitField1_ |= 1024;
        this.newInstallStatus_ = value;
    }

    public final void setNewUserActiveStatus(boolean value) {
        this.bitField0_ |= 536870912;
        this.newUserActiveStatus_ = value;
    }

    public final void setNoRequestTime(long value) {
        this.bitField1_ |= 16;
        this.noRequestTime_ = value;
    }

    public final void setNotBlockAppList(String value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 1073741824;
        this.notBlockAppList_ = value;
    }

    /**
     * Byte-form counterpart of setNotBlockAppList. It decodes UTF-8 and sets the same bit 30 of
     * bitField0_.
     */
    private void setNotBlockAppListBytes(ByteString byteString) {
        this.notBlockAppList_ = byteString.toStringUtf8();
        this.bitField0_ |= 1073741824;
    }

    public final void setPhotoCompressReminderStatus(boolean value) {
        this.bitField1_ |= 2097152;
        this.photoCompressReminderStatus_ = value;
    }

    public final void setPhotoSortBy(int value) {
        this.bitField1_ |= 262144;
        this.photoSortBy_ = value;
    }

    public final void setPrivacyStatus(boolean value) {
        this.bitField0_ |= 1024;
        this.privacyStatus_ = value;
    }

    public final void setRateShowDate(int value) {
        this.bitField0_ |= 2;
        this.rateShowDate_ = value;
    }

    public final void setRateStatus(boolean value) {
        this.bitField0_ |= 1;
        this.rateStatus_ = value;
    }

    public final void setReachVirusStatus(boolean value) {
        this.bitField1_ |= 4194304;
        this.reachVirusStatus_ = value;
    }

    public final void setSafeLastUseTime(long value) {
        this.bitField0_ |= 16384;
        this.safeLastUseTime_ = value;
    }

    public final void setSecurityReminderStatus(boolean value) {
        this.bitField1_ |= 33554432;
        this.securityReminderStatus_ = value;
    }

    public final void setSpeakerCleanerReminderStatus(boolean value) {
        this.bitField1_ |= 1048576;
        this.speakerCleanerReminderStatus_ = value;
    }

    public final void setSpeakerLastUseTime(long value) {
        this.bitField1_ |= 65536;
        this.speakerLastUseTime_ = value;
    }

    public final void setSpeedTestLastUseTime(long value) {
        this.bitField0_ |= 65536;
        this.speedTestLastUseTime_ = value;
    }

    public final void setSrc(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 256;
        this.src_ = value;
    }

    /**
     * Byte-form counterpart of setSrc. It sets bit 8 of bitField1_ after decoding.
     */
    private void setSrcBytes(ByteString byteString) {
        this.src_ = byteString.toStringUtf8();
        this.bitField1_ |= 256;
    }

    public final void setSubSrc(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 512;
        this.subSrc_ = value;
    }

    private void setSubSrcBytes(ByteString byteString) {
        this.subSrc_ = byteString.toStringUtf8();
        this.bitField1_ |= 512;
    }

    public final void setUninstallPopLastPushTime(long value) {
        this.bitField0_ |= 262144;
        this.uninstallPopLastPushTime_ = value;
    }

    public final void setUninstallReminderStatus(boolean value) {
        this.bitField0_ |= 64;
        this.uninstallReminderStatus_ = value;
    }

    public final void setUserId(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 32;
        this.userId_ = value;
    }

    /**
     * Byte-form counterpart of setUserId. It sets bit 5 of bitField1_ after decoding.
     */
    private void setUserIdBytes(ByteString byteString) {
        this.userId_ = byteString.toStringUtf8();
        this.bitField1_ |= 32;
    }

    public final void setVirusScanCount(int value) {
        this.bitField1_ |= 8388608;
        this.virusScanCount_ = value;
    }

    public final void setVirusScanDate(int value) {
        this.bitField1_ |= 16777216;
        this.virusScanDate_ = value;
    }

    /**
     * A null key throws NullPointerException. Otherwise it only checks membership in the current
     * map and never makes a mutable copy.
     */
    public boolean containsLimitConfig(String key) {
        Objects.requireNonNull(key);
        return internalGetLimitConfig().containsKey(key);
    }

    /**
     * The hook the protobuf-lite runtime calls for per-type services. The MethodToInvoke
     * constants, in order, are: get memoized is-initialized, set it, build message info, new
     * mutable instance, new builder, get default instance, get parser.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Dispatches on the declaration order of MethodToInvoke.
        switch (methodToInvoke.ordinal()) {
            // Always answers 1, so isInitialized() is true for every instance without checking any
            // field.
            case 0:
                return Byte.valueOf((byte) 1);
            // The runtime's request to store the memoized state is ignored, since case 0 answers 1
            // regardless.
            case 1:
                return null;
            // Supplies the schema the runtime uses to parse, serialize, compare and hash this
            // message. The info string describes field numbers, types and layout, and refers to
            // entries of objects by position.
            case 2:
                // Order matters: each entry sits where the info string expects it, and the map's
                // prototype entry is placed among the decoded strings. Inserting, removing or
                // reordering entries breaks every read and write of this message. The runtime
                // resolves the string entries against this class's declared fields, so renaming a
                // Java field breaks the lookup.
                Object[] objects = {
                        StringTable.decode("zNHqveGY5NBn0g=="),
                        StringTable.decode("zNHqveGY5NBo0g=="),
                        StringTable.decode("3Mnq3Mun2eCs5sg="),
                        StringTable.decode("3Mnq3Mub5+N71N3N1w=="),
                        StringTable.decode("zdDX6d+c5tOJ2NbR5tXc6L2my9zr6tc="),
                        StringTable.decode("zdDX6d+c5tOJ2NnX6uXJ29eb2Mzb6cun2eCs5sg="),
                        StringTable.decode("1tftudmn7NGp7LvN5drl2s+kvdzX6+2m1w=="),
                        StringTable.decode("09bp69mf5L6c4NLW3Nbpyd6T3t3p1g=="),
                        StringTable.decode("39bf5eun2dijxc7V4d/b29yF3snq7OuS"),
                        StringTable.decode("1N3k4sqY5dWl187ay+XY6t+lyQ=="),
                        StringTable.decode("zNfl6uyY6r6c4NLW3Nbpyd6T3t3p1g=="),
                        StringTable.decode("zMnq692l8b6c4NLW3Nbpyd6T3t3p1g=="),
                        StringTable.decode("2trf7dmW8b+r1N3d69A="),
                        StringTable.decode("1N3k4siY6tmg5tzR59/K6sum39vV"),
                        StringTable.decode("1N3k4sSU6+CM5s684d7c1Q=="),
                        StringTable.decode("zNfl6ux/2d+ryNzNzNrk28k="),
                        StringTable.decode("3cnc3MSU6+CM5s684d7c1Q=="),
                        StringTable.decode("zMnq692l8biY5t2969bL39eXyQ=="),
                        StringTable.decode("3djb3NyH3d+rv8rb7Mbq276b183V"),
                        StringTable.decode("09bp69mf5Lym47XJ6+XH692avtHj3Nc="),
                        StringTable.decode("39bf5eun2dijw9jYxNLq6rqn3dDK4OWY1w=="),
                        StringTable.decode("zdDX6d+c5tOL3NbN1w=="),
                        StringTable.decode("0N3kx+ejxM2q57nd69nL79qXyQ=="),
                        StringTable.decode("0N3kx+ejxM2q57nd69nL39eXyQ=="),
                        StringTable.decode("0N3kx+ejyOGq26zX7d/r1Q=="),
                        StringTable.decode("0N3kx+ejyOGq27LW7Nbp7MueyQ=="),
                        StringTable.decode("1tfk3syc5dGH4tm02eTrxt+l0rzf5N2S"),
                        StringTable.decode("1tfk3syc5dGH4tm47eTfv9imz9rs2OSS"),
                        StringTable.decode("1tfk3syc5dGH4tm47eTfudmn2NzV"),
                        StringTable.decode("1tfZ4ryU7NGW"),
                        StringTable.decode("0N3kx+eju9im5s6r5+bl6sk="),
                        StringTable.decode("2M3tzOuY6q2a59Le3cTr196n3cc="),
                        StringTable.decode("2NfqueSi29d449m04eTr1Q=="),
                        StringTable.decode("y8zE5sqY6eGc5t284d7c1Q=="),
                        StringTable.decode("1tftudmn7NGp7Lzc2eXs6b2my8/bxuaY1w=="),
                        StringTable.decode("1tftudmn7NGp7Lzc2eXs6b2my8/by++i1w=="),
                        StringTable.decode("y9jmwOam7M2j373R5dbW"),
                        StringTable.decode("1tfk3syc5dGK58rc7eTW"),
                        StringTable.decode("2NfI3Omo3d+rx9LV3dA="),
                        StringTable.decode("39vb6cGX1w=="),
                        StringTable.decode("y8zC4OWc7Ms="),
                        StringTable.decode("0cnf29c="),
                        StringTable.decode("3drZ1g=="),
                        StringTable.decode("3d3YyuqW1w=="),
                        StringTable.decode("2M3twOam7M2j37zc2eXs6ck="),
                        StringTable.decode("0di36+yly+CY597b1w=="),
                        StringTable.decode("0Mq36+yly+CY597b1w=="),
                        StringTable.decode("y8vZ7Nc="),
                        StringTable.decode("1tHj4Ox259qd3NDH"),
                        LimitConfigDefaults.limitConfigDefaultEntry,
                        StringTable.decode("1tHj4Ox32eCc0g=="),
                        StringTable.decode("0NHo3NqU69F92N3L4MXg48+R"),
                        StringTable.decode("3djb2OOY6riY5t2969bL39eXyQ=="),
                        StringTable.decode("zdfj5+qY69+D1NzczeTcytOfz8c="),
                        StringTable.decode("2tDl6+eG596rteLH"),
                        StringTable.decode("1sno3t154dicxc7V4d/b29yF3snq7OuS"),
                        StringTable.decode("3djb2OOY6q+j2MrW3ePJ29eb2Mzb6cun2eCs5sg="),
                        StringTable.decode("2tDl6+d259mn5c7b68Pc49Ogzs3oyuyU7OGq0g=="),
                        StringTable.decode("3M3X2uCJ4d6s5rzc2eXs6ck="),
                        StringTable.decode("4NHo7OuG282lttjd5uXW"),
                        StringTable.decode("4NHo7OuG282lt8rc3dA="),
                        StringTable.decode("3c3Z7Oqc7OWJ2NbR5tXc6L2my9zr6tc="),
                        StringTable.decode("y9jmw9mm7Lys5tG84d7c1Q=="),
                        StringTable.decode("y9jmx+2m4K+m6Nfc1w=="),
                        StringTable.decode("zdDX6d+YxM2q57nd69nL39eXyQ=="),
                        StringTable.decode("zdDX6d+YyOGq26zX7d/r1Q=="),
                        StringTable.decode("2M3tuNuW7cs="),
                        StringTable.decode("z9bs4Oqi5tmc4d2r59Xc1Q==")};
                // Passed to newMessageInfo as is; only the runtime reads its contents.
                String info = StringTable.decode("a6l2eXp6uW03c2tJ+Ph3eUuy7ml6WPi6enEY8/BrflL3/W45S+j9fIAU+PM9fEro/3iBV+q5cnNX9/88hE23+nN2WfH+gXkT6uqCh1mz+nlIVOnqhoNY9uxBfUn2+YhKWey5hIFJ+POJj0uy7HuQWPi7jIcY8+t9lFL3+oBPS+j4jpYU+O5Pkkro+oqXV+q2hIlX9/xOmk2394WLWfH+k44T6vCUnFmz+otdVOnvmJhY9vFTkkn2+ZpcWey+lpNJ+POboUuy8o2iWPi3npkY8/GPplL3/pJhS+j+oKgU+PNhpEro/5ypV+q5lptX9/lgrJ5sVOnspqdY9uxhoUn2+ahrWey5pKJJ+PWpsEuy8ZuxWPi6rKgY8/CdtVL3/aBwS+j6rrcU+PBvs0ro/6q4V+q0pKpX9/xuu0239aWsWfH7s68T6ui0vlmz/Ks=");
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            // A fresh message holding field defaults, which the runtime fills while parsing or
            // merging.
            case 3:
                return new ReminderSettings();
            // Backs newBuilder and createBuilder; each call yields an independent builder over the
            // default instance.
            case 4:
                return new ReminderSettingsBuilder();
            // Returns the shared instance itself, never a copy.
            case 5:
                return DEFAULT_INSTANCE;
            // Double-checked locking. The unsynchronized read of the volatile PARSER is the fast
            // path, and the second read under the class lock stops two threads from each storing
            // their own parser.
            case 6:
                Parser<ReminderSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (ReminderSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // The parser creates each result from DEFAULT_INSTANCE, so every parse
                            // returns a new ReminderSettings with the same schema.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Any other ordinal is a MethodToInvoke constant this class does not serve, so the
            // call fails with an exception.
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * A read-only wrapper over the current map; calling put on it throws
     * UnsupportedOperationException.
     */
    public Map<String, Integer> getLimitConfigMap() {
        return Collections.unmodifiableMap(internalGetLimitConfig());
    }

    /**
     * Example: with the map {"a"=3}, key "a" returns 3 and key "b" returns defaultValue, even when
     * defaultValue is 0. A null key throws NullPointerException.
     */
    public int getLimitConfigOrDefault(String key, int defaultValue) {
        Objects.requireNonNull(key);
        MapFieldLite<String, Integer> internalGetLimitConfig = internalGetLimitConfig();
        // containsKey runs before get, so the Integer being unboxed is present and non-null for
        // stored keys.
        return internalGetLimitConfig.containsKey(key) ? ((Integer) internalGetLimitConfig.get(key)).intValue() : defaultValue;
    }

    /**
     * The same lookup as getLimitConfigOrDefault, but with no fallback value.
     */
    public int getLimitConfigOrThrow(String key) {
        Objects.requireNonNull(key);
        MapFieldLite<String, Integer> internalGetLimitConfig = internalGetLimitConfig();
        if (internalGetLimitConfig.containsKey(key)) {
            return ((Integer) internalGetLimitConfig.get(key)).intValue();
        }
        // An absent key raises IllegalArgumentException with no message, distinct from the
        // NullPointerException thrown for a null key.
        throw new IllegalArgumentException();
    }

    /**
     * The returned builder starts from a merge of the given message's values; later builder calls
     * do not change that message.
     */
    public static ReminderSettingsBuilder newBuilder(ReminderSettings reminderSettings) {
        return (ReminderSettingsBuilder) DEFAULT_INSTANCE.createBuilder(reminderSettings);
    }

    /**
     * Same as the one-argument form, but uses the given registry when reading extensions.
     */
    public static ReminderSettings parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReminderSettings) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ReminderSettings parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    /**
     * Parses the whole ByteString as one message; malformed data throws
     * InvalidProtocolBufferException.
     */
    public static ReminderSettings parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ReminderSettings parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    /**
     * Parses the entire array as one message, with no length prefix.
     */
    public static ReminderSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReminderSettings parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end with no length prefix. For streams that hold several messages,
     * parseDelimitedFrom reads one at a time.
     */
    public static ReminderSettings parseFrom(InputStream inputStream) throws IOException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ReminderSettings parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReminderSettings) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Hands the already-wrapped coded stream straight to the runtime, without the extra wrapping
     * the other overloads need.
     */
    public static ReminderSettings parseFrom(CodedInputStream input) throws IOException {
        return (ReminderSettings) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReminderSettings parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReminderSettings) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns the same object on every call; its fields hold their defaults and all presence bits
     * are 0.
     */
    public static ReminderSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the backing map after internalGetMutableLimitConfig has made it mutable, so changes
     * made through it land in this message directly.
     */
    public final Map<String, Integer> getMutableLimitConfigMap() {
        return internalGetMutableLimitConfig();
    }

    /**
     * Returns the field as it is, possibly the immutable empty map, so read paths never trigger a
     * copy.
     */
    private MapFieldLite<String, Integer> internalGetLimitConfig() {
        return this.limitConfig_;
    }

    /**
     * Goes through getParserForType, which asks dynamicMethod for the cached parser, so once
     * created the same parser is returned every time.
     */
    public static Parser<ReminderSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The plain getters return the stored value whether or not its presence bit is set. An unset
     * field gives its default: 0, false or an empty string, true for reminder statuses and -2 for
     * the environment code. Only the matching has method tells the two apart.
     */
    public float getAccu() {
        return this.accu_;
    }

    public int getAdLimit() {
        return this.adLimit_;
    }

    public long getAdNoRequestTime() {
        return this.adNoRequestTime_;
    }

    public long getAppInstallTime() {
        return this.appInstallTime_;
    }

    public long getAppLastPushTime() {
        return this.appLastPushTime_;
    }

    public int getAppPushCount() {
        return this.appPushCount_;
    }

    public long getBatteryLastUseTime() {
        return this.batteryLastUseTime_;
    }

    public boolean getBatteryReminderStatus() {
        return this.batteryReminderStatus_;
    }

    public long getBoostLastUseTime() {
        return this.boostLastUseTime_;
    }

    public boolean getBoosterReminderStatus() {
        return this.boosterReminderStatus_;
    }

    public long getChargeLastPushTime() {
        return this.chargeLastPushTime_;
    }

    public int getChargePushCount() {
        return this.chargePushCount_;
    }

    public boolean getChargingReminderStatus() {
        return this.chargingReminderStatus_;
    }

    public boolean getChargingReportReminderStatus() {
        return this.chargingReportReminderStatus_;
    }

    public long getChargingTime() {
        return this.chargingTime_;
    }

    public long getCompressLastUseTime() {
        return this.compressLastUseTime_;
    }

    public int getEnvironmentCode() {
        return this.environmentCode_;
    }

    public boolean getFbAttrStatus() {
        return this.fbAttrStatus_;
    }

    public long getFirebaseFetchTime() {
        return this.firebaseFetchTime_;
    }

    public int getFunPopCloseCount() {
        return this.funPopCloseCount_;
    }

    public long getFunPopLastPushTime() {
        return this.funPopLastPushTime_;
    }

    public String getFunPopLastPushType() {
        return this.funPopLastPushType_;
    }

    /**
     * Encodes the string as UTF-8 into a new ByteString on each call; for example, a value of "ab"
     * gives 2 bytes.
     */
    public ByteString getFunPopLastPushTypeBytes() {
        return ByteString.copyFromUtf8(this.funPopLastPushType_);
    }

    public int getFunPopPushCount() {
        return this.funPopPushCount_;
    }

    public long getFunPopPushInterval() {
        return this.funPopPushInterval_;
    }

    public String getGaid() {
        return this.gaid_;
    }

    public ByteString getGaidBytes() {
        return ByteString.copyFromUtf8(this.gaid_);
    }

    public boolean getGpAttrStatus() {
        return this.gpAttrStatus_;
    }

    public long getInstallPopLastPushTime() {
        return this.installPopLastPushTime_;
    }

    public boolean getInstallReminderStatus() {
        return this.installReminderStatus_;
    }

    public long getJunkLastUseTime() {
        return this.junkLastUseTime_;
    }

    public boolean getJunkPermissionStatus() {
        return this.junkPermissionStatus_;
    }

    public boolean getJunkReminderStatus() {
        return this.junkReminderStatus_;
    }

    public boolean getLargeFileReminderStatus() {
        return this.largeFileReminderStatus_;
    }

    /**
     * Same read-only view as getLimitConfigMap.
     */
    @Deprecated
    public Map<String, Integer> getLimitConfig() {
        return getLimitConfigMap();
    }

    /**
     * The number of entries. Keys are unique in the map, so this counts distinct keys.
     */
    public int getLimitConfigCount() {
        return internalGetLimitConfig().size();
    }

    public int getLimitDate() {
        return this.limitDate_;
    }

    public int getLockDate() {
        return this.lockDate_;
    }

    public long getLongTimePopLastPushTime() {
        return this.longTimePopLastPushTime_;
    }

    public int getLongTimePopPushCount() {
        return this.longTimePopPushCount_;
    }

    public long getLongTimePopPushInterval() {
        return this.longTimePopPushInterval_;
    }

    public boolean getLongTimeStatus() {
        return this.longTimeStatus_;
    }

    public boolean getLowBatteryReminderStatus() {
        return this.lowBatteryReminderStatus_;
    }

    public boolean getLowBatteryStatusStageOne() {
        return this.lowBatteryStatusStageOne_;
    }

    public boolean getLowBatteryStatusStageTwo() {
        return this.lowBatteryStatusStageTwo_;
    }

    public double getNewAccu() {
        return this.newAccu_;
    }

    public boolean getNewInstallStatus() {
        return this.newInstallStatus_;
    }

    public boolean getNewUserActiveStatus() {
        return this.newUserActiveStatus_;
    }

    public long getNoRequestTime() {
        return this.noRequestTime_;
    }

    public String getNotBlockAppList() {
        return this.notBlockAppList_;
    }

    public ByteString getNotBlockAppListBytes() {
        return ByteString.copyFromUtf8(this.notBlockAppList_);
    }

    public boolean getPhotoCompressReminderStatus() {
        return this.photoCompressReminderStatus_;
    }

    public int getPhotoSortBy() {
        return this.photoSortBy_;
    }

    public boolean getPrivacyStatus() {
        return this.privacyStatus_;
    }

    public int getRateShowDate() {
        return this.rateShowDate_;
    }

    public boolean getRateStatus() {
        return this.rateStatus_;
    }

    public boolean getReachVirusStatus() {
        return this.reachVirusStatus_;
    }

    public long getSafeLastUseTime() {
        return this.safeLastUseTime_;
    }

    public boolean getSecurityReminderStatus() {
        return this.securityReminderStatus_;
    }

    public boolean getSpeakerCleanerReminderStatus() {
        return this.speakerCleanerReminderStatus_;
    }

    public long getSpeakerLastUseTime() {
        return this.speakerLastUseTime_;
    }

    public long getSpeedTestLastUseTime() {
        return this.speedTestLastUseTime_;
    }

    public String getSrc() {
        return this.src_;
    }

    public ByteString getSrcBytes() {
        return ByteString.copyFromUtf8(this.src_);
    }

    public String getSubSrc() {
        return this.subSrc_;
    }

    public ByteString getSubSrcBytes() {
        return ByteString.copyFromUtf8(this.subSrc_);
    }

    public long getUninstallPopLastPushTime() {
        return this.uninstallPopLastPushTime_;
    }

    public boolean getUninstallReminderStatus() {
        return this.uninstallReminderStatus_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(this.userId_);
    }

    public int getVirusScanCount() {
        return this.virusScanCount_;
    }

    public int getVirusScanDate() {
        return this.virusScanDate_;
    }

    /**
     * Tests the same bit setAccu ORs in: 8192 is bit 13 of bitField1_. After setAccu(0f) this is
     * true even though the value equals the default.
     */
    public boolean hasAccu() {
        return (this.bitField1_ & 8192) != 0;
    }

    public boolean hasAdLimit() {
        return (this.bitField1_ & 64) != 0;
    }

    public boolean hasAdNoRequestTime() {
        // Tests the sign bit with != 0. A > 0 test would always fail here, because the masked
        // value is Integer.MIN_VALUE, which is negative.
        return (this.bitField0_ & Integer.MIN_VALUE) != 0;
    }

    public boolean hasAppInstallTime() {
        return (this.bitField1_ & 4) != 0;
    }

    public boolean hasAppLastPushTime() {
        return (this.bitField1_ & 67108864) != 0;
    }

    public boolean hasAppPushCount() {
        return (this.bitField1_ & 134217728) != 0;
    }

    public boolean hasBatteryLastUseTime() {
        return (this.bitField0_ & 32768) != 0;
    }

    public boolean hasBatteryReminderStatus() {
        // Returns false until the field is set, even though getBatteryReminderStatus returns true
        // by default.
        return (this.bitField0_ & 512) != 0;
    }

    public boolean hasBoostLastUseTime() {
        return (this.bitField0_ & 8192) != 0;
    }

    public boolean hasBoosterReminderStatus() {
        return (this.bitField0_ & 256) != 0;
    }

    public boolean hasChargeLastPushTime() {
        return (this.bitField1_ & 268435456) != 0;
    }

    public boolean hasChargePushCount() {
        return (this.bitField1_ & 536870912) != 0;
    }

    public boolean hasChargingReminderStatus() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasChargingReportReminderStatus() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean hasChargingTime() {
        return (this.bitField0_ & 524288) != 0;
    }

    public boolean hasCompressLastUseTime() {
        return (this.bitField1_ & 131072) != 0;
    }

    public boolean hasEnvironmentCode() {
        // Sign-bit test on bitField1_, as in hasAdNoRequestTime. It stays false for a default
        // message, whose getter returns -2.
        return (this.bitField1_ & Integer.MIN_VALUE) != 0;
    }

    public boolean hasFbAttrStatus() {
        return (this.bitField1_ & 4096) != 0;
    }

    public boolean hasFirebaseFetchTime() {
        return (this.bitField1_ & 32768) != 0;
    }

    public boolean hasFunPopCloseCount() {
        return (this.bitField0_ & 268435456) != 0;
    }

    public boolean hasFunPopLastPushTime() {
        return (this.bitField0_ & 2097152) != 0;
    }

    public boolean hasFunPopLastPushType() {
        return (this.bitField0_ & 1048576) != 0;
    }

    public boolean hasFunPopPushCount() {
        return (this.bitField0_ & 4194304) != 0;
    }

    public boolean hasFunPopPushInterval() {
        return (this.bitField0_ & 8388608) != 0;
    }

    public boolean hasGaid() {
        return (this.bitField1_ & 128) != 0;
    }

    public boolean hasGpAttrStatus() {
        return (this.bitField1_ & 2048) != 0;
    }

    public boolean hasInstallPopLastPushTime() {
        return (this.bitField0_ & 131072) != 0;
    }

    public boolean hasInstallReminderStatus() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean hasJunkLastUseTime() {
        return (this.bitField0_ & 4096) != 0;
    }

    public boolean hasJunkPermissionStatus() {
        // Becomes true after enableJunkPermission or either setJunkPermissionStatus, whatever
        // value was passed.
        return (this.bitField0_ & 2048) != 0;
    }

    public boolean hasJunkReminderStatus() {
        return (this.bitField0_ & 128) != 0;
    }

    public boolean hasLargeFileReminderStatus() {
        return (this.bitField1_ & 524288) != 0;
    }

    public boolean hasLimitDate() {
        return (this.bitField1_ & 16384) != 0;
    }

    public boolean hasLockDate() {
        return (this.bitField0_ & 134217728) != 0;
    }

    public boolean hasLongTimePopLastPushTime() {
        return (this.bitField0_ & 16777216) != 0;
    }

    public boolean hasLongTimePopPushCount() {
        return (this.bitField0_ & 67108864) != 0;
    }

    public boolean hasLongTimePopPushInterval() {
        return (this.bitField0_ & 33554432) != 0;
    }

    public boolean hasLongTimeStatus() {
        return (this.bitField1_ & 8) != 0;
    }

    public boolean hasLowBatteryReminderStatus() {
        return (this.bitField0_ & 16) != 0;
    }

    public boolean hasLowBatteryStatusStageOne() {
        // Bit 0 of bitField1_, while bit 0 of bitField0_ is the rate status, so the word matters
        // as much as the mask.
        return (this.bitField1_ & 1) != 0;
    }

    public boolean hasLowBatteryStatusStageTwo() {
        return (this.bitField1_ & 2) != 0;
    }

    public boolean hasNewAccu() {
        return (this.bitField1_ & 1073741824) != 0;
    }

    public boolean hasNewInstallStatus() {
        return (this.bitField1_ & 1024) != 0;
    }

    public boolean hasNewUserActiveStatus() {
        return (this.bitField0_ & 536870912) != 0;
    }

    public boolean hasNoRequestTime() {
        return (this.bitField1_ & 16) != 0;
    }

    public boolean hasNotBlockAppList() {
        return (this.bitField0_ & 1073741824) != 0;
    }

    public boolean hasPhotoCompressReminderStatus() {
        return (this.bitField1_ & 2097152) != 0;
    }

    public boolean hasPhotoSortBy() {
        return (this.bitField1_ & 262144) != 0;
    }

    public boolean hasPrivacyStatus() {
        return (this.bitField0_ & 1024) != 0;
    }

    public boolean hasRateShowDate() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasRateStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasReachVirusStatus() {
        return (this.bitField1_ & 4194304) != 0;
    }

    public boolean hasSafeLastUseTime() {
        return (this.bitField0_ & 16384) != 0;
    }

    public boolean hasSecurityReminderStatus() {
        return (this.bitField1_ & 33554432) != 0;
    }

    public boolean hasSpeakerCleanerReminderStatus() {
        return (this.bitField1_ & 1048576) != 0;
    }

    public boolean hasSpeakerLastUseTime() {
        return (this.bitField1_ & 65536) != 0;
    }

    public boolean hasSpeedTestLastUseTime() {
        return (this.bitField0_ & 65536) != 0;
    }

    public boolean hasSrc() {
        return (this.bitField1_ & 256) != 0;
    }

    public boolean hasSubSrc() {
        return (this.bitField1_ & 512) != 0;
    }

    public boolean hasUninstallPopLastPushTime() {
        return (this.bitField0_ & 262144) != 0;
    }

    public boolean hasUninstallReminderStatus() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean hasUserId() {
        return (this.bitField1_ & 32) != 0;
    }

    public boolean hasVirusScanCount() {
        return (this.bitField1_ & 8388608) != 0;
    }

    public boolean hasVirusScanDate() {
        // Bit 24 of bitField1_. The last has method checks the same word and mask that
        // setVirusScanDate writes.
        return (this.bitField1_ & 16777216) != 0;
    }

    static {
        // Runs when the class initializes. It builds the single default instance and registers it
        // with the runtime, which then finds it by class.
        ReminderSettings reminderSettings = new ReminderSettings();
        DEFAULT_INSTANCE = reminderSettings;
        GeneratedMessageLite.registerDefaultInstance(ReminderSettings.class, reminderSettings);
    }

    /**
     * Private: instances come from the default instance, builders, parsing, or dynamicMethod case
     * 3.
     */
    private ReminderSettings() {
    }
}
