package scan.appcache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.datamatrix.BarcodeHelper;

import common.Base;

import builders.StringBuilders;

public final class MetaDataHelper extends Base {

    public static String getMetaDataValue(Context context) {
        try {
            ApplicationInfo aI = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads a value from the application's manifest meta-data
            String keyName = BarcodeHelper.decode("");
            return aI.metaData.getString(keyName);
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilders.create(BarcodeHelper.decode("")).append(e.getMessage());
            BarcodeHelper.decode("");
        } catch (NullPointerException e) {
            StringBuilders.create(BarcodeHelper.decode("")).append(e.getMessage());
            BarcodeHelper.decode("");
        }
        return "";
    }

    // Shifts lowercase letters and digits forward by two, wrapping around
    public static String rotateText() {
        String source = BarcodeHelper.decode("").toLowerCase();
        StringBuffer encoded = new StringBuffer();
        int length = source.length();

        for (int i = 0; i < length; i++) {
            char ch = source.charAt(i);

            // If ch is a lowercase letter between a -- z
            if ((ch >= 'a' && ch <= 'z')) {
                // Shift by two, wrapping within a -- z
                ch += 2;
                if (ch > 'z') {
                    ch -= 26;
                }
            }

            // If ch is 0(48) -- 9 (57) between numbers
            if (ch >= '0' && ch <= '9') {
                // Shift by two, wrapping within 0 -- 9
                ch += 2;
                if (ch > '9') {
                    ch -= 10;
                }
            }
            // Append characters to the buffer
            encoded.append(ch);
        }

        return encoded.toString();
    }
}
