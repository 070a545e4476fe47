/*
 * Decides once, in the constructor, whether playback should be suppressed, then lets play and
 * campaign updates reach the player only when it is not. It also copies play and pause into the
 * controller's playing flag. evaluateSkip asks the campaign whether a skip is required under the
 * global video settings and records the answer as the campaign's skip flag; otherwise it samples
 * randomly against the given rate.
 */
package com.anythink.expressad.advanced.playback;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.advanced.listener.PlaybackListener;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.out.AdPlayer;

import java.util.Random;

public final class PlaybackGuard implements PlaybackListener {
    private static final String LABEL = StringDecoder.decode("");
    private AdvancedSplashAd controller;
    private AdPlayer player;
    private CampaignInfo config;
    private boolean shouldSkip;

    public PlaybackGuard(AdvancedSplashAd controller, AdPlayer player, double rate, CampaignInfo campaign) {
        this.controller = controller;
        this.player = player;
        this.config = campaign;
        // This is computed only here, so every later callback sees the same decision for the life
        // of this guard.
        this.shouldSkip = evaluateSkip(rate, campaign);
    }

    @Override
    public final void onPlay() {
        // The flag is set before the skip check, so it becomes true whether or not the player is
        // started.
        if (controller != null) {
            controller.playing = true;
            new StringBuffer(StringDecoder.decode(""))
                    .append(controller.getDescription())
                    .append(StringDecoder.decode(""));
        }

        if (player != null && !shouldSkip) {
            player.play();
        }
    }

    @Override
    public final void onPause() {
        // With no player, the controller's flag is left as it was.
        if (player != null) {
            player.pause();
            if (controller != null) {
                controller.playing = false;
            }
            return;
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onReplay() {
    }

    @Override
    public final void applyConfig(CampaignInfo campaign) {
        // A suppressed guard never passes campaign updates on to the player.
        if (player != null && !shouldSkip) {
            player.applyCampaign(campaign);
        }
    }

    @Override
    public final void onDestroy() {
    }

    private void releasePlayer() {
        if (player != null) {
            player = null;
        }
    }

    private static boolean evaluateSkip(double splashRatio, CampaignInfo campaign) {
        try {
            ConfigCacheManager.getInstance();
            AdConfig adConfig = ConfigCacheManager.createGlobalConfig();
            // Both settings are multiplied by 1000 before they go to the campaign's skip check;
            // for example, 5 becomes 5000.
            long videoInterval = adConfig.getVideoInterval() * 1000L;
            long videoSkip = adConfig.getVideoSkip() * 1000L;

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");

            // With a null campaign, both the flag update and the sampling branch are skipped, so
            // the method returns false.
            if (campaign != null) {
                if (campaign.isSkipRequired(videoSkip, videoInterval)) {
                    campaign.setSkipFlag(1);
                    return true;
                }
                campaign.setSkipFlag(0);
            }

            if (campaign != null && !campaign.isSamplingExempt()) {
                // A rate of exactly 1.0 plays without drawing a random number.
                if (splashRatio == 1.0) {
                    return false;
                }
                Random rand = new Random();
                double sample = rand.nextDouble();
                StringDecoder.decode("");
                // nextDouble is uniform in [0, 1), so the chance of skipping is 1 minus the rate:
                // with a rate of 0.3, a draw of 0.7 skips and a draw of 0.2 plays.
                return sample > splashRatio;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
