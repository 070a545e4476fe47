/*
 * Builds the custom notification view, choosing one of two layouts by the expand flag. The home
 * and clean buttons get activity pending intents from createPendingIntent. The tool button gets a
 * broadcast intent to FlashLightReceiver. The torch's current on state is written into the view
 * when it is built.
 */
package app.notification;

import app.datamatrix.BarcodeHelper;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.OperateSource;
import com.ralrobex.ultimate.general.factory.PendingIntentType;
import com.ralrobex.ultimate.remote.notify.receiver.FlashLightReceiver;
import com.ralrobex.ultimate.ui.splash.FirstPageActivity;
import com.ralrobex.ultimate.ui.splash.UmpRouterAct;
import com.ralrobex.ultimate.utils.JunkRouter;

import device.flashlight.TorchController;

import pendingintent.PendingIntentFactory;

public final class CleanNotificationView extends RemoteViews {

    public CleanNotificationView(boolean expand) {
        // RemoteViews takes the first argument as the package name and the second as the layout
        // resource; expand true picks the first of the two layouts.
        super(BarcodeHelper.decode(""), expand ? 2131558762 : 2131558761);
        // Home passes no action type.
        setOnClickPendingIntent(R.id.btn_home, createPendingIntent(FirstPageActivity.class, null));
        setOnClickPendingIntent(R.id.btn_cleaning, createPendingIntent(JunkRouter.Companion.getJunkPageClass(), ActionType.JUNK_CLEAN));
        // Explicit broadcast intent aimed at FlashLightReceiver, wrapped by the factory as a
        // broadcast pending intent.
        Intent intent = new Intent(UltimateCleanerProApp.Companion.requireApp(), FlashLightReceiver.class);
        intent.setAction(BarcodeHelper.decode(""));
        setOnClickPendingIntent(R.id.btn_tool, PendingIntentFactory.instance.create(UltimateCleanerProApp.Companion.requireApp(), PendingIntentType.BROADCAST, intent));
        // Reflects the current torch state on the flashlight button
        setBoolean(2131362437, BarcodeHelper.decode(""), TorchController.INSTANCE.torchOn);
    }

    // Anything other than the home screen is opened through UmpRouterAct
    public final PendingIntent createPendingIntent(Class<?> cls, ActionType actionType) {
        // Only FirstPageActivity is opened directly; any other target, such as the junk page from
        // the clean button, goes to UmpRouterAct. The intent carries the target's class name,
        // OperateSource.NOTIFICATION and the action type as extras. Classes are compared by name.
        return PendingIntentFactory.instance.create(UltimateCleanerProApp.Companion.requireApp(), PendingIntentType.ACTIVITY,
                new Intent(UltimateCleanerProApp.Companion.requireApp(), FirstPageActivity.class.getName().equals(cls.getName()) ? FirstPageActivity.class : UmpRouterAct.class)
                        .addFlags(268468224)
                        .putExtra(BarcodeHelper.decode(""), cls.getName())
                        .putExtra(BarcodeHelper.decode(""), OperateSource.NOTIFICATION)
                        .putExtra(BarcodeHelper.decode(""), actionType));
    }

}
