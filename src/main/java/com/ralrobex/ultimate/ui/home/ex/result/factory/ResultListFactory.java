/*
 * Builds the list of follow-up action cards shown after an action completes. getJunkResult creates
 * five fixed cards, removes the card for the action just run, and sorts the rest with
 * ResultItemComparator. It then moves any card whose action was used within the last fifteen
 * minutes to the end. Last-use times are read from ConfigGetter into lastUseTimes once, when the
 * factory is constructed, so a factory built before an action ran does not see that run.
 */
package com.ralrobex.ultimate.ui.home.ex.result.factory;

import app.util3.FormatUtils;
import model.ResultItem;
import sort.ResultItemComparator;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.data.enums.ActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class ResultListFactory {
  /**
   * Only JUNK, BOOST, BATTERY, COMPRESS and SPEAKER have entries, so the BATTERY_INFO and
   * PROCESS_CLOSE cards get null here and are never moved to the bottom.
   */
  public final Map<ActionType, Long> lastUseTimes = MapsKt.mapOf(new Pair[]{
    new Pair<>(ActionType.JUNK, ConfigGetter.get().getJunkLastUseTime()),
    new Pair<>(ActionType.BOOST, ConfigGetter.get().getBoostLastUseTime()),
    new Pair<>(ActionType.BATTERY, ConfigGetter.get().getBatteryLastUseTime()),
    new Pair<>(ActionType.COMPRESS, ConfigGetter.get().getCompressLastUseTime()),
    new Pair<>(ActionType.SPEAKER, ConfigGetter.get().getSpeakerLastUseTime())
  });
  /**
   * 15 minutes is 900,000 ms; a last-use time younger than this counts as recent.
   */
  public final long cacheWindowMillis = TimeUnit.MINUTES.toMillis(15);

  public final List<ResultItem> getJunkResult(ActionType actionType) {
    final List<ResultItem> list =
      CollectionsKt.mutableListOf(new ResultItem[]{
        new ResultItem(
          R.drawable.ic_junk,
          R.string.action_junk,
          (CharSequence) (StringsKt.isBlank(ConfigGetter.get().getSrc())
            ? JunkFallbackLabel.INSTANCE.invoke()
            : new JunkSummaryLabel(this).invoke()),
          R.string.delete,
          ActionType.JUNK),
        new ResultItem(
          R.drawable.ic_battery,
          R.string.action_battery,
          UltimateCleanerProApp.appProvider.requireApp().getString(R.string.result_battery_desc),
          R.string.antievil_antivirus_trend_risk1,
          ActionType.BATTERY_INFO),
        new ResultItem(
          R.drawable.ic_booster,
          R.string.action_cpu,
          UltimateCleanerProApp.appProvider.requireApp().getString(R.string.result_cpu_desc),
          R.string.antievil_antivirus_trend_risk1,
          ActionType.PROCESS_CLOSE),
        new ResultItem(
          R.drawable.ic_compressor,
          R.string.action_compress,
          UltimateCleanerProApp.appProvider.requireApp().getString(R.string.result_compress_desc),
          R.string.result_clean_btn,
          ActionType.COMPRESS),
        new ResultItem(
          R.drawable.ic_cool_down,
          R.string.action_speaker,
          UltimateCleanerProApp.appProvider.requireApp().getString(R.string.result_speaker_desc),
          R.string.cooldown_speed_up,
          ActionType.SPEAKER)
      });

    // Drop the item of the action that was just performed.
    list.remove(new ResultItem(actionType));

    // Sorting comes before the recency pass, so recent cards keep the comparator's order among
    // themselves at the end.
    Collections.sort(list, ResultItemComparator.INSTANCE);

    // Move actions used within the time window to the bottom.
    for (ResultItem item : new ArrayList<>(list)) {
      // The loop iterates a copy because it reorders list. For example, with actionType JUNK, if
      // COMPRESS was used 5 minutes ago, the COMPRESS card ends up last.
      Long lastUseTime;
      if ((lastUseTime = lastUseTimes.get(item.actionType)) != null) {
        if (!FormatUtils.isExpired(lastUseTime, cacheWindowMillis)) {
          // The card is found by a ResultItem built from its action type alone, matched the same
          // way as the earlier remove.
          final int index = list.indexOf(new ResultItem(item.actionType));

          // The index is -1 only when no matching card is present; removing and re-adding leaves
          // the list size unchanged.
          if (index != -1) {
            final ResultItem result = list.get(index);
            list.remove(result);
            list.add(result);
          }
        }
      }
    }

    return list;
  }
}
