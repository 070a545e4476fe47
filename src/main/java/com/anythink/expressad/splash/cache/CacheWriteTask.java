/*
 * Runs on an executor thread to make sure a campaign's HTML is available as a local file, writing
 * a small file into the HTML cache directory when none exists yet. On success it stores the local
 * path on the campaign and posts a CacheWriteCallback through the stats reporter's runOnMain,
 * which hands the file URL to the web-view load. Every failure path ends in
 * SplashCacheLoader.reportFailure, either with a decoded reason or with the exception message.
 */
package com.anythink.expressad.splash.cache;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.cache3.ConfigCache;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;

final class CacheWriteTask implements Runnable {
    public final SplashCacheLoader loader;
    public final CampaignInfo campaign;
    public final int status;

    public CacheWriteTask(SplashCacheLoader loader, CampaignInfo campaign, int status) {
        this.loader = loader;
        this.campaign = campaign;
        this.status = status;
    }

    @Override
    public final void run() {
        FileOutputStream fout = null;
        File htmlFile = null;

        try {
            try {
                // The HTML URL is first tried as a local path; if a file already exists there it
                // is used as is and nothing is written.
                htmlFile = new File(campaign.getHtmlUrl());
                if (!htmlFile.exists()) {
                    String cacheDir = CacheManager.getFilePath(CacheType.HTML);
                    // The cache file name is the lower-case MD5 of the URL's path plus a decoded
                    // suffix, so the same URL maps to the same file and an existing file is reused
                    // instead of rewritten; an empty hash falls back to the current time in
                    // milliseconds.
                    String md5 = HashUtil.md5Lower(UrlUtils.getUrlPath(campaign.getHtmlUrl()));
                    if (TextUtils.isEmpty(md5)) {
                        md5 = String.valueOf(System.currentTimeMillis());
                    }
                    String fileName = md5.concat(BarcodeHelper.decode(""));
                    htmlFile = new File(cacheDir, fileName);
                    if (!htmlFile.exists()) {
                        fout = new FileOutputStream(htmlFile);
                        String header = BarcodeHelper.decode("");
                        ConfigCache.getInstance();
                        // The written content is a decoded header, the trimmed key from
                        // ConfigCache, a decoded separator and then the campaign's original HTML
                        // URL.
                        String content = header + ConfigCache.getTrimmedKey() + BarcodeHelper.decode("") + campaign.getHtmlUrl();
                        fout.write(content.getBytes());
                        fout.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the campaign's HTML URL marks the write as failed; the existence check
                // below still decides whether the load goes on or a failure is reported.
                campaign.setHtmlUrl("");
            } finally {
                // a failure while closing is reported below like any other failure
                if (fout != null) {
                    fout.close();
                }
            }

            // Only an existing, readable regular file lets the load continue; otherwise a decoded
            // reason is reported, and anything thrown here or while closing the stream is reported
            // by the outer catch with its message.
            if (htmlFile.exists() && htmlFile.isFile() && htmlFile.canRead()) {
                campaign.setLocalHtmlPath(htmlFile.getAbsolutePath());
                SdkCore.getStatsReporter().runOnMain(new CacheWriteCallback(this, htmlFile));
                return;
            }
            String reason = BarcodeHelper.decode("");
            SplashCacheLoader.getErrorMessage(loader);
            SplashCacheLoader.reportFailure(loader, reason);
        } catch (Exception e) {
            String message = e.getMessage();
            SplashCacheLoader.getErrorMessage(loader);
            SplashCacheLoader.reportFailure(loader, message);
        }
    }
}
