/*
 * Holds the texts, media URLs, tracking URLs and a load timestamp for one piece of content, and
 * checks whether it carries the values a given config requires. A caller fills it through the
 * setters and then calls b with a config of type aa. b walks the placement-type blocks in turn and
 * adds each present value, in check order, to a list; if a required value is absent it returns
 * null and stores the labels of what was missing in missingFields, which m returns.
 * fillPlaceholders fills a text with values from the stored JSON, and isExpired compares the
 * timestamp's age against a limit from the config.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.model.aa;
import com.anythink.core.common.model.k_2;
import com.anythink.core.common.model.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Extends k_2 and overrides b, d and m from it. The fields l, n, o, q and v read in b are not
 * declared here, so they come from k_2.
 */
public final class TextTemplate extends k_2 {

    private String headline;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private String buttonText;

    private String footerText;
    private String bodyText;
    public int retryCount;
    public long lastUpdateTime;
    /**
     * Starts as an empty string, so m returns "" rather than null before any check fails. A later
     * successful call to b does not clear it, so it keeps the labels from the most recent failed
     * check.
     */
    public String missingFields = "";
    private int status;

    private String title;
    private String subtitle;
    private String iconUrl;
    private String description;
    private String imageUrl;
    private String videoUrl2;
    private String landingUrl2;
    private String deepLinkUrl;
    private String trackUrl;
    private String reportUrl;
    private long timestamp;
    // JSON object whose keys are substituted into text by fillPlaceholders
    private String rawJson;

    public final String getFooterText() {
        return this.footerText;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setRawJson(String rawData) {
        this.rawJson = rawData;
    }

    /**
     * Collects the values required for the placement type of the given config.
     * Returns null and records the labels of the missing values in missingFields
     * when a required value is absent.
     */
    @Override
    public final List b(m_2 material) {
        // The cast throws ClassCastException if the material is not an aa. A null material reaches
        // adConfig.t() and throws NullPointerException, since there is no null check.
        aa adConfig = (aa) material;
        List textList = new ArrayList();
        // Collects the labels of missing values. Every path that sets isAvailable to false also
        // appends to this buffer, so it is non-empty when the trim at the end runs.
        StringBuffer stringBuffer = new StringBuffer();
        boolean isAvailable = true;
        int placementType = adConfig.t();
        // The int placement type is compared as its decimal string, so a type of 2 is tested as
        // "2" against the decoded constant.
        boolean isFlow = TextUtils.equals(String.valueOf(placementType), StringDecoder.decode(""));
        if (isFlow) {
            String requestStyle = adConfig.r();
            // 65535 is the largest char value and acts as a "no match" marker. A style that
            // matches none of the four cases keeps it and goes to the default branch.
            char c = 65535;
            // The hashCode switch only narrows the choice. Each case still confirms with equals,
            // because different strings can share a hash. A null requestStyle would throw here.
            switch (requestStyle.hashCode()) {
                case -559799608:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 1;
                    }
                    break;
                case 1507809730:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 3;
                    }
                    break;
                case 1507809854:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 0;
                    }
                    break;
                case 1622564786:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 2;
                    }
                    break;
            }
            boolean hasStyleText;
            // Each matched style first tries its own text: buttonText for index 0, bodyText for 1
            // and footerText for 2. If that text is empty, it falls back to n. For example, style
            // index 0 with an empty buttonText and a non-empty n adds n, leaves hasStyleText
            // false, and so goes on to require l below.
            switch (c) {
                case 0:
                    if (TextUtils.isEmpty(this.buttonText)) {
                        hasStyleText = false;
                        if (TextUtils.isEmpty(this.n)) {
                            isAvailable = false;
                        } else {
                            textList.add(this.n);
                        }
                    } else {
                        textList.add(this.buttonText);
                        hasStyleText = true;
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(this.bodyText)) {
                        hasStyleText = false;
                        if (TextUtils.isEmpty(this.n)) {
                            isAvailable = false;
                        } else {
                            textList.add(this.n);
                        }
                    } else {
                        textList.add(this.bodyText);
                        hasStyleText = true;
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(this.footerText)) {
                        hasStyleText = false;
                        if (TextUtils.isEmpty(this.n)) {
                            isAvailable = false;
                        } else {
                            textList.add(this.n);
                        }
                    } else {
                        textList.add(this.footerText);
                        hasStyleText = true;
                    }
                    break;
                default:
                    // The default style uses headline and has no fallback to n. An empty headline
                    // leaves only the l check below to decide availability.
                    if (TextUtils.isEmpty(this.headline)) {
                        hasStyleText = false;
                    } else {
                        textList.add(this.headline);
                        hasStyleText = true;
                    }
                    break;
            }
            // l becomes required whenever the style's own text was absent. Having n alone is not
            // enough; both n and l must then be present, and both are added.
            if (!hasStyleText) {
                if (!TextUtils.isEmpty(this.l)) {
                    textList.add(this.l);
                } else {
                    isAvailable = false;
                }
            }
            // All failures in this block are reported once, under the request style's label,
            // rather than per field.
            if (!isAvailable) {
                stringBuffer.append(requestStyle + StringDecoder.decode(""));
            }
            // o is optional in every block. It is added when present and never makes the content
            // unavailable.
            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }
        }
        // This block requires l, n and q and records a separate label for each one that is
        // missing. The o check in between is optional.
        if (TextUtils.equals(String.valueOf(placementType), StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                textList.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }

            if (!TextUtils.isEmpty(this.n)) {
                textList.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (!TextUtils.isEmpty(this.q)) {
                textList.add(this.q);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }
        }

        // This block builds the same decimal string by concatenation instead of String.valueOf. It
        // differs from the previous block only in that q is required just when v equals 1.
        if (TextUtils.equals(placementType + "", StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                textList.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }

            if (!TextUtils.isEmpty(this.n)) {
                textList.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (this.v == 1) {
                if (!TextUtils.isEmpty(this.q)) {
                    textList.add(this.q);
                } else {
                    stringBuffer.append(StringDecoder.decode(""));
                    isAvailable = false;
                }
            }
        }

        // This block requires only n; o is added when present.
        if (TextUtils.equals(String.valueOf(placementType), StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }

            if (!TextUtils.isEmpty(this.n)) {
                textList.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }
        }

        // The returned list holds the present values in the order they were checked, so the flow
        // style's text comes before o and so on.
        if (isAvailable) {
            return textList;
        }

        // Drops the last character of the collected labels before storing them for m to report.
        this.missingFields = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }

    public final void setLandingUrl2(String trackUrl) {
        this.landingUrl2 = trackUrl;
    }

    public final void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public final void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public final void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public final String fillPlaceholders(String text) {
        String result = text;
        // Any Throwable, including a rawJson that cannot be parsed, is swallowed. Parsing fails
        // before any replacement, so the input text comes back unchanged. A failure part way
        // through the keys returns the replacements made so far.
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The placeholder is used as a regular expression by replaceAll. Any regex
                // metacharacters in a key are interpreted as such, not matched literally.
                String placeholder = StringDecoder.decode("") + key + StringDecoder.decode("");
                // quoteReplacement escapes $ and \ in the value so they are inserted literally and
                // not read as group references. Keys are processed in iteration order, so a value
                // that contains a later key's placeholder is replaced again.
                result = result.replaceAll(placeholder, Matcher.quoteReplacement(jsonObject.optString(key)));
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    @Override
    public final int d() {
        // Always reports TYPE_ONE, which is 1, for this class.
        return TYPE_ONE;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final boolean isExpired(aa adConfig) {
        // A missing config counts as expired.
        if (adConfig == null) {
            return true;
        }
        // The age in milliseconds is compared strictly against adConfig.A(). For example, a
        // timestamp of 1000, a current time of 6000 and a limit of 4000 give an age of 5000, which
        // is greater than 4000, so the result is true; with a limit of 5000 the result is false.
        // An unset timestamp of 0 makes the age the full epoch time.
        return System.currentTimeMillis() - timestamp > adConfig.A();
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    private String getRawJson() {
        return rawJson;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final void setBodyText(String text) {
        this.bodyText = text;
    }

    public final void setFooterText(String text) {
        this.footerText = text;
    }

    public final void setTitle(String text) {
        this.title = text;
    }

    public final void setSubtitle(String text) {
        this.subtitle = text;
    }

    public final void setDescription(String text) {
        this.description = text;
    }

    public final void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public final void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public final void setVideoUrl2(String url) {
        this.videoUrl2 = url;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getVideoUrl2() {
        return this.videoUrl2;
    }

    public final String getLandingUrl2() {
        return this.landingUrl2;
    }

    public final String getDeepLinkUrl() {
        return this.deepLinkUrl;
    }

    public final String getTrackUrl() {
        return this.trackUrl;
    }

    public final String getReportUrl() {
        return this.reportUrl;
    }

    public final String getBodyText() {
        return this.bodyText;
    }

    public final String getStyle() {
        return this.headline;
    }

    public final String getTrackingUrl() {
        return this.buttonText;
    }

    @Override
    public final String m() {
        // Returns the labels stored by the last failed b call, or "" if no call has failed.
        return this.missingFields;
    }

    private long getTimestamp() {
        return timestamp;
    }

    private void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    private long getLastUpdateTime() {
        return lastUpdateTime;
    }

    private void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private int getRetryCount() {
        return retryCount;
    }

    /**
     * Same checks as b(m_2) for an already typed config.
     */
    private List<String> collectRequiredAssets(aa adConfig) {
        ArrayList<String> textList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        boolean isAvailable = true;
        int placementType = adConfig.t();
        // Repeats the flow check from b. The only difference is the typed ArrayList<String>
        // return, so any change to b's rules needs the same change here to keep the two in step.
        boolean isFlow = TextUtils.equals(String.valueOf(placementType), StringDecoder.decode(""));
        if (isFlow) {
            String requestStyle = adConfig.r();
            // Same "no match" marker as in b: an unmatched style uses headline with no fallback to
            // n.
            char c = 65535;
            switch (requestStyle.hashCode()) {
                case -559799608:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 1;
                    }
                    break;
                case 1507809730:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 3;
                    }
                    break;
                case 1507809854:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 0;
                    }
                    break;
                case 1622564786:
                    if (requestStyle.equals(StringDecoder.decode(""))) {
                        c = 2;
                    }
                    break;
            }
            boolean hasStyleText;
            switch (c) {
                case 0:
                    if (TextUtils.isEmpty(this.buttonText)) {
                        hasStyleText = false;
                        if (TextUtils.isEmpty(this.n)) {
                            isAvailable = false;
                        } else {
                            textList.add(this.n);
                        }
                    } else {
                        textList.add(this.buttonText);
                        hasStyleText = true;
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(this.bodyText)) {
                        hasStyleText = false;
                        if (TextUtils.isEmpty(this.n)) {
                            isAvailable = false;
                        } else {
                            textList.add(this.n);
                        }
                    } else {
                        textList.add(this.bodyText);
                        hasStyleText = true;
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(this.footerText)) {
                        hasStyleText = false;
                        if (TextUtils.isEmpty(this.n)) {
                            isAvailable = false;
                        } else {
                            textList.add(this.n);
                        }
                    } else {
                        textList.add(this.footerText);
                        hasStyleText = true;
                    }
                    break;
                default:
                    if (TextUtils.isEmpty(this.headline)) {
                        hasStyleText = false;
                    } else {
                        textList.add(this.headline);
                        hasStyleText = true;
                    }
                    break;
            }
            // As in b, l is required whenever the style's own text was empty.
            if (!hasStyleText) {
                if (!TextUtils.isEmpty(this.l)) {
                    textList.add(this.l);
                } else {
                    isAvailable = false;
                }
            }
            if (!isAvailable) {
                stringBuffer.append(requestStyle + StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }
        }
        if (TextUtils.equals(String.valueOf(placementType), StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                textList.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }

            if (!TextUtils.isEmpty(this.n)) {
                textList.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (!TextUtils.isEmpty(this.q)) {
                textList.add(this.q);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }
        }

        if (TextUtils.equals(placementType + "", StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                textList.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }

            if (!TextUtils.isEmpty(this.n)) {
                textList.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }

            // q is required only when v equals 1, matching the third block in b.
            if (this.v == 1) {
                if (!TextUtils.isEmpty(this.q)) {
                    textList.add(this.q);
                } else {
                    stringBuffer.append(StringDecoder.decode(""));
                    isAvailable = false;
                }
            }
        }

        if (TextUtils.equals(String.valueOf(placementType), StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(this.o)) {
                textList.add(this.o);
            }

            if (!TextUtils.isEmpty(this.n)) {
                textList.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decode(""));
                isAvailable = false;
            }
        }

        if (isAvailable) {
            return textList;
        }

        // When any check fails, this stores the trimmed labels in the shared missingFields, the
        // same field b writes, and returns null instead of a partial list.
        this.missingFields = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }
}
