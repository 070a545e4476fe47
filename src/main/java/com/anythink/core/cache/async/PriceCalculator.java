/*
 * Computes a price for an ad type from cached records by following a JSON rule. The rule comes
 * from the ad config's extra JSON, keyed by ad type, or from a built-in default. The rule's arrays
 * are turned into condition text and joined with optional pieces for placement, a pattern and a
 * required count. This text is wrapped around the bucket name and passed to RecordDao.queryValues,
 * which returns a value and a row count. The value is returned only when the count is positive and
 * meets any configured minimum; every other path returns INVALID_PRICE.
 */
package com.anythink.core.cache.async;

import text.FragmentTextBuilders;

import MapKeyResolver.ConfigLookup;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.common.report2.SqlValues;
import com.anythink.core.config.AdConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据配置规则从缓存记录中计算价格
 */
public final class PriceCalculator {
    private static final String TAG = BarcodeHelper.decode("");
    private final RecordDao recordDao;
    /**
     * Indexed by the rule's integer currency entry; an index outside 0–4 gives an empty prefix
     * instead of failing.
     */
    private static final String[] CURRENCIES = new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")};
    /**
     * Indexed by each key-unit entry with no bounds check, so an entry outside 0–5 throws inside
     * the suffix loop and the whole condition suffix is dropped.
     */
    private static final String[] SEPARATORS = new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode(""), BarcodeHelper.decode("")};
    /**
     * Indexed by logic entries; with two entries, any logic value other than 0 or 1 throws and
     * discards the suffix.
     */
    private static final String[] CONNECTORS = new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode("")};
    /**
     * Indexed by the optional count unit; a value other than -1, 0 or 1 throws after the pattern
     * part of suffix2 has already been set, so that part is kept.
     */
    private static final String[] UNITS = new String[]{BarcodeHelper.decode(""), BarcodeHelper.decode("")};
    /**
     * Sentinel returned for every failure, missing data or unmet minimum count, so callers must
     * test for it before using the result.
     */
    public static final double INVALID_PRICE = -1;

    public PriceCalculator(RecordDao recordDao) {
        this.recordDao = recordDao;
    }

    /**
     * 根据配置的规则计算广告位价格
     *
     * @return 价格，失败时返回 INVALID_PRICE
     */
    public final double calculatePrice(int adType, String placementId) {
        // A null config or missing extra JSON is not an error here; it leads to the default rule
        // below.
        AdConfig adConfig = ConfigLookup.getAdConfig(FragmentTextBuilders.getConfig());
        JSONObject rule = null;
        try {
            JSONObject extraJson = adConfig == null ? null : adConfig.getExtraJson();
            // Rules are keyed by the decimal text of the ad type; for example, adType 3 looks up
            // key "3".
            rule = extraJson == null ? null : extraJson.optJSONObject(String.valueOf(adType));
            if (rule == null) {
                // 如果没有找到规则，使用默认规则
                rule = defaultConfig();
            }
            // getInt and getString throw when their keys are missing, which jumps to the outer
            // catch and yields INVALID_PRICE; the default rule supplies both.
            int currencyIndex = rule.getInt(BarcodeHelper.decode(""));
            String currency = (currencyIndex >= 0 && currencyIndex < CURRENCIES.length) ? CURRENCIES[currencyIndex] : "";
            String bucketName = rule.getString(BarcodeHelper.decode(""));
            JSONArray priceValuesJsonArray = rule.optJSONArray(BarcodeHelper.decode(""));
            JSONArray keyUnitsJsonArray = rule.optJSONArray(BarcodeHelper.decode(""));
            JSONArray priceUnitsJsonArray = rule.optJSONArray(BarcodeHelper.decode(""));
            JSONArray logicJsonArray = rule.optJSONArray(BarcodeHelper.decode(""));
            String suffix = "";
            // The three arrays are read at the same index i, so the key-unit and price-unit arrays
            // must be at least as long as the price-value array, or getInt/getString throws and
            // the suffix stays empty.
            if (priceValuesJsonArray != null && keyUnitsJsonArray != null && priceUnitsJsonArray != null && priceValuesJsonArray.length() > 0) {
                try {
                    StringBuilder suffixBuilder = new StringBuilder();
                    for (int i = 0; i < priceValuesJsonArray.length(); i++) {
                        String keyValue = priceValuesJsonArray.getString(i);
                        int keyUnitIndex = keyUnitsJsonArray.getInt(i);
                        String priceValue = priceUnitsJsonArray.getString(i);
                        // Each term is the key value, then its separator, then the value in one of
                        // the three forms below.
                        suffixBuilder.append(keyValue).append(SEPARATORS[keyUnitIndex]);
                        // Numeric values and values with the fixed leading marker go in as they
                        // are; any other value is wrapped between two fixed strings.
                        if (SqlValues.isNumeric(priceValue)) {
                            suffixBuilder.append(priceValue);
                        } else if (priceValue.startsWith(BarcodeHelper.decode(""))) {
                            suffixBuilder.append(priceValue);
                        } else {
                            suffixBuilder.append(BarcodeHelper.decode("")).append(priceValue).append(BarcodeHelper.decode(""));
                        }
                        // Connectors go only between terms; a short logic array leaves later terms
                        // joined with nothing. For example, three values with logic [0] give term0
                        // CONNECTORS[0] term1term2.
                        if (i != priceValuesJsonArray.length() - 1) {
                            if (logicJsonArray != null && i < logicJsonArray.length()) {
                                int logicIndex = logicJsonArray.getInt(i);
                                suffixBuilder.append(" ").append(CONNECTORS[logicIndex]).append(" ");
                            }
                        }
                    }
                    // Reached only if the loop finishes, so a failure part way through never
                    // leaves a half-built suffix.
                    suffix = BarcodeHelper.decode("").concat(String.valueOf(suffixBuilder));
                } catch (Exception e) {
                    BarcodeHelper.decode("");
                    e.getMessage();
                }
            }
            String suffix2 = "";
            try {
                // optString yields an empty string for a missing key, which skips the pattern
                // part.
                String countryCodeRegex = rule.optString(BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(countryCodeRegex)) {
                    suffix2 = BarcodeHelper.decode("").concat(String.valueOf(countryCodeRegex));
                }
                // -1 marks an absent count unit.
                int countUnit = rule.optInt(BarcodeHelper.decode(""), -1);
                if (countUnit != -1) {
                    String unit = UNITS[countUnit];
                    suffix2 += " " + unit;
                }
            } catch (Exception e) {
                BarcodeHelper.decode("");
                e.getMessage();
            }
            String effectiveQuery = "";
            // The count clause is added only when the key is present, not null and positive.
            if (!rule.isNull(BarcodeHelper.decode(""))) {
                int effectiveRequiredNum = rule.optInt(BarcodeHelper.decode(""));
                if (effectiveRequiredNum > 0) {
                    effectiveQuery = BarcodeHelper.decode("").concat(String.valueOf(effectiveRequiredNum));
                }
            }
            // Pieces are joined by single spaces in the fixed order suffix, suffix2,
            // effectiveQuery, with no leading space when earlier pieces are empty.
            StringBuilder filterBuilder = new StringBuilder();
            final String WHERE = " ";
            if (!TextUtils.isEmpty(suffix)) {
                filterBuilder.append(suffix).append(" ");
                // The placement clause is added only together with the condition suffix, so
                // without a suffix the query is not narrowed to placementId.
                filterBuilder.append(BarcodeHelper.decode("")).append(BarcodeHelper.decode("")).append(BarcodeHelper.decode("")).append(BarcodeHelper.decode("")).append(placementId).append(BarcodeHelper.decode(""));
            }
            if (!TextUtils.isEmpty(suffix2)) {
                if (filterBuilder.length() > 0) {
                    filterBuilder.append(" ");
                }
                filterBuilder.append(suffix2);
            }
            if (!TextUtils.isEmpty(effectiveQuery)) {
                if (filterBuilder.length() > 0) {
                    filterBuilder.append(" ");
                }
                filterBuilder.append(effectiveQuery);
            }
            String filterSuffix = filterBuilder.toString();

            // WHERE holds just a space; the filter text is appended only when at least one piece
            // was built.
            String tableName = BarcodeHelper.decode("") + bucketName + BarcodeHelper.decode("");
            if (!TextUtils.isEmpty(filterSuffix)) {
                tableName += WHERE + filterSuffix;
            }
            // The whole wrapped string is later given to SQLiteDatabase.query as its table
            // argument, so it takes the FROM position of the generated statement.
            tableName = BarcodeHelper.decode("") + tableName + BarcodeHelper.decode("");
            String priceQueryExpression = currency + BarcodeHelper.decode("") + bucketName + BarcodeHelper.decode("");
            String countQueryExpression = BarcodeHelper.decode("");
            // Column 0 yields the currency-prefixed bucket value and column 1 the row count;
            // queryValues returns {0, 0} on error or when no row comes back, which ends in
            // INVALID_PRICE below.
            double[] priceDetail = recordDao.queryValues(new String[]{priceQueryExpression, countQueryExpression},
                    tableName
            );
            double priceValue = priceDetail[0];
            double number = priceDetail[1];
            // For example, a count of 2 with a minimum of 3 returns INVALID_PRICE, while a count
            // of 5 returns priceValue. A priceValue of 0 is still returned as a valid result.
            if (number > 0) {
                // 数据条数必须大于 0 条
                if (!rule.isNull(BarcodeHelper.decode(""))) {
                    // 配置了最低条数时必须满足
                    if (number < rule.optInt(BarcodeHelper.decode(""))) {
                        return INVALID_PRICE;
                    }
                }
                return priceValue;
            } else {
                return INVALID_PRICE;
            }
        } catch (Exception e) {
            BarcodeHelper.decode("");
            e.getMessage();
        }
        return INVALID_PRICE;
    }

    /**
     * Builds a fallback rule with the same keys calculatePrice reads: currency index 2, one term
     * using key-unit index 0, and the integer values 0 and 3 for two further keys. JSONException
     * is swallowed, so a partly filled object can be returned.
     */
    private static JSONObject defaultConfig() {
        JSONObject defaultConfig = new JSONObject();
        try {
            defaultConfig.put(BarcodeHelper.decode(""), 2);
            defaultConfig.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            JSONArray array1 = new JSONArray();
            array1.put(BarcodeHelper.decode(""));
            defaultConfig.put(BarcodeHelper.decode(""), array1);
            JSONArray array2 = new JSONArray();
            array2.put(0);
            defaultConfig.put(BarcodeHelper.decode(""), array2);
            JSONArray array3 = new JSONArray();
            array3.put(BarcodeHelper.decode(""));
            defaultConfig.put(BarcodeHelper.decode(""), array3);
            defaultConfig.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            defaultConfig.put(BarcodeHelper.decode(""), 0);
            defaultConfig.put(BarcodeHelper.decode(""), 3);
        } catch (JSONException e) {
            e.getMessage();
        }
        return defaultConfig;
    }
}
