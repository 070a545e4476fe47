package PelbeVik;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import bootstrap.Loader;

import com.facebook.appevents.codeless.internal.PathComponent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CodelessRule {

    static {
        Loader.load("", "", "");
    }

    public final String selector;
    public final String text;
    public final String value;
    public final ArrayList components;

    public CodelessRule(JSONObject node) throws JSONException {
        BarcodeHelper.decode("");
        String selector = node.getString(BarcodeHelper.decode(""));
        Checks.checkNotNullExpressionValue(selector, BarcodeHelper.decode(""));
        this.selector = selector;
        String text = node.optString(BarcodeHelper.decode(""));
        Checks.checkNotNullExpressionValue(text, BarcodeHelper.decode(""));
        this.text = text;
        String value = node.optString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        Checks.checkNotNullExpressionValue(value, BarcodeHelper.decode(""));
        this.value = value;
        ArrayList arrayList = new ArrayList();
        JSONArray components = node.optJSONArray(BarcodeHelper.decode(""));
        if (components != null) {
            int index = 0;
            int length = components.length();
            if (length > 0) {
                do {
                    int i = index++;
                    JSONObject component = components.getJSONObject(i);
                    Checks.checkNotNullExpressionValue(component, BarcodeHelper.decode(""));
                    arrayList.add(new PathComponent(component));
                } while (index < length);
            }
        }
        this.components = arrayList;
    }

}
