/*
 * Base for tasks that download an ad's resources into a local file cache and point the ad at the
 * cached copies. Subclasses call cacheResources, cacheHtmlResources, cacheUri or
 * cacheFileContents, which resolve files through fileCache and count outcomes in stats, then
 * report through notifyReceived or notifyFailed, each of which gives the listener one callback and
 * clears it. The shown flag, set by a(result) or by a failed required resource, makes the HTML
 * loop stop and return its input. run and release pair up to register and unregister the task with
 * f.ar().
 */
package com.applovin.impl.sdk.task;

import text.ServiceContext;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.task.a_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AdTask extends a_2 implements com.applovin.impl.mediation.j_2.a_2
{

    public final com.applovin.impl.sdk.ad.e_2 ad;
    private final com.applovin.impl.sdk.v_2 fileCache;
    /**
     * Characters that end a resource URL when scanning HTML; built once in the constructor.
     */
    private final Collection<Character> delimiters;
    private final com.applovin.impl.sdk.d.e_2 stats;
    private AppLovinAdLoadListener listener;
    /**
     * Set by a(result) for a matching result or when a required HTML resource fails; once true,
     * cacheHtmlResources returns its input and subclasses can skip further caching.
     */
    private boolean shown;

    public AdTask(String str, com.applovin.impl.sdk.ad.e_2 ad, com.applovin.impl.sdk.p_2 core, AppLovinAdLoadListener listener)
    {
        super(str, core);
        // A null ad is rejected up front, since every cache method reads its fields.
        if(ad == null)
        {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else
        {
            this.ad = ad;
            this.listener = listener;
            fileCache = core.W();
            delimiters = buildDelimiters();
            stats = new com.applovin.impl.sdk.d.e_2();
            return;
        }
    }

    /**
     * Every character of the bA setting becomes a delimiter, and a double quote is always added so
     * a quoted attribute value ends at its closing quote even if the setting lacks one; repeated
     * characters collapse in the set.
     */
    private Collection<Character> buildDelimiters()
    {
        HashSet<Character> delimiterSet = new HashSet<>();
        char chars[] = f.a(com.applovin.impl.sdk.c.b_2.bA).toCharArray();
        int i = chars.length;
        for (int j = 0; j < i; j++)
        {
            char c = chars[j];
            delimiterSet.add(c);
        }
        delimiterSet.add('"');
        return delimiterSet;
    }

    public boolean isShown()
    {
        return shown;
    }

    public void cacheResources()
    {
        if (com.applovin.impl.sdk.y.a())
        {
            h.b(g_3, BarcodeHelper.decode(""));
        }
        // Each of the two Uris is replaced only when caching yields a file; otherwise the ad keeps
        // its original Uri.
        Uri uri = cacheUri(ad.aE(), BarcodeHelper.decode(""));
        if (uri != null)
        {
            ad.e(uri);
        }
        Uri uri1 = cacheUri(ad.aF(), BarcodeHelper.decode(""));
        if (uri1 != null)
        {
            ad.f(uri1);
        }
        if (com.applovin.impl.sdk.y.a())
        {
            h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(ad.aE()).append(BarcodeHelper.decode("")).append(ad.aF()).toString());
        }
    }

    public void notifyFailed()
    {
        // Calls failedToReceiveAd with code -202 on the calling thread, then clears the listener
        // so a second call, or a later notifyReceived, does nothing.
        AppLovinAdLoadListener currentListener = listener;
        if (currentListener != null)
        {
            currentListener.failedToReceiveAd(-202);
            listener = null;
        }
    }

    public void notifyReceived()
    {
        if (com.applovin.impl.sdk.y.a())
        {
            h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(ad).toString());
        }
        // The listener is read when the Runnable runs on the UI thread, not when it is posted, so
        // a failure reported in between leaves it null and adReceived is skipped.
        AppLovinSdkUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (AdTask.getListener(AdTask.this) != null)
                {
                    AdTask.getListener(AdTask.this).adReceived(ad);
                    AdTask.setListener(AdTask.this, null);
                }
            }
        });
    }

    @Override
    public void run()
    {
        // Only ads for which M() holds are passed to f.ar().a; a(result) and release both call the
        // matching b.
        if (ad.M())
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, BarcodeHelper.decode(""));
            }
            f.ar().a(this);
        }
    }

    public Uri cacheResource(String s)
    {
        // Uses the ad's prefix list from I() with encoding on.
        return cacheResource(s, ad.I(), true);
    }

    @Override
    public void a(com.applovin.impl.mediation.a.a_2 result)
    {
        // A result whose h() equals ad.N(), ignoring case, marks the task shown; every result
        // unregisters the task.
        if (result.h().equalsIgnoreCase(ad.N()))
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.e(g_3, BarcodeHelper.decode(""));
            }
            shown = true;
        }
        f.ar().b(this);
    }

    /**
     * Unlike cacheUri, any throwable is caught and logged and a failed lookup never calls
     * notifyFailed; the result is null unless fileCache yields both a valid path and a file.
     */
    public Uri cacheResource(String s, List<String> list, boolean encode)
    {
        try
        {
            String path = fileCache.a(f(), s, ad.L(), list, encode, ad.shouldUrlEncodeResourcePath(), stats);
            if (StringUtils.isValidString(path))
            {
                File file = fileCache.a(path, f());
                if (file != null)
                {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null)
                    {
                        return uri;
                    }
                    if (com.applovin.impl.sdk.y.a())
                    {
                        h.e(g_3, BarcodeHelper.decode(""));
                    }
                } else
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(path).toString());
                }
            }
        }
        catch (Throwable error)
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).toString(), error);
            }
        }
        return null;
    }

    public void release()
    {
        f.ar().b(this);
    }

    // Downloads the resource into the cache if needed and returns the cached file's contents.
    public String cacheFileContents(String s, List<String> list, boolean encode)
    {
        if (StringUtils.isValidString(s))
        {
            Uri uri = Uri.parse(s);
            if (uri == null)
            {
                if (com.applovin.impl.sdk.y.a())
                {
                    h.b(g_3, BarcodeHelper.decode(""));
                }
                return null;
            }
            String fileName = Utils.getFileName(uri);
            if (encode)
            {
                fileName = StringUtils.encodeUriString(fileName);
            }
            int maxLength = f.a(com.applovin.impl.sdk.c.b_2.bF).intValue();
            int nameLength = StringUtils.emptyIfNull(fileName).length();
            int totalLength = StringUtils.emptyIfNull(ad.L()).length() + nameLength;
            // Trim the start of the file name so that prefix and name fit the configured limit
            if (totalLength > maxLength && StringUtils.isValidString(fileName))
            {
                // Example: a limit of 10, an ad.L() prefix of length 3 and the name video.mp4 of
                // length 9 give 12, so substring(2) keeps deo.mp4 and the total is exactly 10.
                fileName = fileName.substring(totalLength - maxLength);
            }
            String cachePath = StringUtils.isValidString(ad.L()) ? ad.L() + fileName : fileName;
            try
            {
                // A file already in the cache is read and returned without a download.
                File file = fileCache.a(cachePath, f());
                if (file != null && file.exists())
                {
                    return fileCache.a(file);
                }
                InputStream stream = null;
                try
                {
                    // The stream is closed on both paths; a download error is rethrown after
                    // closing and caught by the outer handler, which logs it and returns null.
                    stream = fileCache.a(s, list, true, stats);
                    if (stream != null)
                    {
                        fileCache.b(stream, file);
                    }
                }
                catch (Throwable downloadError)
                {
                    Utils.close(stream, f);
                    throw downloadError;
                }
                Utils.close(stream, f);
                // A null stream means nothing is written before this read.
                return fileCache.a(file);
            }
            catch (Throwable error)
            {
                if (com.applovin.impl.sdk.y.a())
                {
                    h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).append(BarcodeHelper.decode("")).toString(), error);
                }
            }
        }
        return null;
    }

    public Uri cacheUri(String s)
    {
        return cacheUri(s, ad.I(), true);
    }

    public Uri cacheUri(String s, List<String> list, boolean encode)
    {
        // An empty input returns null without failing the load, but when fileCache gives no valid
        // path notifyFailed is called, so a missing primary resource ends the load; a missing file
        // or Uri only logs.
        if (StringUtils.isValidString(s))
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).append(BarcodeHelper.decode("")).toString());
            }
            String path = fileCache.a(f(), s, ad.L(), list, encode, ad.shouldUrlEncodeResourcePath(), stats);
            if (StringUtils.isValidString(path))
            {
                File file = fileCache.a(path, f());
                if (file != null)
                {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null)
                    {
                        if (com.applovin.impl.sdk.y.a())
                        {
                            h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(ad.getAdIdNumber()).append(BarcodeHelper.decode("")).append(path).toString());
                        }
                        return uri;
                    }
                    if (com.applovin.impl.sdk.y.a())
                    {
                        h.e(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(file).toString());
                    }
                } else
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).append(BarcodeHelper.decode("")).toString());
                }
            } else
            {
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g_3, BarcodeHelper.decode(""));
                }
                notifyFailed();
            }
        }
        return null;
    }

    public Uri cacheUri(Uri uri, String s)
    {
        // s only labels the log messages; a null or empty Uri returns null, otherwise its string
        // form goes through cacheResource with the ad's prefixes.
        if (uri == null)
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).append(BarcodeHelper.decode("")).toString());
            }
            return null;
        }
        String s1 = uri.toString();
        if (TextUtils.isEmpty(s1))
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).append(BarcodeHelper.decode("")).toString());
            }
            return null;
        }
        if (com.applovin.impl.sdk.y.a())
        {
            h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(s).append(BarcodeHelper.decode("")).toString());
        }
        return cacheResource(s1);
    }

    // Caches every resource in the HTML that starts with one of the given prefixes and points the HTML at the cached copies.
    public String cacheHtmlResources(String s, List<String> list, com.applovin.impl.sdk.ad.e_2 currentAd)
    {
        if (TextUtils.isEmpty(s))
        {
            return s;
        }
        // With the bB setting off the HTML is returned untouched.
        if (!f.a(com.applovin.impl.sdk.c.b_2.bB).booleanValue())
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, BarcodeHelper.decode(""));
            }
            return s;
        }
        // Edits go to builder; every early return hands back the original s, dropping replacements
        // already made.
        StringBuilder builder = new StringBuilder(s);
        boolean cancelIfShown = currentAd.shouldCancelHtmlCachingIfShown();
        boolean videoInHtml = currentAd.aM();
        List<String> requiredUrls = currentAd.H();
        for (String prefix : list)
        {
            int start = 0;
            int end = 0;
            while (start < builder.length())
            {
                if (isShown())
                {
                    return s;
                }
                // Each search starts at end, where the previous match stopped.
                start = builder.indexOf(prefix, end);
                if (start == -1)
                {
                    break;
                }
                int length = builder.length();
                // Find the first delimiter after the match
                for (end = start; end < length && !delimiters.contains(builder.charAt(end)); end++) { }
                // A match that reaches the end of the text without a delimiter, or that starts on
                // a delimiter, aborts the whole pass and returns s.
                if (end > start && end != length)
                {
                    String path = builder.substring(prefix.length() + start, end);
                    if (StringUtils.isValidString(path))
                    {
                        // If the ad cancels caching once shown and has been shown, stats.a() is
                        // recorded and s returned.
                        if (cancelIfShown && currentAd.hasShown())
                        {
                            if (com.applovin.impl.sdk.y.a())
                            {
                                h.b(g_3, BarcodeHelper.decode(""));
                            }
                            stats.a();
                            return s;
                        }
                        // When the video is in the HTML, the URL equal to d() is left in place for
                        // the video step to handle.
                        if (videoInHtml && currentAd.d().equals(prefix + path))
                        {
                            if (com.applovin.impl.sdk.y.a())
                            {
                                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(path).append(BarcodeHelper.decode("")).toString());
                            }
                        } else
                        {
                            Uri uri = cacheFile(prefix, path);
                            if (uri != null)
                            {
                                // The matched span, prefix included, becomes the cached Uri, which
                                // is also recorded on the ad through b.
                                builder.replace(start, end, uri.toString());
                                currentAd.b(uri);
                                stats.b();
                            } else
                            {
                                // Failing a URL listed in H() fails the load and sets shown, so
                                // the next loop pass returns s; other failures are only counted by
                                // stats.c().
                                if (requiredUrls.contains(prefix + path))
                                {
                                    notifyFailed();
                                    shown = true;
                                }
                                stats.c();
                            }
                        }
                    } else
                    if (com.applovin.impl.sdk.y.a())
                    {
                        com.applovin.impl.sdk.y logger = h;
                        String tag = g_3;
                        AppLogging.appendAndLog("", new StringBuilder(), path, logger, tag);
                    }
                    continue;
                }
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g_3, BarcodeHelper.decode(""));
                }
                return s;
            }
        }
        return builder.toString();
    }

    public String loadString(final String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        // Builds a request for url and hands it to f.O().a with a callback whose success branch
        // stores the body in sb and whose error branch only logs.
        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a_2) com.applovin.impl.sdk.network.c.a(f).a(url).b(BarcodeHelper.decode(""))).a((Object) "").a(0).a();
        final AtomicReference sb = new AtomicReference(null);
        f.O().a(request, new com.applovin.impl.sdk.network.b_2.a_2(), new com.applovin.impl.sdk.network.b_2.c<String>() {

            @Override
            public void a(String s, int i)
            {
                sb.set(s);
            }

            @Override
            public void a(int i, String s, String s1)
            {
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(url).append(BarcodeHelper.decode("")).toString());
                }
            }
        });
        // The body is returned only if the success callback has stored it by the time it is read
        // here, otherwise null; its length is added to stats.
        String response = (String)sb.get();
        if (response != null)
        {
            stats.a((long) response.length());
        }
        return response;
    }

    public void trackStats(AppLovinAdBase appLovinAdBase)
    {
        // Hands the counters gathered by this task's cache calls to d.d.a together with the given
        // ad.
        com.applovin.impl.sdk.d.d.a(stats, appLovinAdBase, f);
    }

    private Uri cacheFile(String prefix, String path)
    {
        // The cache file name is path after the replace, joined to ad.L() when that is valid; a
        // null file means the resource is not cached.
        String fileName = path.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        String cachePrefix = ad.L();
        if (StringUtils.isValidString(cachePrefix))
        {
            fileName = ServiceContext.concat(cachePrefix, fileName);
        }
        File file = fileCache.a(fileName, com.applovin.impl.sdk.p_2.y());
        if (file == null)
        {
            return null;
        }
        // A file already on disk is reused and its length added to stats without downloading.
        if (file.exists())
        {
            stats.b(file.length());
            return Uri.parse((new StringBuilder()).append(BarcodeHelper.decode("")).append(file.getAbsolutePath()).toString());
        }
        String url = ServiceContext.concat(prefix, path);
        // Otherwise the full URL is fetched into file with a one-item prefix list; a false result
        // gives null, which the caller counts as a failure.
        List<String> prefixes = Arrays.asList(new String[] {
            prefix
        });
        if (fileCache.a(file, url, prefixes, stats))
        {
            return Uri.parse((new StringBuilder()).append(BarcodeHelper.decode("")).append(file.getAbsolutePath()).toString());
        } else
        {
            return null;
        }
    }

    /**
     * These static accessors let the anonymous Runnable in notifyReceived read and clear listener.
     */
    public static AppLovinAdLoadListener getListener(AdTask task)
    {
        return task.listener;
    }

    public static AppLovinAdLoadListener setListener(AdTask task, AppLovinAdLoadListener newListener)
    {
        task.listener = newListener;
        return newListener;
    }
}
