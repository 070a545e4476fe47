/*
 * Flattens one JSON object into a single-level map so values can be looked up by composed string
 * keys. Construct it with the source object, call flatten to fill the map, then query with get and
 * has; before flatten both report nothing. Two top-level keys are handled specially: one holding
 * an array of objects and one holding JSON text in a string. Other object values are spread one
 * level, and everything else is copied unchanged.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.datamatrix.BarcodeHelper;

import Logger2.Base64Encoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlatJsonCache {

    private JSONObject json;
    /**
     * Filled only by flatten; repeated calls overwrite entries with equal keys and never remove
     * older ones.
     */
    private HashMap<String, Object> values = new HashMap();

    public FlatJsonCache(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; use has to tell
     * them apart.
     */
    public Object get(String key) {
        if(values.containsKey(key)){
            return values.get(key);
        }
        return null;
    }

    // Flattens nested arrays and objects of the source JSON into the cache under composed keys.
    public void flatten() {

        // Walks only the top level; anything nested deeper than one level is stored as a whole
        // JSON value.
        for (Iterator<String> iter = this.json.keys(); iter.hasNext(); ){
            String key = iter.next();
            Object val = this.json.opt(key);
            // For the first special key, each object element i of the array adds its fields under
            // a key built from the encoded top-level key, i and the field name. Non-object
            // elements and non-array values are skipped.
            if(TextUtils.equals(BarcodeHelper.lookup(""), key)){
                if(val instanceof JSONArray){
                    JSONArray groupArray = (JSONArray)val;
                    for(int i = 0; i < groupArray.length(); i++){
                        JSONObject group = groupArray.optJSONObject(i);
                        if(group !=  null){
                            for (Iterator<String> subIter = group.keys(); subIter.hasNext(); ){
                                String subKey = subIter.next();
                                Object subVal = group.opt(subKey);
                                String keyStr = Base64Encoder.encode(key).append(BarcodeHelper.lookup("")).append(i).append(BarcodeHelper.lookup("")).append(subKey).toString();
                                values.put(keyStr, subVal);
                            }
                        }
                    }
                }
            }else if(TextUtils.equals(BarcodeHelper.lookup(""), key)){
                // For the second special key, the string is parsed as a JSON object. Array fields,
                // except two excluded names, are split into one entry per element keyed by the
                // unencoded key, field name and index; other fields are stored under the unencoded
                // key plus field name. A parse failure is logged and skips only this key.
                if(val instanceof String){
                    try {
                        JSONObject dataObj = new JSONObject((String)val);
                        for (Iterator<String> iter2 = dataObj.keys(); iter2.hasNext(); ) {
                            String key2 = iter2.next();
                            Object val2 = dataObj.opt(key2);
                            if(val2 instanceof JSONArray && !TextUtils.equals(key2, BarcodeHelper.lookup("")) && !TextUtils.equals(key2, BarcodeHelper.lookup(""))){
                                JSONArray dataArray = (JSONArray)val2;
                                for(int i=0;i<dataArray.length();i++){
                                    StringBuilder result = new StringBuilder();
                                    result.append(key);
                                    result.append(BarcodeHelper.lookup(""));
                                    result.append(key2);
                                    result.append(BarcodeHelper.lookup(""));
                                    result.append(i);
                                    String keyStr = result.toString();
                                    values.put(keyStr, dataArray.opt(i));
                                }
                            }else{
                                StringBuilder result = new StringBuilder();
                                result.append(key);
                                result.append(BarcodeHelper.lookup(""));
                                result.append(key2);
                                String keyStr = result.toString();
                                values.put(keyStr, val2);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else if(val instanceof JSONObject){
                JSONObject group = (JSONObject)val;
                if(group !=  null){
                    for (Iterator<String> subIter = group.keys(); subIter.hasNext(); ){
                        String subKey = subIter.next();
                        Object subVal = group.opt(subKey);
                        String keyStr = Base64Encoder.encode(key).append(BarcodeHelper.lookup("")).append(subKey).toString();
                        values.put(keyStr, subVal);
                    }
                }
            }else{
                // Plain values keep their unchanged top-level key.
                values.put(key, val);
                if(val instanceof String){
                    values.put(key, val);
                }
            }
        }
    }

    public boolean has(String key){
        return values.containsKey(key);
    }
}
