/*
 * Gathers facts about the host application into a JSONObject: the result of a package query
 * through AppPackages, the package name, the value from zzs.zzn, and, when an icon is available,
 * the app icon as a Base64 PNG with its width and height. The icon size is read once from two
 * integer flags in the constructor. The encoded icon is cached in iconData so that later toJson
 * calls skip drawing. While iconData is empty, each call tries again.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoBuilder {

    public final Context context;
    public final ApplicationInfo appInfo;
    /**
     * toJson replaces this only while it is empty, so once an icon is encoded it is reused as is.
     */
    public String iconData = "";
    public final int iconHeight;
    public final int iconWidth;

    public AppInfoBuilder(Context context) {
        this.context = context;
        this.appInfo = context.getApplicationInfo();

        IntFlag iconFlag = AdConfig4.WIDTH_FLAG;
        // Both sizes are fixed at construction, so a later flag change only affects builders
        // created afterwards.
        this.iconWidth = (Integer) zzba.zzc().get(iconFlag);

        IntFlag heightFlag = AdConfig4.HEIGHT_FLAG;
        this.iconHeight = (Integer) zzba.zzc().get(heightFlag);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject appInfo = new JSONObject();

        try {
            // If the package cannot be found, this key is left out and the rest of the object is
            // still built.
            appInfo.put(Strings.StringDecoder.decode(""), AppPackages.PackageManagers.forContext(this.context).queryPackage(this.appInfo.packageName));
        } catch (PackageManager.NameNotFoundException e) {
        }

        appInfo.put(Strings.StringDecoder.decode(""), this.appInfo.packageName);
        zzt.zzp();
        appInfo.put(Strings.StringDecoder.decode(""), zzs.zzn(this.context));
        String currentIconData = this.iconData;
        boolean isEmpty = currentIconData.isEmpty();
        if (isEmpty) {
            Drawable appIconDrawable = null;

            try {
                AppPackages.PackageInfoReader reader = AppPackages.PackageManagers.forContext(this.context);
                String packageName = this.appInfo.packageName;
                ApplicationInfo info = reader.context.getPackageManager().getApplicationInfo(packageName, 0);
                reader.context.getPackageManager().getApplicationLabel(info);
                appIconDrawable = reader.context.getPackageManager().getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
            }

            String newIconData = "";
            if (appIconDrawable != null) {
                // Render the icon at the configured size and encode it as Base64 PNG
                appIconDrawable.setBounds(0, 0, this.iconWidth, this.iconHeight);
                Bitmap bitmap = Bitmap.createBitmap(this.iconWidth, this.iconHeight, Bitmap.Config.ARGB_8888);
                appIconDrawable.draw(new Canvas(bitmap));
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] iconBytes = stream.toByteArray();
                // Flag 2 is Base64.NO_WRAP, so the string has no line breaks. PNG is lossless, so
                // the quality value 100 does not change the output.
                newIconData = Base64.encodeToString(iconBytes, 2);
            }

            // This is stored even when empty, so a missing icon is looked up again on the next
            // call.
            this.iconData = newIconData;
        }

        currentIconData = this.iconData;
        isEmpty = currentIconData.isEmpty();
        // The three icon keys are written together: data, width and height either all appear or
        // none do.
        if (!isEmpty) {
            String iconDataKey = Strings.StringDecoder.decode("");
            appInfo.put(iconDataKey, this.iconData);
            String iconWidthKey = Strings.StringDecoder.decode("");
            appInfo.put(iconWidthKey, this.iconWidth);
            String iconHeightKey = Strings.StringDecoder.decode("");
            appInfo.put(iconHeightKey, this.iconHeight);
        }
        return appInfo;
    }
}
