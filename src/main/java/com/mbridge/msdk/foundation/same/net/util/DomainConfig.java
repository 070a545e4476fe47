/*
 * Holds the process-wide set of server hosts and the full URLs built from them by appending fixed
 * path strings. The constructor builds every URL from built-in default hosts. refreshFromSettings
 * later overrides hosts from the stored SDK setting and rebuilds only the URLs of each host it
 * changes. switchToNextHost moves the setting host, or the TCP setting host when useTcp is set, to
 * the spare host at the current index, while getFallbackUrl and buildUrl pick hb or API URLs for
 * callers. Fields are public and unsynchronized, so a URL field matches its host only after the
 * matching rebuild step has run.
 */
package com.mbridge.msdk.foundation.same.net.util;

import Logger2.AppLogging;
import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class DomainConfig {
    private final String tag = BarcodeHelper.decode("");
    private boolean enableReport = true;
    private int trackedIndex = 0;
    private String hbHost = DomainNameUtils.getInstance().DEFAULT_HB_HOST;
    public String analyticsHost = DomainNameUtils.getInstance().DEFAULT_HOST_ANALYTICS;
    public String apiHost = DomainNameUtils.getInstance().DEFAULT_HOST_API;
    public String settingHost = DomainNameUtils.getInstance().DEFAULT_HOST_SETTING;
    public String tcpSettingHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_SETTING;
    public String appletsHost = DomainNameUtils.getInstance().DEFAULT_HOST_APPLETS;
    public String tcpAnalyticsHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_ANALYTICS;
    public int httpPort = 9377;
    public int tcpPort = 9377;
    /**
     * True only when the setting's orientation value is 2; it decides which spare list
     * switchToNextHost walks.
     */
    public boolean useTcp = false;
    public int connectType = 1;
    /**
     * Path suffixes appended to the hosts; each host field concatenated with one of these gives
     * the matching URL field.
     */
    private String hbPathA = BarcodeHelper.decode("");
    private String hbPathB = BarcodeHelper.decode("");
    private String apiPathA = BarcodeHelper.decode("");
    private String apiPathB = BarcodeHelper.decode("");
    private String apiPathC = BarcodeHelper.decode("");
    private String apiPathD = BarcodeHelper.decode("");
    private String settingPathA = BarcodeHelper.decode("");
    private String settingPathB = BarcodeHelper.decode("");
    private String settingPathC = BarcodeHelper.decode("");
    private String settingPathD = BarcodeHelper.decode("");
    private String settingPathE = BarcodeHelper.decode("");
    public String hbUrlA;
    public String hbUrlB;
    public String apiUrlA;
    public String apiUrlB;
    public String apiUrlC;
    public String apiUrlD;
    public String settingUrlA;
    public String settingUrlB;
    public String settingUrlC;
    public String settingUrlD;
    public String settingUrlE;
    public String tcpSettingUrlA;
    public String tcpSettingUrlB;
    public String tcpSettingUrlC;
    public String tcpSettingUrlD;
    public String tcpSettingUrlE;
    public String roverOfferUrl;
    public String roverReportUrl;
    public String spareSettingUrl;
    /**
     * Position in spareHosts that switchToNextHost applies; switchToNextHost reads this index but
     * does not advance it.
     */
    public int spareHostIndex;
    public int spareTcpHostIndex;
    /**
     * When true, running past the end of a spare list resets both indexes to 0, so a later call
     * starts over from the first spare host.
     */
    public boolean resetOnExhaust;
    public ArrayList<String> spareHosts;
    public ArrayList<String> spareTcpHosts;

    public static final class InstanceHolder {
        private static final DomainConfig instance = new DomainConfig();

        public static DomainConfig getInstance() {
            return instance;
        }
    }

    public static DomainConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Does nothing when no setting is stored. Each override from the encrypted parameter map is
     * taken only when its key is present, its value is non-empty and isValidHost accepts it, so a
     * malformed value leaves the current host in place.
     */
    public final void refreshFromSettings() {
        SdkConfig setting = AppLogging.getSetting(SettingManager.getInstance());
        if (setting != null) {
            // connectType copies the raw orientation value, while useTcp is derived from it.
            this.useTcp = setting.getOrientation() == 2;
            this.connectType = setting.getOrientation();
            this.enableReport = !setting.hasPreloadId(2);
            if (setting.getEncryptedParams() != null && setting.getEncryptedParams().size() > 0) {
                HashMap<String, String> encryptedParams = setting.getEncryptedParams();
                if (encryptedParams != null && encryptedParams.size() > 0) {
                    if (encryptedParams.containsKey(BarcodeHelper.decode("")) && !TextUtils.isEmpty(encryptedParams.get(BarcodeHelper.decode(""))) && isValidHost(encryptedParams.get(BarcodeHelper.decode("")))) {
                        this.apiHost = encryptedParams.get(BarcodeHelper.decode(""));
                        // The URLs are rebuilt right after the host changes because they are plain
                        // concatenations and would otherwise keep the old host.
                        this.apiUrlA = this.apiHost + this.apiPathA;
                        this.apiUrlB = this.apiHost + this.apiPathB;
                        this.apiUrlC = this.apiHost + this.apiPathC;
                        this.apiUrlD = this.apiHost + this.apiPathD;
                    }
                    if (encryptedParams.containsKey(BarcodeHelper.decode(""))) {
                        if (!TextUtils.isEmpty(encryptedParams.get(BarcodeHelper.decode("")))) {
                            if (isValidHost(encryptedParams.get(BarcodeHelper.decode(""))))
                            {
                                this.hbHost = encryptedParams.get(BarcodeHelper.decode(""));
                                this.hbUrlA = this.hbHost + this.hbPathA;
                                this.hbUrlB = this.hbHost + this.hbPathB;
                            }
                        }
                    }
                    if (encryptedParams.containsKey(BarcodeHelper.decode("")))
                    {
                        if (!TextUtils.isEmpty(encryptedParams.get(BarcodeHelper.decode("")))) {
                            String str = encryptedParams.get(BarcodeHelper.decode(""));
                            // A value that is not a plain host is taken as the TCP analytics host
                            if (isValidHost(str)) {
                                this.analyticsHost = str;
                            } else {
                                this.tcpAnalyticsHost = str;
                            }
                        }
                    }
                    if (encryptedParams.containsKey(BarcodeHelper.decode("")))
                    {
                        if (!TextUtils.isEmpty(encryptedParams.get(BarcodeHelper.decode("")))) {
                            if (isValidHost(encryptedParams.get(BarcodeHelper.decode("")))) {
                                // Rover URLs are replaced whole; no path is appended to them.
                                this.roverReportUrl = encryptedParams.get(BarcodeHelper.decode(""));
                            }
                        }
                    }
                    if (encryptedParams.containsKey(BarcodeHelper.decode("")))
                    {
                        if (!TextUtils.isEmpty(encryptedParams.get(BarcodeHelper.decode(""))))  {
                            if (isValidHost(encryptedParams.get(BarcodeHelper.decode("")))) {
                                this.roverOfferUrl = encryptedParams.get(BarcodeHelper.decode(""));
                            }
                        }
                    }
                }
            }
            String cdnHost = setting.getCdnHost();
            if (!TextUtils.isEmpty(cdnHost)) {
                this.settingHost = cdnHost;
                updateSettingUrls();
                // The host is inserted at the front of the spare list, so spare index 0 now points
                // at it and every other spare host shifts one place back.
                this.spareHosts.add(0, cdnHost);
            }
            String tcpHost = setting.getApiHost();
            if (!TextUtils.isEmpty(tcpHost)) {
                this.tcpSettingHost = tcpHost;
                updateTcpSettingUrls();
                this.spareTcpHosts.add(0, tcpHost);
            }
        }
    }

    /**
     * Returns true when a spare host exists at the current index and false once the index is past
     * the end; for example, three spare hosts with index 3 give 3 <= 2, which is false. In HTTP
     * mode the spare host becomes settingHost and the setting URLs are rebuilt. In TCP mode the
     * spare host is applied only when isValidHost rejects it, and true is returned in both cases.
     * Any exception is logged and reported as false.
     */
    public final boolean switchToNextHost() {
        try {
            if (!this.useTcp) {
                if (this.spareHosts != null) {
                    if (this.spareHostIndex <= this.spareHosts.size() - 1) {
                        this.settingHost = this.spareHosts.get(this.spareHostIndex);
                        updateSettingUrls();
                        return true;
                    }
                }
            } else if (this.spareTcpHosts != null) {
                if (this.spareTcpHostIndex <= this.spareTcpHosts.size() - 1) {
                    if (!isValidHost(this.spareTcpHosts.get(this.spareTcpHostIndex))) {
                        this.tcpSettingHost = this.spareTcpHosts.get(this.spareTcpHostIndex);
                        updateTcpSettingUrls();
                    }
                    return true;
                }
            }
            if (this.resetOnExhaust) {
                this.spareHostIndex = 0;
                this.spareTcpHostIndex = 0;
            }
            return false;
        } catch (Throwable th) {
            LogUtils.warn(this.tag, th.getMessage());
            return false;
        }
    }

    /**
     * Path letters are crossed: settingUrlA takes settingPathB and settingUrlD takes settingPathA.
     * The constructor and updateTcpSettingUrls use the same mapping, so a change here must be
     * repeated in both places.
     */
    public final void updateSettingUrls() {
        this.settingUrlA = this.settingHost + this.settingPathB;
        this.settingUrlB = this.settingHost + this.settingPathC;
        this.settingUrlC = this.settingHost + this.settingPathD;
        this.settingUrlD = this.settingHost + this.settingPathA;
        this.settingUrlE = this.settingHost + this.settingPathE;
    }

    public final void updateTcpSettingUrls() {
        this.tcpSettingUrlA = this.tcpSettingHost + this.settingPathB;
        this.tcpSettingUrlB = this.tcpSettingHost + this.settingPathC;
        this.tcpSettingUrlC = this.tcpSettingHost + this.settingPathD;
        this.tcpSettingUrlD = this.tcpSettingHost + this.settingPathA;
        this.tcpSettingUrlE = this.tcpSettingHost + this.settingPathE;
    }

    /**
     * Field initialisers run before this body, so the host and path fields already hold their
     * defaults when the URLs are concatenated here.
     */
    private DomainConfig() {
        this.hbUrlA = this.hbHost + this.hbPathA;
        this.hbUrlB = this.hbHost + this.hbPathB;
        this.apiUrlA = this.apiHost + this.apiPathA;
        this.apiUrlB = this.apiHost + this.apiPathB;
        this.apiUrlC = this.apiHost + this.apiPathC;
        this.apiUrlD = this.apiHost + this.apiPathD;
        this.settingUrlA = this.settingHost + this.settingPathB;
        this.settingUrlB = this.settingHost + this.settingPathC;
        this.settingUrlC = this.settingHost + this.settingPathD;
        this.settingUrlD = this.settingHost + this.settingPathA;
        this.settingUrlE = this.settingHost + this.settingPathE;
        this.tcpSettingUrlA = this.tcpSettingHost + this.settingPathB;
        this.tcpSettingUrlB = this.tcpSettingHost + this.settingPathC;
        this.tcpSettingUrlC = this.tcpSettingHost + this.settingPathD;
        this.tcpSettingUrlD = this.tcpSettingHost + this.settingPathA;
        this.tcpSettingUrlE = this.tcpSettingHost + this.settingPathE;
        this.roverOfferUrl = DomainNameUtils.getInstance().DEFAULT_URL_ROVER_OFFER;
        this.roverReportUrl = DomainNameUtils.getInstance().DEFAULT_URL_ROVER_REPORT;
        this.spareSettingUrl = DomainNameUtils.getInstance().DEFAULT_CDN_SPARE_SETTING_URL;
        this.spareHostIndex = 0;
        this.spareTcpHostIndex = 0;
        this.resetOnExhaust = false;
        // These assignments take the same list objects that DomainNameUtils holds, so the front
        // insertions made in refreshFromSettings are visible through DomainNameUtils too.
        this.spareHosts = DomainNameUtils.getInstance().SPARE_SETTING_HOST;
        this.spareTcpHosts = DomainNameUtils.getInstance().SPARE_TCP_SETTING_HOST;
    }

    public final void setTrackedIndex(int index) {
        this.trackedIndex = index;
    }

    /**
     * With a non-empty value, the text between the first and second separator becomes the suffix
     * for buildUrl(true, ...), later segments are dropped and index is ignored. With a null or
     * empty value, or if splitting throws, the parity of index chooses the API URL: 4 gives
     * apiUrlC and 3 gives apiUrlA.
     */
    public final String getFallbackUrl(String value, int index) {
        String suffix;
        try {
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(BarcodeHelper.decode(""));
                if (split.length > 1) {
                    suffix = split[1];
                } else {
                    suffix = "";
                }
                return buildUrl(true, suffix);
            }
        } catch (Exception e) {
            LogUtils.error(this.tag, e.getMessage());
        }
        return index % 2 == 0 ? this.apiUrlC : this.apiUrlA;
    }

    /**
     * The replace calls treat a fixed token in the hb URLs as a placeholder. With withSuffix true
     * and a non-empty suffix, the token in hbUrlB is replaced by the suffix followed by a fixed
     * string. If hbUrlB lacks the token or the suffix is empty, the token is simply removed. With
     * withSuffix false, the token is removed from hbUrlA and suffix is ignored.
     */
    public final String buildUrl(boolean withSuffix, String suffix) {
        if (withSuffix) {
            if (!this.hbUrlB.contains(BarcodeHelper.decode("")) || TextUtils.isEmpty(suffix)) {
                return this.hbUrlB.replace(BarcodeHelper.decode(""), "");
            }

            return this.hbUrlB.replace(BarcodeHelper.decode(""), Base64Encoder.builderOf(suffix).append(BarcodeHelper.decode("")).toString());
        }
        return this.hbUrlA.replace(BarcodeHelper.decode(""), "");
    }

    /**
     * The pattern is compiled on every call, and both the pattern and the input are trimmed.
     * matches() requires the whole string to fit, so a host with extra text around it is rejected;
     * null or empty input returns false.
     */
    private boolean isValidHost(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        return Pattern.compile(BarcodeHelper.decode("").trim()).matcher(str.trim()).matches();
    }

    public final int getTrackedIndex() {
        return this.trackedIndex;
    }
}
