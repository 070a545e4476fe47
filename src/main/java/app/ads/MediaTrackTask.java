/*
 * Runs one of two jobs chosen by the constructor. Kind 0 reads the MediaPlayer's track formats and
 * collects chosen format values into a map of strings. If any were found, it sends them as one
 * event to the view's host and then asks the overlay listener to report playback stats. Kind 1
 * passes a load error to the callback's adapter listener. The second constructor stores the
 * callback in second and the error in first, the reverse of its argument order, and run reads them
 * the same way.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;

import java.util.HashMap;

import formula.builtins.StatusMessageFormatter;

public final class MediaTrackTask implements Runnable {
    /**
     * Set to 0 by the video constructor and 1 by the callback constructor. run takes the callback
     * path for any value other than 0.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MediaTrackTask(VideoPlayerView ad, MediaPlayer player) {
        this.kind = 0;
        this.first = ad;
        this.second = player;
    }

    public MediaTrackTask(AdLoadCallback3 callback, zze result) {
        this.kind = 1;
        this.second = callback;
        this.first = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.kind;
        if (type == 0) {
            VideoPlayerView videoPlayerView = (VideoPlayerView) this.first;
            MediaPlayer mediaPlayer = (MediaPlayer) this.second;
            BooleanFlag2 booleanFlag2 = AdConfig4.mediaTrackInfoEnabled;
            // Track collection needs the mediaTrackInfoEnabled setting, a host to receive the
            // event and a player. Without them collection is skipped, but the stats report below
            // still runs.
            if (((Boolean) zzba.zzc().SXt7(booleanFlag2)).booleanValue() && videoPlayerView.host != null && mediaPlayer != null) {
                MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                if (trackInfo != null) {
                    HashMap hashMap = new HashMap();
                    for (int index = 0; index < trackInfo.length; index++) {
                        if (trackInfo[index] != null) {
                            int trackType = trackInfo[index].getTrackType();
                            // MediaPlayer.TrackInfo uses 1 for video and 2 for audio. Video tracks
                            // go to the else branch and audio tracks to this branch, and every
                            // other track type is ignored.
                            if (trackType != 1) {
                                if (trackType == 2) {
                                    MediaFormat format = trackInfo[index].getFormat();
                                    if (format != null) {
                                        if (format.containsKey(Strings.StringDecoder.decode(""))) {
                                            hashMap.put(Strings.StringDecoder.decode(""), format.getString(Strings.StringDecoder.decode("")));
                                        }
                                        // This key is read only on API level 30 or later.
                                        if (Build.VERSION.SDK_INT >= 30 && format.containsKey(Strings.StringDecoder.decode(""))) {
                                            hashMap.put(Strings.StringDecoder.decode(""), format.getString(Strings.StringDecoder.decode("")));
                                        }
                                    }
                                }
                            } else {
                                MediaFormat format2 = trackInfo[index].getFormat();
                                if (format2 != null) {
                                    if (format2.containsKey(Strings.StringDecoder.decode(""))) {
                                        // The value may be stored as a float or as an integer. If
                                        // getFloat throws ClassCastException, getInteger is used
                                        // instead, and either value is stored as text.
                                        try {
                                            hashMap.put(Strings.StringDecoder.decode(""), String.valueOf(format2.getFloat(Strings.StringDecoder.decode(""))));
                                        } catch (ClassCastException unused) {
                                            hashMap.put(Strings.StringDecoder.decode(""), String.valueOf(format2.getInteger(Strings.StringDecoder.decode(""))));
                                        }
                                    }
                                    if (format2.containsKey(Strings.StringDecoder.decode(""))) {
                                        // Besides going into the map, this integer is kept on the
                                        // view as durationMultiplier.
                                        videoPlayerView.durationMultiplier = Integer.valueOf(format2.getInteger(Strings.StringDecoder.decode("")));
                                        hashMap.put(Strings.StringDecoder.decode(""), String.valueOf(videoPlayerView.durationMultiplier));
                                    }
                                    // Both keys must be present. Their two integers become one
                                    // entry, and the first is passed through JsEncoder.encode
                                    // before formatting.
                                    if (format2.containsKey(Strings.StringDecoder.decode("")) && format2.containsKey(Strings.StringDecoder.decode(""))) {
                                        hashMap.put(Strings.StringDecoder.decode(""), StatusMessageFormatter.format("", JsEncoder.JsEncoderImpl.encode(format2.getInteger(Strings.StringDecoder.decode(""))), format2.getInteger(Strings.StringDecoder.decode(""))));
                                    }
                                    if (format2.containsKey(Strings.StringDecoder.decode(""))) {
                                        hashMap.put(Strings.StringDecoder.decode(""), format2.getString(Strings.StringDecoder.decode("")));
                                    }
                                    if (Build.VERSION.SDK_INT >= 30 && format2.containsKey(Strings.StringDecoder.decode(""))) {
                                        hashMap.put(Strings.StringDecoder.decode(""), format2.getString(Strings.StringDecoder.decode("")));
                                    }
                                }
                            }
                        }
                    }
                    // An empty map means no known key was found in any track, so no event is sent.
                    if (!hashMap.isEmpty()) {
                        videoPlayerView.host.dispatchEvent(Strings.StringDecoder.decode(""), hashMap);
                    }
                }
            }
            // Runs whether or not the track event was sent, as long as the view has a frame
            // listener.
            NonNullMarker listener = ((VideoPlayerView) this.first).frameListener;
            if (listener != null) {
                ((OverlayView) listener).reportPlaybackStats();
                return;
            }
            return;
        }
        AdLoadCallback3 callback = (AdLoadCallback3) this.second;
        // The stored error goes to onFailure on the callback adapter's listener.
        callback.adapter.listener.onFailure((zze) this.first);
    }
}
