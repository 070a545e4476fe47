/*
 * Drives a RecyclerView of junk-scan sections. Each ScanConfig is a header row and each
 * JunkFileEntry is a child row; both sit in the flat items list, and getItemViewType tells them
 * apart. Scan results arrive through updateChildren, which stores a section's entries in childMap,
 * updates its header and adds to totalSize before telling the listener and redrawing that header.
 * toggleSelection keeps selectedChildren in step with each entry's selected flag. The payload bind
 * path refreshes only checkbox and size views.
 */
package ARG;

import app.util3.FormatUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.data.AppInfoGetter;
import com.ralrobex.ultimate.databinding.ItemViewJunkHeaderBinding;
import com.ralrobex.ultimate.databinding.ItemViewJunkNewBinding;
import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.ralrobex.ultimate.utils.UsagePermissionUtils;

import junk.model.JunkFileEntry;
import junk.model.ScanConfig;
import junk.ui.HeaderExpandListener;
import junk.ui.JunkHeaderClickListener;
import junk.ui.JunkHeaderViewHolder;
import junk.ui.JunkItemClickListener;
import junk.ui.JunkItemViewHolder;
import junk.ui.SectionSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Per-section child lists keyed by categoryId; updateChildren creates a list on first use and
     * later refills that same list object.
     */
    public final LinkedHashMap<Integer, List<JunkFileEntry>> childMap;
    /**
     * Every bind reads this list by position; ScanConfig entries render as headers, and anything
     * else is cast to JunkFileEntry.
     */
    public final ArrayList<Object> items;
    public final JunkAdapterListener listener;
    /**
     * The view holders read this through their adapter reference. When true, the expand arrow is
     * hidden and header checkboxes show only once a section stops loading.
     */
    public boolean normalMode;
    /**
     * Running sum of every size passed to updateChildren and never reduced, so reporting the same
     * section twice counts it twice: 1024 then 2048 for one header gives 3072.
     */
    public long totalSize;

    /**
     * Headers by categoryId in insertion order; a later config with a duplicate id replaces the
     * earlier one here while both stay in items.
     */
    public final LinkedHashMap<Integer, ScanConfig> headerMap;
    public final ArrayList<JunkFileEntry> selectedChildren;
    /**
     * Section count: the list size, or one fewer when usage-stats access is missing (five configs
     * without access give 4).
     */
    public int visibleCount;

    /**
     * Only headers go into items here, in the given order.
     */
    public JunkAdapter(List<ScanConfig> list, JunkAdapterListener listener) {
        this.listener = listener;
        headerMap = new LinkedHashMap<>();
        childMap = new LinkedHashMap<>();
        selectedChildren = new ArrayList<>();
        items = new ArrayList<>();
        normalMode = true;
        visibleCount = list.size();
        // Without usage access one section cannot be shown
        if (!UsagePermissionUtils.INSTANCE.hasUsageStatsPermission(UltimateCleanerProApp.appProvider.requireApp())) {
            visibleCount -= 1;
        }
        for (ScanConfig category : list) {
            headerMap.put(category.categoryId, category);
        }
        items.addAll(list);
    }

    /**
     * Replaces one section's entries and records its size on the header. The size is added to
     * totalSize even when no header has that id, but the listener call and redraw run only when
     * the header exists.
     */
    public final void updateChildren(int headerId, long timestamp, List<JunkFileEntry> data) {
        totalSize += timestamp;
        if (childMap.get(headerId) == null) {
            childMap.put(headerId, new ArrayList<>());
        }
        List<JunkFileEntry> children = childMap.get(headerId);
        if (children != null) {
            // Clearing and refilling keeps the same list instance in childMap.
            children.clear();
            children.addAll(data);
        }
        ScanConfig header = headerMap.get(headerId);
        if (header != null) {
            // Stored where the binder formats it as a file size.
            header.timestamp = timestamp;
            // Takes the entry count, e.g. 12 for twelve entries.
            header.sortOrder = data.size();
            // enabled drives the loading spinner, so clearing it hides the spinner and, in normal
            // mode, shows the checked checkbox and the size.
            header.enabled = false;
            listener.onTotalSizeChanged(totalSize);
            // The constructor put every header into items, so indexOf finds this header's row for
            // a full rebind.
            notifyItemChanged(items.indexOf(header));
        }
    }

    /**
     * Does not change child.selected: the caller sets it first, and this copies that state into
     * selectedChildren. Adding is skipped when the entry is already present, and removal matches
     * by equals.
     */
    public final void toggleSelection(JunkFileEntry child) {
        if (child.selected) {
            if (!selectedChildren.contains(child)) {
                selectedChildren.add(child);
            }
        } else {
            selectedChildren.remove(child);
        }
    }

    /**
     * Full bind; the row object is cast according to holder type, so items and getItemViewType
     * must agree.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof JunkHeaderViewHolder) {
            JunkHeaderViewHolder junkHeaderViewHolder = (JunkHeaderViewHolder) viewHolder;
            Object obj = items.get(i);
            ScanConfig scanConfig = (ScanConfig) obj;
            JunkAdapterListener junkAdapterListener = listener;
            junkHeaderViewHolder.binding.imgIcon.setImageResource(scanConfig.flags);
            junkHeaderViewHolder.binding.tvTitle.setText(scanConfig.sourceType);
            // The spinner shows while the section is still loading, that is while enabled is true.
            junkHeaderViewHolder.binding.pbLoading.setVisibility(scanConfig.enabled ? View.VISIBLE : View.GONE);
            junkHeaderViewHolder.binding.imgExpand.setSelected(scanConfig.hidden);
            junkHeaderViewHolder.binding.tvJunkSize.setText(FormatUtils.formatFileSize(scanConfig.timestamp));
            // The usage section without usage access shows the permission prompt instead;
            // INVISIBLE keeps the space of the hidden views, so the row keeps its layout.
            if (JunkHeaderID.UsageJunk.id == scanConfig.categoryId && !UsagePermissionUtils.INSTANCE.hasUsageStatsPermission(junkHeaderViewHolder.itemView.getContext())) {
                junkHeaderViewHolder.binding.layoutPermission.setVisibility(View.VISIBLE);
                junkHeaderViewHolder.binding.imgExpand.setVisibility(View.INVISIBLE);
                junkHeaderViewHolder.binding.imgCb.setVisibility(View.INVISIBLE);
                junkHeaderViewHolder.binding.tvJunkSize.setVisibility(View.INVISIBLE);
            } else {
                junkHeaderViewHolder.binding.layoutPermission.setVisibility(View.GONE);
                junkHeaderViewHolder.binding.imgExpand.setVisibility(junkHeaderViewHolder.adapter.normalMode ? View.INVISIBLE : View.VISIBLE);
                // In normal mode while still loading, checkbox and size are hidden; in normal mode
                // once done, the box is forced checked and both show; outside normal mode, the box
                // reflects expanded and both show.
                if (!junkHeaderViewHolder.adapter.normalMode || scanConfig.enabled) {
                    junkHeaderViewHolder.setChecked(scanConfig.expanded);
                    junkHeaderViewHolder.binding.imgCb.setVisibility(junkHeaderViewHolder.adapter.normalMode ? View.INVISIBLE : View.VISIBLE);
                    junkHeaderViewHolder.binding.tvJunkSize.setVisibility(junkHeaderViewHolder.adapter.normalMode ? View.INVISIBLE : View.VISIBLE);
                } else {
                    junkHeaderViewHolder.setChecked(true);
                    junkHeaderViewHolder.binding.imgCb.setVisibility(View.VISIBLE);
                    junkHeaderViewHolder.binding.tvJunkSize.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are rebuilt on every bind so they capture this position's ScanConfig
            // instead of one left from a recycled row.
            junkHeaderViewHolder.binding.layoutPermission.setOnClickListener(new JunkHeaderClickListener(scanConfig, junkAdapterListener));
            junkHeaderViewHolder.binding.imgCb.setOnClickListener(new SectionSelectListener(junkHeaderViewHolder, scanConfig));
            junkHeaderViewHolder.binding.clExpand.setOnClickListener(new HeaderExpandListener(junkHeaderViewHolder, scanConfig));
            return;
        }
        if (viewHolder instanceof JunkItemViewHolder) {
            JunkItemViewHolder junkItemViewHolder = (JunkItemViewHolder) viewHolder;
            Object obj = items.get(i);
            JunkFileEntry junkFileEntry = (JunkFileEntry) obj;
            // Usage rows with isHeaderSupported show the app label and icon looked up from
            // file.label; otherwise the file name and a fixed drawable are used.
            if (junkFileEntry.headerType == JunkHeaderID.UsageJunk.id) {
                if (junkFileEntry.isHeaderSupported()) {
                    TextView textView = junkItemViewHolder.binding.tvTitle;
                    AppInfoGetter getter = AppInfoGetter.instance;
                    textView.setText(getter.getAppLabel(junkItemViewHolder.itemView.getContext(), junkFileEntry.file.label));
                    junkItemViewHolder.binding.imgIcon.setImageDrawable(getter.getAppIcon(junkItemViewHolder.itemView.getContext(), junkFileEntry.file.label));
                } else {
                    junkItemViewHolder.binding.tvTitle.setText(junkFileEntry.file.name);
                    junkItemViewHolder.binding.imgIcon.setImageResource(2131231192);
                }
            } else if (junkFileEntry.headerType == JunkHeaderID.Apk.id) {
                junkItemViewHolder.binding.tvTitle.setText(junkFileEntry.file.name);
                junkItemViewHolder.binding.imgIcon.setImageResource(2131231190);
            } else if (junkFileEntry.headerType == JunkHeaderID.TempFile.id || junkFileEntry.headerType == JunkHeaderID.LogFile.id) {
                junkItemViewHolder.binding.tvTitle.setText(junkFileEntry.file.name);
                junkItemViewHolder.binding.imgIcon.setImageResource(2131231192);
            }
            junkItemViewHolder.binding.tvJunkSize.setText(FormatUtils.formatFileSize(junkFileEntry.file.size));
            junkItemViewHolder.binding.imgCb.setSelected(junkFileEntry.selected);
            // The checkbox is drawn at half opacity when isHeaderSupported is true.
            junkItemViewHolder.binding.imgCb.setAlpha(junkFileEntry.isHeaderSupported() ? 0.5f : 1.0f);
            junkItemViewHolder.binding.getRoot().setOnClickListener(new JunkItemClickListener(junkItemViewHolder, junkFileEntry));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 from getItemViewType builds a header; any other value builds a child row. Both
        // holders receive this adapter.
        if (viewType == 1) {
            return new JunkHeaderViewHolder(ItemViewJunkHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
        }
        return new JunkItemViewHolder(ItemViewJunkNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position) instanceof ScanConfig ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload means a partial refresh, and the payload contents are not read.
        // Headers update the checkbox and size text; child rows update only the checkbox.
        if (!payloads.isEmpty()) {
            if (holder instanceof JunkHeaderViewHolder) {
                JunkHeaderViewHolder junkHeaderViewHolder = (JunkHeaderViewHolder) holder;
                Object obj = items.get(position);
                junkHeaderViewHolder.setChecked(((ScanConfig) obj).expanded);
                TextView textView = junkHeaderViewHolder.binding.tvJunkSize;
                Object obj2 = items.get(position);
                textView.setText(FormatUtils.formatFileSize(((ScanConfig) obj2).timestamp));
                return;
            }
            if (holder instanceof JunkItemViewHolder) {
                JunkItemViewHolder junkItemViewHolder = (JunkItemViewHolder) holder;
                Object obj3 = items.get(position);
                junkItemViewHolder.binding.imgCb.setSelected(((JunkFileEntry) obj3).selected);
                return;
            }
            return;
        }
        // Empty payloads fall back to the base class, which runs the full bind above.
        super.onBindViewHolder(holder, position, payloads);
    }
}
