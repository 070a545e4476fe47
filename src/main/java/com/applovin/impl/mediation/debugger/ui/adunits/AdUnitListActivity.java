/*
 * Shows a single-section list of ad units; each row has the unit's name as a bold title and two
 * grey-labelled detail lines for its ID and its format, and tapping a row opens the ad unit detail
 * screen for that unit. A caller passes the units, a header flag and the SDK to initialize, which
 * builds the row items and the adapter. onCreate then reads the flag for the title and attaches
 * that adapter to the list view, so initialize must run before onCreate.
 */
package com.applovin.impl.mediation.debugger.ui.adunits;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.model.AdUnit;
import com.applovin.impl.mediation.debugger.ui.DebuggerBaseActivity;
import com.applovin.impl.mediation.debugger.ui.adapter.HeaderListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.ListAdapter;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemHolder;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.ActivityLauncher;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class AdUnitListActivity
        extends DebuggerBaseActivity {

    private SdkCore                    sdk;
    private List<AdUnit> adUnits;
    private boolean              headerEnabled;
    private ListView                   listView;
    private ListAdapter                adapter;
    private List<ListItem> listItems;

    /**
     * Static accessor that the adapter's anonymous subclass uses to reach the item list built in
     * initialize.
     */
    public static List getListItems(AdUnitListActivity activity) {
        return activity.listItems;
    }

    /**
     * Builds one enabled AD_UNIT row per unit in input order, so row N always describes
     * adUnits.get(N); an empty input gives an empty list.
     */
    private List<ListItem> createListItems(List<AdUnit> adUnits) {
        List<ListItem> listItems = new ArrayList<>(adUnits.size());

        for (AdUnit adUnit : adUnits) {
            // The detail text is built as grey label, black ID, newline, grey label, black format,
            // which renders as two labelled lines under the title.
            SpannableStringBuilder detail = new SpannableStringBuilder(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.GRAY));
            detail.append(StringUtils.createListItemDetailSpannedString(adUnit.getAdUnitId(), Color.BLACK));
            detail.append(new SpannedString("\n"));
            detail.append(StringUtils.createListItemDetailSubSpannedString(StringDecoder.decode(""), Color.GRAY));
            detail.append(StringUtils.createListItemDetailSpannedString(adUnit.getFormatLabel(), Color.BLACK));

            listItems.add(ListItem.builder(ListItem.Type.AD_UNIT)
                                  .setTitle(StringUtils.createSpannedString(adUnit.getName(), Color.BLACK, 18, Typeface.BOLD))
                                  .setDetail(new SpannedString(detail))
                                  .setContext(this)
                                  .setEnabled(true)
                                  .build());
        }

        return listItems;
    }

    @Override
    public SdkCore getSdk() {
        return sdk;
    }

    /**
     * The adapter reports one section whose size is adUnits.size() and whose items come from
     * createListItems, so the row count and the item list stay in step.
     */
    public void initialize(List<AdUnit> adUnits, boolean headerEnabled, SdkCore sdk) {
        this.adUnits = adUnits;
        this.headerEnabled = headerEnabled;
        this.sdk = sdk;

        listItems = createListItems(adUnits);

        adapter = new ListAdapter(AdUnitListActivity.this) {
            @Override
            public int getSectionCount() {
                return 1;
            }

            @Override
            public int getSectionSize(int section) {
                return adUnits.size();
            }

            @Override
            public ListItem getSectionHeader(int section) {
                return new HeaderListItem("");
            }

            @Override
            public List<ListItem> getSectionItems(int section) {
                return getListItems(AdUnitListActivity.this);
            }
        };

        adapter.setOnItemActionListener(new ListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(final ListItemHolder holder, ListItem item) {
                ActivityLauncher.launch(AdUnitListActivity.this, MaxDebuggerAdUnitDetailActivity.class, sdk.getActivityLifecycleTracker(),
                                        new ActivityLauncher.Callback<MaxDebuggerAdUnitDetailActivity>() {
                                            @Override
                                            public void onActivity(MaxDebuggerAdUnitDetailActivity activity) {
                                                // The row index is used directly as an index into
                                                // adUnits; this holds only because the single
                                                // section lists items in the same order as adUnits.
                                                AdUnit adUnit = adUnits.get(holder.getRow());
                                                activity.initialize(adUnit, null, sdk);
                                            }
                                        });
            }
        });
        // Observers are told the data is ready here, while the list view itself is only attached
        // later in onCreate.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With headerEnabled true a prefix is placed before the base title; otherwise the base
        // title appears alone.
        setTitle((headerEnabled ? (StringDecoder.decode("")) : "") + (StringDecoder.decode("")));
        setContentView(R.layout.mediation_debugger_list_view);

        listView = (ListView) findViewById(R.id.listView);
        // adapter is still null at this point unless initialize has already run.
        listView.setAdapter(adapter);
    }
}
