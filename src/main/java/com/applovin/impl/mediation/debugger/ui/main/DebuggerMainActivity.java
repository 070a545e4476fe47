/*
 * Hosts the debugger's main list screen, backed by a DebuggerModel that serves both as the list
 * adapter and as the source of alerts, ad units, networks and share text. A caller hands over the
 * model and a lifecycle tracker through setListAdapter. The activity then registers a data
 * observer that removes the loading spinner and shows any pending alert on each change, and an
 * item-action listener that routes taps by section and row to the matching screen. onStart
 * attaches the model to the list and shows a spinner until the model reports itself loaded, and
 * onDestroy detaches the observer and the listener.
 */
package com.applovin.impl.mediation.debugger.ui.main;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.impl.adview.LoadingSpinnerView;
import com.applovin.impl.mediation.debugger.ui.DebuggerBaseActivity;
import com.applovin.impl.mediation.debugger.ui.adapter.ListAdapter;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemHolder;
import com.applovin.impl.mediation.debugger.ui.detail.AdUnitListItem;
import com.applovin.impl.sdk.ActivityLifecycleTracker;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.ActivityLauncher;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerAdUnitsListActivity;
import com.applovin.mediation.MaxDebuggerDetailActivity;
import com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity;
import com.applovin.mediation.MaxDebuggerTestModeNetworkActivity;
import com.applovin.sdk.R;

public class DebuggerMainActivity
        extends DebuggerBaseActivity {

    /**
     * Kept so the same observer can be unregistered when the model is replaced or the activity is
     * destroyed.
     */
    private DataSetObserver    dataObserver;
    private ListView           listView;
    /**
     * Non-null only while a spinner is attached to the content layout.
     */
    private LoadingSpinnerView loadingSpinner;
    private FrameLayout        contentLayout;
    private DebuggerModel      model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringDecoder.decode(""));
        setContentView(R.layout.mediation_debugger_list_view);

        // android.R.id.content is the window's root frame; the spinner is added here so it can sit
        // on top of the list.
        contentLayout = (FrameLayout) findViewById(android.R.id.content);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers the case where setListAdapter was never called; clearing the
        // listener stops the model from holding this activity's tap callbacks.
        if (model != null) {
            model.unregisterDataSetObserver(dataObserver);
            model.setOnItemActionListener(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mediation_debugger_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share menu entry exports the model's share text; any other item falls through to the
        // base class.
        if (R.id.action_share == item.getItemId()) {
            shareText();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The model must be set before onStart for the list to show content; the spinner appears
        // only while data is still loading, and the observer removes it later.
        listView.setAdapter(model);

        if (model != null && !model.isLoaded()) {
            showLoadingSpinner();
        }
    }

    @Override
    public SdkCore getSdk() {
        // Returns null until a model has been set.
        return model != null ? model.getSdk() : null;
    }

    /**
     * Replaces any previous model, unregistering the old observer first so that model no longer
     * calls back into this activity. adapterWrapper is passed as the lifecycle tracker to every
     * screen launched from here.
     */
    public void setListAdapter(final DebuggerModel model, final ActivityLifecycleTracker adapterWrapper) {
        if (this.model != null && dataObserver != null) {

            this.model.unregisterDataSetObserver(dataObserver);
        }

        this.model = model;

        // Each data change hides the spinner and gives a pending alert another chance to show,
        // since the alert message may arrive with the loaded data.
        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                onModelChanged(DebuggerMainActivity.this);
                showErrorAlertFor(DebuggerMainActivity.this, DebuggerMainActivity.this);
            }
        };

        // An alert already present in the model is shown at once; the alertShown flag stops it
        // from appearing a second time when the observer later fires.
        showErrorAlert(DebuggerMainActivity.this);
        this.model.registerDataSetObserver(dataObserver);
        this.model.setOnItemActionListener(new ListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(final ListItemHolder holder, final ListItem item) {
                // Sections and rows are matched against enum ordinals, so the order of
                // DebuggerModel.Section and Action must match the order in which the model lays
                // out its sections and action rows.
                int section = holder.getSection();

                if (section == DebuggerModel.Section.ERROR.ordinal() || section == DebuggerModel.Section.WARNING.ordinal()) {
                    // Error and warning rows show their own title and message in an alert instead
                    // of opening a screen.
                    Utils.showAlert(item.getTitle(), item.getMessage(), DebuggerMainActivity.this);
                } else if (section == DebuggerModel.Section.ACTIONS.ordinal()) {
                    if (holder.getRow() == DebuggerModel.Action.AD_UNITS.ordinal()) {
                        // With no ad units, an alert is shown instead of opening an empty list;
                        // the list screen is opened with its header flag off.
                        if (getModel(DebuggerMainActivity.this).getAdUnits().size() > 0) {
                            ActivityLauncher.launch(DebuggerMainActivity.this, MaxDebuggerAdUnitsListActivity.class, adapterWrapper,
                                                    new ActivityLauncher.Callback<MaxDebuggerAdUnitsListActivity>() {
                                                        @Override
                                                        public void onActivity(MaxDebuggerAdUnitsListActivity activity) {
                                                            activity.initialize(getModel(DebuggerMainActivity.this).getAdUnits(), false, getModel(DebuggerMainActivity.this).getSdk());
                                                        }
                                                    });
                        } else {
                            Utils.showAlert(StringDecoder.decode(""), StringDecoder.decode(""), DebuggerMainActivity.this);

                        }
                    } else if (holder.getRow() == DebuggerModel.Action.LIVE_NETWORKS.ordinal()) {
                        // The live network screen opens when there is at least one live network or
                        // at least one live network issue.
                        if (getModel(DebuggerMainActivity.this).getLiveNetworks().size() > 0 || getModel(DebuggerMainActivity.this).getLiveNetworkIssues().size() > 0) {
                            // Live networks cannot be tested while test mode is on
                            if (getModel(DebuggerMainActivity.this).getSdk().getSettings().isTestModeEnabled()) {
                                Utils.showAlert(StringDecoder.decode(""), item.getMessage(), DebuggerMainActivity.this);
                                return;
                            }

                            ActivityLauncher.launch(DebuggerMainActivity.this, MaxDebuggerTestLiveNetworkActivity.class, adapterWrapper,
                                                    new ActivityLauncher.Callback<MaxDebuggerTestLiveNetworkActivity>() {
                                                        @Override
                                                        public void onActivity(MaxDebuggerTestLiveNetworkActivity activity) {
                                                            activity.initialize(getModel(DebuggerMainActivity.this).getLiveNetworks(),
                                                                                getModel(DebuggerMainActivity.this).getLiveNetworkIssues(),
                                                                                getModel(DebuggerMainActivity.this).getSdk());
                                                        }
                                                    });
                        } else {
                            Utils.showAlert(StringDecoder.decode(""), StringDecoder.decode(""), DebuggerMainActivity.this);
                        }
                    } else if (holder.getRow() == DebuggerModel.Action.TEST_MODE_NETWORKS.ordinal()) {
                        // Test-mode networks can only be viewed with test mode on; when it is off,
                        // the settings are refreshed and an alert with the row's message is shown
                        // instead of the screen.
                        if (!getModel(DebuggerMainActivity.this).getSdk().getSettings().isTestModeEnabled()) {
                            DebuggerMainActivity.this.getSdk().getSettings().refresh();
                            Utils.showAlert(StringDecoder.decode(""), item.getMessage(), DebuggerMainActivity.this);
                            return;
                        }

                        if (getModel(DebuggerMainActivity.this).getTestModeNetworks().size() > 0) {
                            ActivityLauncher.launch(DebuggerMainActivity.this, MaxDebuggerTestModeNetworkActivity.class, adapterWrapper,
                                                    new ActivityLauncher.Callback<MaxDebuggerTestModeNetworkActivity>() {
                                                        @Override
                                                        public void onActivity(MaxDebuggerTestModeNetworkActivity activity) {
                                                            activity.initialize(getModel(DebuggerMainActivity.this).getTestModeNetworks(),
                                                                                getModel(DebuggerMainActivity.this).getSdk());
                                                        }
                                                    });
                        } else {
                            Utils.showAlert(StringDecoder.decode(""), StringDecoder.decode(""), DebuggerMainActivity.this);
                        }
                    } else if (holder.getRow() == DebuggerModel.Action.ALL_AD_UNITS.ordinal()) {
                        // Opens the same list screen as AD_UNITS, but with every ad unit, with the
                        // header flag on, and with no empty check.
                        ActivityLauncher.launch(DebuggerMainActivity.this, MaxDebuggerAdUnitsListActivity.class, adapterWrapper,
                                                new ActivityLauncher.Callback<MaxDebuggerAdUnitsListActivity>() {
                                                    @Override
                                                    public void onActivity(MaxDebuggerAdUnitsListActivity activity) {
                                                        activity.initialize(getModel(DebuggerMainActivity.this).getAllAdUnits(), true, getModel(DebuggerMainActivity.this).getSdk());
                                                    }
                                                });
                    }
                } else if ((section == DebuggerModel.Section.AD_UNITS.ordinal() || section == DebuggerModel.Section.NETWORKS.ordinal())) {
                    // Only AdUnitListItem rows in these sections open the detail screen; other
                    // item types there do nothing when tapped.
                    if (item instanceof AdUnitListItem) {
                        ActivityLauncher.launch(DebuggerMainActivity.this, MaxDebuggerDetailActivity.class, adapterWrapper,
                                                new ActivityLauncher.Callback<MaxDebuggerDetailActivity>() {
                                                    @Override
                                                    public void onActivity(MaxDebuggerDetailActivity activity) {
                                                        activity.initialize(((AdUnitListItem) item).getAdUnit());
                                                    }
                                                });
                    }
                }
            }
        });
    }

    /**
     * Static hook the data observer calls to hide the spinner once the model changes.
     */
    public static void onModelChanged(final DebuggerMainActivity listActivity) {
        listActivity.removeLoadingSpinner();
    }

    private void showLoadingSpinner() {
        // Removing first keeps at most one spinner in the layout, for example when onStart runs
        // twice before the model loads.
        removeLoadingSpinner();

        loadingSpinner = new LoadingSpinnerView(this, 50, android.R.attr.progressBarStyleLarge);
        loadingSpinner.setColor(Color.LTGRAY);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                             FrameLayout.LayoutParams.MATCH_PARENT,
                                                                             Gravity.CENTER);
        contentLayout.addView(loadingSpinner, layoutParams);
        // bringChildToFront keeps the spinner above the list view that is already in the content
        // frame.
        contentLayout.bringChildToFront(loadingSpinner);

        loadingSpinner.start();
    }

    private void removeLoadingSpinner() {
        // Does nothing when no spinner is showing, so it can run on every data change.
        if (loadingSpinner != null) {
            loadingSpinner.stop();
            contentLayout.removeView(loadingSpinner);
            loadingSpinner = null;
        }
    }

    private void shareText() {
        // Nothing is shared when the model's text is empty; otherwise the text is put into an
        // intent extra and offered through the system app chooser.
        String shareText = model.getShareText();

        if (!TextUtils.isEmpty(shareText)) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setType(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), shareText);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            this.startActivity(Intent.createChooser(intent, null));
        }
    }

    private void showErrorAlert(final Context context) {
        // The alert shows at most once per model: it needs a valid message and alertShown false,
        // and the flag is set before posting, so a repeated call from the observer does nothing.
        if (StringUtils.isValidString(model.getAlertMessage()) && !model.isAlertShown()) {
            model.setAlertShown(true);

            // The dialog is posted through runOnUiThread so it is shown on the UI thread whichever
            // thread calls this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showAlert(getModel(DebuggerMainActivity.this).getAlertTitle(), getModel(DebuggerMainActivity.this).getAlertMessage(), context);
                }
            });
        }
    }

    /**
     * Static accessor the anonymous callbacks use to read the model current at the moment they
     * run, rather than when they were created.
     */
    public static DebuggerModel getModel(final DebuggerMainActivity listActivity) {
        return listActivity.model;
    }

    /**
     * Static bridge that lets the data observer trigger the private alert logic.
     */
    public static void showErrorAlertFor(final DebuggerMainActivity listActivity, final Context context) {
        listActivity.showErrorAlert(context);
    }
}
