/*
 * Builds the result future for an ad response that carries native settings. canHandle accepts only
 * such responses, and createResult chains an SdkGate step and then an AssembleAdResponseStep after
 * a signals future, both on this.executor. assembleAdResponse starts one future per part of the
 * response JSON: parsed JSON, image assets, an optional size, two keyed images, an image list,
 * media, custom assets and an optional trailing item. A part whose data is missing resolves to
 * ObtS3B(null), or to an empty list for custom assets. The parts are joined, handed to duSk_2,
 * then joined again with the signals and passed to AdRenderTask.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.internal.ads.zzfqk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdResponseAssembler implements UriHandler {
    public final AdapterFactory2 requestConfig;
    public final FutureExecutor executor;
    public final NativeAdComponents adapters;
    public final ObjectPool signalsProvider;
    public final ResultHolder3 scheduler;

    /**
     * Returns true only when the response's ResponseConfig and that config's nativeSettings are
     * both non-null; a missing config and a config without native settings both give false.
     */
    @Override
    public final boolean canHandle(AdRequestContext2 adRequestContext2Var, com.google.android.gms.internal.ads.LNgb1_2 adResponse) {
        ResponseConfig config = adResponse.E;
        return (config == null || config.nativeSettings == null) ? false : true;
    }

    public AdResponseAssembler(AdapterFactory2 requestConfig, FutureExecutor executor, NativeAdComponents components, ObjectPool signalsProvider, ResultHolder3 scheduler) {
        this.requestConfig = requestConfig;
        this.executor = executor;
        this.adapters = components;
        this.signalsProvider = signalsProvider;
        this.scheduler = scheduler;
    }

    /**
     * The signals future first passes through SdkGate, built with this assembler, the response and
     * the argument 1, and that outcome then feeds AssembleAdResponseStep with the request and
     * response; both steps are scheduled on this.executor.
     */
    @Override
    public final ExecutableFuture createResult(AdRequestContext2 adRequest, com.google.android.gms.internal.ads.LNgb1_2 adResponse) {
        ExecutableFuture signalsFuture = this.signalsProvider.acquire();
        SdkGate sdkGate = new SdkGate(this, adResponse, 1);
        FutureExecutor executor = this.executor;
        return com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.FMa8j(signalsFuture, sdkGate, executor), new AssembleAdResponseStep(this, adRequest, adResponse), executor);
    }

    // Starts loading every asset of the native ad in parallel and combines them once they and the signals are done.
    public final ExecutableFuture assembleAdResponse(AdRequestContext2 adRequest, com.google.android.gms.internal.ads.LNgb1_2 adResponse, JSONObject json) {
        ExecutableFuture signalsFuture = this.signalsProvider.acquire();
        NativeAdComponents components = this.adapters;
        // JSON parsing runs on the components' executor and is the first entry in the join list
        // below.
        ExecutableFuture jsonFuture = components.executor.submit(new JsonParseCallable(adRequest, adResponse, json));
        StringDecoder.decode("");
        NativeAdAssetParser nativeAdAssetParserVar = components.assetParser;
        Objects.requireNonNull(nativeAdAssetParserVar);
        // optJSONArray gives null when the key is absent or not an array, and parseImageAssets
        // receives that null as is; the parser's settings decide whether URLs are returned and
        // whether several images are requested.
        JSONArray optJSONArray = json.optJSONArray(StringDecoder.decode(""));
        NativeAdParcel nativeAdParcelVar = nativeAdAssetParserVar.settings;
        ExecutableFuture parseImageAssets = nativeAdAssetParserVar.parseImageAssets(optJSONArray, nativeAdParcelVar.returnUrlsForImageAssets, nativeAdParcelVar.requestMultipleImages);
        NativeAdAssetParser nativeAdAssetParserVar2 = components.assetParser;
        AdMetadata adMetadata = (AdMetadata) adRequest.params.metadata;
        StringDecoder.decode("");
        Objects.requireNonNull(nativeAdAssetParserVar2);
        BooleanFlag enableAsyncImageFlagVar = AdConfig4.enableAsyncImage;
        ExecutableFuture adSizeFuture;
        // The size future is built only when the enableAsyncImage flag is on. If the flag is off,
        // the array is missing or empty, its first entry is not an object, or the second string
        // read from that entry is empty, the slot holds ObtS3B(null).
        if (!((Boolean) zzba.zzc().SXt7(enableAsyncImageFlagVar)).booleanValue()) {
            adSizeFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
        } else {
            JSONArray optJSONArray2 = json.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray2 == null || optJSONArray2.length() <= 0) {
                adSizeFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
            } else {
                JSONObject optJSONObject = optJSONArray2.optJSONObject(0);
                if (optJSONObject == null) {
                    adSizeFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                } else {
                    String optString = optJSONObject.optString(StringDecoder.decode(""));
                    String optString2 = optJSONObject.optString(StringDecoder.decode(""));
                    // Both integers default to 0 through optInt, so an entry without them still
                    // calls createAdSize(0, 0); the size is created before the string check and is
                    // dropped if that check fails.
                    zzq createAdSize = nativeAdAssetParserVar2.createAdSize(optJSONObject.optInt(StringDecoder.decode(""), 0), optJSONObject.optInt(StringDecoder.decode(""), 0));
                    if (TextUtils.isEmpty(optString2)) {
                        adSizeFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                    } else {
                        // Two-stage chain: AdSizeLoadStep runs on CJD_2.G1F with the size,
                        // response, metadata and both strings, then FutureUnwrapStep, given the
                        // first-stage future itself, runs on CJD_2.J4fluk.
                        ExecutableFuture loadFuture = com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null), new AdSizeLoadStep(nativeAdAssetParserVar2, createAdSize, adResponse, adMetadata, optString, optString2), com.google.android.gms.internal.ads.CJD_2.G1F);
                        adSizeFuture = com.google.android.gms.internal.ads.cTy_2.FMa8j(loadFuture, new FutureUnwrapStep(loadFuture, 0), com.google.android.gms.internal.ads.CJD_2.J4fluk);
                    }
                }
            }
        }
        String firstImageKey = StringDecoder.decode("");
        ExecutableFuture firstImageFuture = components.assetParser.loadImage(json, firstImageKey);
        String secondImageKey = StringDecoder.decode("");
        ExecutableFuture secondImageFuture = components.assetParser.loadImage(json, secondImageKey);
        StringDecoder.decode("");
        NativeAdAssetParser nativeAdAssetParserVar3 = components.assetParser;
        Objects.requireNonNull(nativeAdAssetParserVar3);
        JSONObject optJSONObject2 = json.optJSONObject(StringDecoder.decode(""));
        ExecutableFuture imageListFuture;
        if (optJSONObject2 == null) {
            imageListFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
        } else {
            JSONArray optJSONArray3 = optJSONObject2.optJSONArray(StringDecoder.decode(""));
            JSONObject optJSONObject3 = optJSONObject2.optJSONObject(StringDecoder.decode(""));
            // A single image object in place of an array is wrapped in a one-element array; if
            // both are missing, parseImageAssets is passed null.
            if (optJSONArray3 == null && optJSONObject3 != null) {
                optJSONArray3 = new JSONArray();
                optJSONArray3.put(optJSONObject3);
            }
            // Here parseImageAssets gets the literal options false and true instead of the parser
            // settings used for the top-level images. ImageListAssembler then combines the result
            // with the object on the parser's background executor, and withOptionalFallback
            // receives a boolean read from the same object.
            ExecutableFuture assembledImages = com.google.android.gms.internal.ads.cTy_2.CJD(nativeAdAssetParserVar3.parseImageAssets(optJSONArray3, false, true), new ImageListAssembler(nativeAdAssetParserVar3, optJSONObject2), nativeAdAssetParserVar3.backgroundExecutor);
            imageListFuture = NativeAdAssetParser.withOptionalFallback(optJSONObject2.optBoolean(StringDecoder.decode("")), assembledImages);
        }
        NativeAdAssetParser nativeAdAssetParserVar4 = components.assetParser;
        AdMetadata adMetadata2 = (AdMetadata) adRequest.params.metadata;
        Objects.requireNonNull(nativeAdAssetParserVar4);
        // zzbu.zzg is tried first with two decoded keys; a non-null result goes straight to
        // loadMedia, without the timeout and exception fallback that the nested-object path below
        // applies.
        JSONObject zzg = zzbu.zzg(json, StringDecoder.decode(""), StringDecoder.decode(""));
        ExecutableFuture mediaFuture;
        if (zzg == null) {
            JSONObject optJSONObject5 = json.optJSONObject(StringDecoder.decode(""));
            if (optJSONObject5 == null) {
                mediaFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
            } else {
                String optString3 = optJSONObject5.optString(StringDecoder.decode(""));
                // The media loader is chosen only when the mediaLoaderEnabled flag is on and the
                // object has the decoded key. Otherwise the HTML loader needs a non-empty string,
                // and with neither available the code logs a warning and stores ObtS3B(null).
                boolean useMediaLoader = ((Boolean) zzba.zzc().SXt7(AdConfig4.mediaLoaderEnabled)).booleanValue() && optJSONObject5.has(StringDecoder.decode(""));
                if (TextUtils.isEmpty(optString3) && !useMediaLoader) {
                    LogUtil.warn(StringDecoder.decode(""));
                    mediaFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                } else {
                    ExecutableFuture mediaLoad;
                    if (useMediaLoader) {
                        mediaLoad = nativeAdAssetParserVar4.loadMedia(optJSONObject5, adResponse, adMetadata2);
                    } else {
                        HtmlAssetLoader htmlAssetLoader = nativeAdAssetParserVar4.htmlLoader;
                        Objects.requireNonNull(htmlAssetLoader);
                        // HTML path: FutureTransformer with the argument 1, then CallbackAdapter2
                        // with the media object, both on the HTML loader's executor.
                        mediaLoad = com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null), new FutureTransformer(htmlAssetLoader, 1), htmlAssetLoader.executor), new CallbackAdapter2(htmlAssetLoader, optJSONObject5, 0), htmlAssetLoader.executor);
                    }
                    IntFlag timeoutActionTimeWhenErrorAppearsFlagVar = AdConfig4.timeoutActionTimeWhenErrorAppears;
                    // Either load is bounded by the timeoutActionTimeWhenErrorAppears value in
                    // seconds on the parser's timeout executor, so a value of 5 allows five
                    // seconds; an Exception from the chain is handed to NullFallback.
                    mediaFuture = com.google.android.gms.internal.ads.cTy_2.SQ(com.google.android.gms.internal.ads.cTy_2.W(mediaLoad, ((Integer) zzba.zzc().SXt7(timeoutActionTimeWhenErrorAppearsFlagVar)).intValue(), TimeUnit.SECONDS, nativeAdAssetParserVar4.timeoutExecutor), Exception.class, new NullFallback(), com.google.android.gms.internal.ads.CJD_2.J4fluk);
                }
            }
        } else {
            mediaFuture = nativeAdAssetParserVar4.loadMedia(zzg, adResponse, adMetadata2);
        }
        StringDecoder.decode("");
        CustomAssetLoader customAssetLoader = components.customAssetLoader;
        Objects.requireNonNull(customAssetLoader);
        JSONArray optJSONArray4 = json.optJSONArray(StringDecoder.decode(""));
        ExecutableFuture customAssetsFuture;
        if (optJSONArray4 == null) {
            customAssetsFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(Collections.emptyList());
        } else {
            ArrayList arrayList = new ArrayList<>();
            int length2 = optJSONArray4.length();
            // Each array element adds one future, so non-object entries and entries whose type
            // matches neither decoded constant still take a slot holding ObtS3B(null) until
            // NonNullFilter is applied to the combined list.
            for (int i2 = 0; i2 < length2; i2++) {
                JSONObject optJSONObject6 = optJSONArray4.optJSONObject(i2);
                ExecutableFuture executableFuture;
                if (optJSONObject6 == null) {
                    executableFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                } else {
                    final String optString4 = optJSONObject6.optString(StringDecoder.decode(""));
                    if (optString4 == null) {
                        executableFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                    } else {
                        final String optString5 = optJSONObject6.optString(StringDecoder.decode(""));
                        // The first type constant needs no loading: the future holds a Result that
                        // pairs the name with a second string read from the entry.
                        if (StringDecoder.decode("").equals(optString5)) {
                            String textKey = StringDecoder.decode("");
                            executableFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(new Result(optString4, optJSONObject6.optString(textKey)));
                        } else {
                            // The second type constant loads an image from the entry and maps it
                            // to a Result with the same name on the custom loader's executor; any
                            // other type gives ObtS3B(null).
                            executableFuture = StringDecoder.decode("").equals(optString5) ? com.google.android.gms.internal.ads.cTy_2.CJD(customAssetLoader.assetParser.loadImage(optJSONObject6, StringDecoder.decode("")), (Transformer2<ImageAssetInfo, Result>) image -> new Result(optString4, image), customAssetLoader.executor) : com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                        }
                    }
                }
                arrayList.add(executableFuture);
            }
            customAssetsFuture = com.google.android.gms.internal.ads.cTy_2.CJD(com.google.android.gms.internal.ads.cTy_2.B(arrayList), NonNullFilter.INSTANCE, customAssetLoader.executor);
        }
        String enabledKey = StringDecoder.decode("");
        NativeAdAssetParser nativeAdAssetParserVar5 = components.assetParser;
        ExecutableFuture trailingFuture;
        // The trailing item is tried only when the response's decoded boolean key is true, the
        // nested object exists and the string read from it is non-empty; only then does SdkGate,
        // built with the parser, that string and the argument 0, run on CJD_2.G1F.
        if (!json.optBoolean(enabledKey)) {
            trailingFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
        } else {
            JSONObject optJSONObject7 = json.optJSONObject(StringDecoder.decode(""));
            if (optJSONObject7 == null) {
                trailingFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
            } else {
                String optString6 = optJSONObject7.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(optString6)) {
                    trailingFuture = com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
                } else {
                    trailingFuture = com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null), new SdkGate(nativeAdAssetParserVar5, optString6, 0), com.google.android.gms.internal.ads.CJD_2.G1F);
                }
            }
        }
        ArrayList arrayList2 = new ArrayList<>();
        // The join list has a fixed order, while duSk_2 takes the same futures in its own
        // constructor order, with the second keyed image before the first; when adding a part,
        // update both.
        arrayList2.add(jsonFuture);
        arrayList2.add(parseImageAssets);
        arrayList2.add(adSizeFuture);
        arrayList2.add(firstImageFuture);
        arrayList2.add(secondImageFuture);
        arrayList2.add(imageListFuture);
        arrayList2.add(mediaFuture);
        arrayList2.add(customAssetsFuture);
        BooleanFlag noCloseButtonFlagVar = AdConfig4.noCloseButton;
        // With the noCloseButton flag on, the trailing future is left out of the join list, but
        // duSk_2 is given it in either case.
        if (!((Boolean) zzba.zzc().SXt7(noCloseButtonFlagVar)).booleanValue()) {
            arrayList2.add(trailingFuture);
        }
        ListCursor listCursor = zzfqk.B;
        zzfqk combined = zzfqk.E(arrayList2);
        com.google.android.gms.internal.ads.duSk_2 dusk = new com.google.android.gms.internal.ads.duSk_2(jsonFuture, parseImageAssets, secondImageFuture, firstImageFuture, imageListFuture, json, mediaFuture, adSizeFuture, trailingFuture, customAssetsFuture);
        FutureExecutor componentExecutor = components.executor;
        com.google.android.gms.internal.ads.YbU_2 ybU = new com.google.android.gms.internal.ads.YbU_2(combined, false, componentExecutor, dusk);
        // The signals future acquired at the start is joined only here, after every asset future
        // has already been started.
        zzfqk allFutures = zzfqk.xzxsY(new ExecutableFuture[]{signalsFuture, ybU});
        AdRenderTask adRenderTask = new AdRenderTask(this, ybU, signalsFuture, adRequest, adResponse, json);
        FutureExecutor responseExecutor = this.executor;
        return new com.google.android.gms.internal.ads.YbU_2(allFutures, true, responseExecutor, adRenderTask);
    }
}
