package com.lorlebex.sdk.data;

/**
 * One scanned app and the verdict the cloud scan gave it.
 * A score above 5 marks the app as a risk.
 */
public final class AppInfo {
    public String packageName;
    public String signature;
    public String appName;
    public int version;
    public String apkPath;
    public long installTime;
    public int score;
    public String category;
    public String threatName;
    public String[] summaryEn;
    public String[] summaryLocal;
    public int primaryFlag;
    public int secondaryFlag;
    public int cacheFlag;

    public AppInfo(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
    }

    // Fills what the cloud gave nothing for (an app it does not know).
    public final void applyDefaults() {
        if (category == null) category = "";
        if (threatName == null) threatName = "";
        summaryEn = new String[]{"", ""};
        summaryLocal = new String[]{"", ""};
        primaryFlag = 0;
        secondaryFlag = 0;
    }
}
