/*
 * Shows a non-cancelable two-button dialog over a given Activity for one ad offer. The layout,
 * views, strings and theme are all looked up by name through NetworkStatus.getResourceId. The
 * title joins a localized string with a label from the offer's request key, falling back to its
 * download URL. Each button sends reports through ReportHelper keyed by the ad unit id, the
 * offer's click URL and the placement id, then dismisses the dialog. Any failure while building or
 * showing it is swallowed, so the dialog simply does not appear.
 */
package com.anythink.basead.c;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.basead.click.OfferActionHelper;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.ActivityHandler;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.NetworkStatus;

public final class AdDialog extends ActivityHandler {
    public String placementId;
    public String adUnitId;

    /**
     * The offer goes into the inherited parent field, which bindActivity and both button listeners
     * read later.
     */
    public AdDialog(BaseAdMaterial offer, String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.parent = offer;
    }

    @Override
    public final void bindActivity(Activity activity) {
        try {
            String label = "";
            // Only an AbstractOffer has a request key; any other material type goes straight to
            // the download URL.
            if (this.parent instanceof AbstractOffer) {
                label = ((AbstractOffer) this.parent).getRequestKey();
            }

            // Also covers a request key that is null or empty.
            if (TextUtils.isEmpty(label)) {
                label = this.parent.getDownloadUrl();
            }

            // Resource ids and strings are resolved against the SDK's context, while the layout is
            // inflated with the activity's inflater.
            Context context = SdkCore.getInstance().getContext();
            int res_id = NetworkStatus.getResourceId(context, StringDecoder.decode(""), StringDecoder.decode(""));
            // A null root with attach set to false leaves the view without a parent until
            // setContentView adds it to the dialog.
            View layout = LayoutInflater.from(activity).inflate(res_id, null, false);
            TextView titleTx = layout.findViewById(NetworkStatus.getResourceId(context, StringDecoder.decode(""), StringDecoder.decode("")));
            TextView okBt = layout.findViewById(NetworkStatus.getResourceId(

                    context, StringDecoder.decode(""), StringDecoder.decode("")));
            TextView cancelBt = layout.findViewById(NetworkStatus.getResourceId(

                    context, StringDecoder.decode(""), StringDecoder.decode("")));
            String title = context.getString(NetworkStatus.getResourceId(

                    SdkCore.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode("")));
            String ok = context.getString(NetworkStatus.getResourceId(

                    SdkCore.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode("")));
            String cancel = context.getString(NetworkStatus.getResourceId(

                    SdkCore.getInstance().getContext(), StringDecoder.decode(""), StringDecoder.decode("")));
            titleTx.setText(title + StringDecoder.decode("") + label + StringDecoder.decode(""));
            okBt.setText(ok);
            cancelBt.setText(cancel);
            int anim = NetworkStatus.getResourceId(context, StringDecoder.decode(""), StringDecoder.decode(""));
            // The id is passed as the Dialog's theme resource.
            Dialog dialog = new Dialog(activity, anim);
            dialog.setContentView(layout);
            // Back presses and outside touches don't close the dialog, so only the two buttons
            // dismiss it.
            dialog.setCancelable(false);
            okBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Reports event code 7 with no extra data and zero sizes before dismissing.
                    ReportHelper.reportWithSize(adUnitId, parent.getClickUrl(), placementId, 7, null, 0L, 0L);

                    try {
                        dialog.dismiss();
                    } catch (Throwable ignore) {
                    }
                }
            });
            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        // Reports code 8, then also code 9 when OfferActionHelper.canOpenOffer
                        // accepts the offer; dismiss runs only after both, so a throw in reporting
                        // leaves the dialog open.
                        ReportHelper.reportWithSize(adUnitId, parent.getClickUrl(), placementId, 8, null, 0L, 0L);
                        if (OfferActionHelper.canOpenOffer(context, parent)) {
                            ReportHelper.reportWithSize(adUnitId, parent.getClickUrl(), placementId, 9, null, 0L, 0L);
                        }

                        dialog.dismiss();
                    } catch (Throwable ignore) {
                    }
                }
            });
            dialog.show();
        } catch (Throwable ignore) {
        }
    }
}
