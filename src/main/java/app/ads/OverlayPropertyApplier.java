/*
 * Interprets one incoming property map for an ad view host, dispatching on an action value read
 * from it. applyProperties first drops a message when its player id and the overlay's current id
 * are both known and differ. It then handles actions that need only the host, then actions that
 * need an ad container, which create or reposition an AdVideoView overlay, then two actions on the
 * video state controller, and finally commands on the existing overlay and its player.
 * readIntParam and applyPaddingParams are the shared helpers for converted coordinates and player
 * settings, and layoutApplied is the only state kept between calls.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzch;
import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from layoutApplied this class holds no state, so each instance notifies its own host once.
 */
public final class OverlayPropertyApplier implements GmsgListener {

    /** Set once the host has been notified after the first position update. */
    public boolean layoutApplied;

    /** Reads an integer parameter converted by DisplayUnits, or returns the default when it is missing or malformed. */
    public static int readIntParam(Context context, Map properties, String name, int defaultValue) {
        // A missing key returns defaultValue without conversion, so a sentinel default such as -1
        // reaches the caller unchanged. A present value such as "10" is parsed and then passed
        // through DisplayUnits.convert.
        String raw = (String) properties.get(name);
        if (raw != null) {
            try {
                zzay.zzb();
                defaultValue = DisplayUnits.convert(context, Integer.parseInt(raw));
            } catch (NumberFormatException e) {
                LogUtil.warn(Strings.StringDecoder.decode("") + name + Strings.StringDecoder.decode("") + raw);
            }
        }
        // When zze.zzc() returns true, the name, raw text and final value are passed to zze.zza on
        // every path, including a missing key, where raw is null.
        if (zze.zzc()) {
            zze.zza(Strings.StringDecoder.decode("") + name + Strings.StringDecoder.decode("") + raw
                    + Strings.StringDecoder.decode("") + defaultValue + Strings.StringDecoder.decode(""));
        }
        return defaultValue;
    }

    /** Applies the integer player parameters present in the map to the overlay's player. */
    public static void applyPaddingParams(AdVideoView overlay, Map properties) {
        // Five optional keys are read up front, and each present one is parsed and applied to the
        // player by its own setter, in this fixed order.
        String seekToMs = (String) properties.get(Strings.StringDecoder.decode(""));
        String playbackSpeed = (String) properties.get(Strings.StringDecoder.decode(""));
        String resizeMode = (String) properties.get(Strings.StringDecoder.decode(""));
        String audioTrack = (String) properties.get(Strings.StringDecoder.decode(""));
        String repeatMode = (String) properties.get(Strings.StringDecoder.decode(""));

        // One try covers all five parses, so a malformed value aborts the remaining settings while
        // those already applied stay: a bad third value leaves the first two set and skips the
        // last two. Values are parsed even when the player is null, so a bad value is still warned
        // about.
        try {
            if (seekToMs != null) {
                int value = Integer.parseInt(seekToMs);
                if (overlay.player != null) {
                    overlay.player.setSeekMode(value);
                }
            }
            if (playbackSpeed != null) {
                int value = Integer.parseInt(playbackSpeed);
                if (overlay.player != null) {
                    overlay.player.setVideoQuality(value);
                }
            }
            if (resizeMode != null) {
                int value = Integer.parseInt(resizeMode);
                if (overlay.player != null) {
                    overlay.player.setAudioSessionId(value);
                }
            }
            if (audioTrack != null) {
                int value = Integer.parseInt(audioTrack);
                if (overlay.player != null) {
                    overlay.player.setVideoScalingMode(value);
                }
            }
            if (repeatMode != null) {
                int value = Integer.parseInt(repeatMode);
                if (overlay.player != null) {
                    overlay.player.setRepeatMode(value);
                }
            }
        } catch (NumberFormatException e) {
            LogUtil.warn(
                String.format(
                    Strings.StringDecoder.decode(""),
                    seekToMs, playbackSpeed));
        }
    }

    @Override
    public final void applyProperties(Object host, Map properties) {
        AdViewHost adView = (AdViewHost) host;
        // Integer.parseInt is not guarded here, so a present but non-numeric id throws out of
        // applyProperties. An absent key gives null, which disables the id check.
        Integer requestedPlayerId = properties.containsKey(Strings.StringDecoder.decode(""))
                ? Integer.parseInt((String) properties.get(Strings.StringDecoder.decode("")))
                : null;

        // The current id comes from the live player's sessionId when a player exists, otherwise
        // from the overlay's stored playerId. It stays null when there is no container or no
        // overlay.
        Integer currentPlayerId = null;
        if (adView.getAdContainer() != null && adView.getAdContainer().overlay != null) {
            AdVideoView overlay = adView.getAdContainer().overlay;
            if (overlay.player != null) {
                currentPlayerId = overlay.player.sessionId;
            } else {
                currentPlayerId = overlay.playerId;
            }
        }

        // The message is ignored only when both ids are known and differ, for example requested 2
        // against current 5; if either is null, processing continues.
        if (requestedPlayerId != null && currentPlayerId != null && !requestedPlayerId.equals(currentPlayerId)) {
            LogUtil.info(
                String.format(
                    Locale.US,
                    Strings.StringDecoder.decode(""),
                    requestedPlayerId, currentPlayerId));
            return;
        }

        // Every branch below is selected by this value, so a message without it is warned about
        // and dropped.
        String action = (String) properties.get(Strings.StringDecoder.decode(""));
        if (action == null) {
            LogUtil.warn(Strings.StringDecoder.decode(""));
            return;
        }

        if (LogUtil.isLoggable(3)) {
            // A JSONObject copy is made so one key can be left out of the debug output without
            // altering the caller's map.
            JSONObject logBuffer = new JSONObject(properties);
            logBuffer.remove(Strings.StringDecoder.decode(""));
            LogUtil.debug(Strings.StringDecoder.decode("") + action + " " + logBuffer.toString());
        }

        // Host-only actions come first so they work before any ad container exists. Null or empty
        // text is warned about before parsing, and Color.parseColor's IllegalArgumentException for
        // unrecognised text is caught and warned about.
        if (Strings.StringDecoder.decode("").equals(action)) {
            String color = (String) properties.get(Strings.StringDecoder.decode(""));
            if (TextUtils.isEmpty(color)) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
            } else {
                try {
                    adView.setBackgroundColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    LogUtil.warn(Strings.StringDecoder.decode(""));
                }
            }
            return;
        }
        // Same parsing as the previous branch, but the parsed color int is passed to
        // setVisibilityState.
        if (Strings.StringDecoder.decode("").equals(action)) {
            String color = (String) properties.get(Strings.StringDecoder.decode(""));
            if (TextUtils.isEmpty(color)) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
            } else {
                try {
                    adView.setVisibilityState(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    LogUtil.warn(Strings.StringDecoder.decode(""));
                }
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            String exceptions = (String) properties.get(Strings.StringDecoder.decode(""));
            // Without the list, an error map keyed by whatever MapKeyResolver returns is
            // dispatched to the host instead of a result.
            if (exceptions == null) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
                HashMap errorDetails = new HashMap();
                errorDetails.put(
                    MapKeyResolver.resolver.resolve(
                        "", errorDetails, Strings.StringDecoder.decode(""), ""),
                    Strings.StringDecoder.decode(""));
                adView.dispatchMap(Strings.StringDecoder.decode(""), errorDetails);
                return;
            }

            HashMap validExceptions = new HashMap();
            // Each split entry keeps its untrimmed text as the map key while zzch.zza receives the
            // trimmed text, so an entry with surrounding spaces is stored under the spaced key.
            for (String exception : exceptions.split(Strings.StringDecoder.decode(""))) {
                validExceptions.put(exception, zzch.zza(exception.trim()));
            }
            HashMap messageParams = new HashMap();
            messageParams.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            messageParams.put(Strings.StringDecoder.decode(""), validExceptions);
            adView.dispatchMap(Strings.StringDecoder.decode(""), messageParams);
            return;
        }

        // All remaining actions need an ad container; without one the message is warned about and
        // dropped.
        AdContainer adContainer = adView.getAdContainer();
        if (adContainer == null) {
            LogUtil.warn(Strings.StringDecoder.decode(""));
            return;
        }

        boolean isVideoLoadStart = Strings.StringDecoder.decode("").equals(action);
        boolean isVideoEvent = Strings.StringDecoder.decode("").equals(action);
        if (isVideoLoadStart || isVideoEvent) {
            Context context = adView.getContext();
            int posX = readIntParam(context, properties, Strings.StringDecoder.decode(""), 0);
            int posY = readIntParam(context, properties, Strings.StringDecoder.decode(""), 0);

            // -1 is the default when no width is given, and the flag decides how that value is
            // resolved.
            int width = readIntParam(context, properties, Strings.StringDecoder.decode(""), -1);
            int clampedWidth;
            if ((Boolean) zzba.zzc().SXt7(FlagConstants.OVERLAY_SIZE_WITHIN_BOUNDS)) {
                // With the flag on, a missing width becomes the full max width and any other width
                // is capped by it: with max 320, both -1 and 400 give 320, and 200 gives 200.
                clampedWidth = width == -1 ? adView.getMaxWidth() : Math.min(width, adView.getMaxWidth());
            } else {
                if (zze.zzc()) {
                    int maxWidth = adView.getMaxWidth();
                    zze.zza(Strings.StringDecoder.decode("") + width
                            + Strings.StringDecoder.decode("") + maxWidth
                            + Strings.StringDecoder.decode("") + posX + Strings.StringDecoder.decode(""));
                }
                // With the flag off, the cap also subtracts posX and -1 is not replaced: with max
                // 320 and posX 20, a width of 400 gives 300, but min(-1, 300) leaves -1.
                clampedWidth = Math.min(width, adView.getMaxWidth() - posX);
            }

            int height = readIntParam(context, properties, Strings.StringDecoder.decode(""), -1);
            int clampedHeight;
            if ((Boolean) zzba.zzc().SXt7(FlagConstants.OVERLAY_SIZE_WITHIN_BOUNDS)) {
                // Height follows the same two rules as width, using getMaxHeight and posY.
                clampedHeight = height == -1 ? adView.getMaxHeight() : Math.min(height, adView.getMaxHeight());
            } else {
                if (zze.zzc()) {
                    int maxHeight = adView.getMaxHeight();
                    zze.zza(Strings.StringDecoder.decode("") + height
                            + Strings.StringDecoder.decode("") + maxHeight
                            + Strings.StringDecoder.decode("") + posY + Strings.StringDecoder.decode(""));
                }
                clampedHeight = Math.min(height, adView.getMaxHeight() - posY);
            }

            int zIndex = 0;
            // Integer.parseInt(null) also throws NumberFormatException, so a missing key leaves
            // zIndex at 0 just as malformed text does.
            try {
                zIndex = Integer.parseInt((String) properties.get(Strings.StringDecoder.decode("")));
            } catch (NumberFormatException e) {
                // Keep the default ZIndex.
            }
            // Boolean.parseBoolean returns false for null and for any text other than a
            // case-insensitive "true".
            boolean autoplay = Boolean.parseBoolean((String) properties.get(Strings.StringDecoder.decode("")));

            // The event action always ends here, and so does a repeated load action: it moves the
            // existing overlay without creating another one or reapplying player parameters. Only
            // the first load action with no overlay goes on to create one.
            if (!isVideoLoadStart || adContainer.overlay != null) {
                Preconditions.instance.checkOnMainThread(Strings.StringDecoder.decode(""));
                AdVideoView overlay = adContainer.overlay;
                if (overlay != null) {
                    overlay.applyLayoutMargins(posX, posY, clampedWidth, clampedHeight);
                }
                return;
            }

            AdConfig adConfig = new AdConfig((String) properties.get(Strings.StringDecoder.decode("")));
            if (adContainer.overlay == null) {
                AdTracker.record(
                    (EventTimer) adContainer.callback.getTimerHolder().timer,
                    adContainer.callback.getTimerEvent(),
                    Strings.StringDecoder.decode(""));
                // The new overlay receives the message's requestedPlayerId, which may be null,
                // along with the parsed zIndex and autoplay values.
                adContainer.overlay = new AdVideoView(
                    adContainer.appContext, adContainer.callback, zIndex, autoplay,
                    (EventTimer) adContainer.callback.getTimerHolder().timer, adConfig, requestedPlayerId);
                // Index 0 places the overlay first among the container's children, so it is drawn
                // beneath the others. Layout params of -1 by -1 are MATCH_PARENT in both
                // directions, and the computed position and size are then passed to
                // applyLayoutMargins.
                adContainer.container.addView(
                    adContainer.overlay, 0, new ViewGroup.LayoutParams(-1, -1));
                adContainer.overlay.applyLayoutMargins(posX, posY, clampedWidth, clampedHeight);
                adContainer.callback.setOverlayFlag(false);
            }

            if (adContainer.overlay != null) {
                // Player parameters are applied only after the overlay exists, and only on this
                // creation path.
                applyPaddingParams(adContainer.overlay, properties);
            }
            return;
        }

        // These two actions work on the controller rather than the overlay. When the controller is
        // null they are not handled here and fall through to the overlay checks below.
        VideoStateController stateController = adView.getVideoStateController();
        if (stateController != null) {
            if (Strings.StringDecoder.decode("").equals(action)) {
                String value = (String) properties.get(Strings.StringDecoder.decode(""));
                if (value == null) {
                    LogUtil.warn(Strings.StringDecoder.decode(""));
                    return;
                }
                try {
                    float parsedValue = Float.parseFloat(value);
                    // The write is made under the controller's lock, and the return inside the
                    // block releases it.
                    synchronized (stateController.lock) {
                        stateController.floatState = parsedValue;
                        return;
                    }
                } catch (NumberFormatException e) {
                    ErrorReporter.ErrorLogger.report("", value);
                    return;
                }
            }
            if (Strings.StringDecoder.decode("").equals(action)) {
                boolean stateFlag;
                int previousState;
                // The flag and previous state are captured and the state is set to 3 in one locked
                // step, so the task gets a consistent pair. The task is handed to
                // CJD_2.G1F.execute only after the lock is released.
                synchronized (stateController.lock) {
                    stateFlag = stateController.stateFlag;
                    previousState = stateController.state;
                    stateController.state = 3;
                }
                com.google.android.gms.internal.ads.CJD_2.G1F.execute(
                    new StateChangeTask(stateController, previousState, 3, stateFlag, stateFlag));
                return;
            }
        }

        // Every action from here on needs an existing overlay; without one, an error map is
        // dispatched to the host and the message is dropped.
        AdVideoView overlay = adContainer.overlay;
        if (overlay == null) {
            HashMap errorMap = new HashMap();
            errorMap.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            adView.dispatchMap(Strings.StringDecoder.decode(""), errorMap);
            return;
        }

        if (Strings.StringDecoder.decode("").equals(action)) {
            Context context = adView.getContext();
            int tapX = readIntParam(context, properties, Strings.StringDecoder.decode(""), 0);
            int tapY = readIntParam(context, properties, Strings.StringDecoder.decode(""), 0);
            long now = SystemClock.uptimeMillis();
            // Only a single event with action 0, ACTION_DOWN, is built, at the converted
            // coordinates, with the down time and event time both set to now.
            MotionEvent tap = MotionEvent.obtain(now, now, 0, tapX, tapY, 0);
            if (overlay.player != null) {
                overlay.player.dispatchTouchEvent(tap);
            }
            // recycle returns the event to the MotionEvent pool, so it must not be used after this
            // line.
            tap.recycle();
            return;
        }

        if (Strings.StringDecoder.decode("").equals(action)) {
            String position = (String) properties.get(Strings.StringDecoder.decode(""));
            if (position == null) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
                return;
            }
            try {
                // Seconds become whole milliseconds with truncation: "1.5" gives 1500 and "0.0004"
                // gives 0.
                int millis = (int) (Float.parseFloat(position) * 1000.0f);
                if (overlay.player != null) {
                    overlay.player.seekTo(millis);
                }
            } catch (NumberFormatException e) {
                ErrorReporter.ErrorLogger.report("", position);
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            // 4 is View.INVISIBLE, so the overlay keeps its layout space; the matching action
            // further down uses 0, View.VISIBLE.
            overlay.setVisibility(4);
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            if (overlay.player != null) {
                // watermarkText and eventParams are stored by the action that sets them further
                // down. That action must arrive first for this branch to load rather than report
                // an event.
                if (!TextUtils.isEmpty(overlay.watermarkText)) {
                    overlay.player.loadUrlWithHeaders(overlay.watermarkText, overlay.eventParams);
                } else {
                    overlay.reportEvent(Strings.StringDecoder.decode(""));
                }
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            applyPaddingParams(overlay, properties);
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            // A missing value parses as false, so the surface is unmuted. Either way the surface
            // is updated and the player notified.
            boolean interruptAll = Boolean.parseBoolean((String) properties.get(Strings.StringDecoder.decode("")));
            if (interruptAll) {
                if (overlay.player != null) {
                    overlay.player.surface.muted = true;
                    overlay.player.surface.update();
                    overlay.player.notifyChanged();
                }
            } else if (overlay.player != null) {
                overlay.player.surface.muted = false;
                overlay.player.surface.update();
                overlay.player.notifyChanged();
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            if (overlay.player != null) {
                overlay.player.pause();
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            if (overlay.player != null) {
                overlay.player.prepare();
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            overlay.setVisibility(0);
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            String watermarkText = (String) properties.get(Strings.StringDecoder.decode(""));
            String urlWithHeaders = Strings.StringDecoder.decode("");
            Integer drawOrder = null;
            // The key text is fetched once and reused for the check, the read and the error
            // report. A malformed value is reported and leaves drawOrder null, so the z index is
            // not changed.
            if (properties.containsKey(urlWithHeaders)) {
                try {
                    drawOrder = Integer.parseInt((String) properties.get(urlWithHeaders));
                } catch (NumberFormatException e) {
                    ErrorReporter.ErrorLogger.report("", String.valueOf((String) properties.get(urlWithHeaders)));
                }
            }

            // eventParams defaults to one element holding watermarkText, which may be null. A JSON
            // array such as ["a","b"] replaces it with {"a","b"}, and malformed JSON restores the
            // one-element default even if part of the array was already read.
            String[] eventParams = {watermarkText};
            String eventParamsString = (String) properties.get(Strings.StringDecoder.decode(""));
            if (eventParamsString != null) {
                try {
                    JSONArray jsonEventParams = new JSONArray(eventParamsString);
                    eventParams = new String[jsonEventParams.length()];
                    for (int i = 0; i < jsonEventParams.length(); i++) {
                        eventParams[i] = jsonEventParams.getString(i);
                    }
                } catch (JSONException e) {
                    ErrorReporter.ErrorLogger.report("", eventParamsString);
                    eventParams = new String[]{watermarkText};
                }
            }

            // The z index is applied on the host view, while the text and parameters are stored on
            // the overlay for the loading action above.
            if (drawOrder != null) {
                adView.setZIndex(drawOrder);
            }
            overlay.watermarkText = watermarkText;
            overlay.eventParams = eventParams;
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            Context context = adView.getContext();
            int posX = readIntParam(context, properties, Strings.StringDecoder.decode(""), 0);
            int posY = readIntParam(context, properties, Strings.StringDecoder.decode(""), 0);
            // Coordinates go through DisplayUnits.convert in readIntParam before being widened to
            // float for updatePosition.
            float x = posX;
            float y = posY;
            if (overlay.player != null) {
                overlay.player.updatePosition(x, y);
            }
            // The host is notified only on the first position update.
            if (!layoutApplied) {
                adView.onPositionApplied();
                // layoutApplied is never cleared in this class, so later updates only move the
                // player.
                layoutApplied = true;
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            String normalizedVolume = (String) properties.get(Strings.StringDecoder.decode(""));
            if (normalizedVolume == null) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
                return;
            }
            try {
                // The parsed volume is stored without a range check, so "1.5" or "-1" reaches the
                // surface as given.
                float volume = Float.parseFloat(normalizedVolume);
                if (overlay.player != null) {
                    overlay.player.surface.volume = volume;
                    overlay.player.surface.update();
                    overlay.player.notifyChanged();
                }
            } catch (NumberFormatException e) {
                ErrorReporter.ErrorLogger.report("", normalizedVolume);
            }
            return;
        }
        if (Strings.StringDecoder.decode("").equals(action)) {
            overlay.addWatermark();
            return;
        }

        // Any action that matched none of the branches above is reported here with its text.
        ErrorReporter.ErrorLogger.report("", action);
        return;
    }
}
