/*
 * Shows a full-screen, non-cancelable dialog with a title, a message and two buttons. Its texts
 * come from an ad config, from values stored per placement, or from resource strings. The
 * constructor inflates the layout, finds the four views and wires both buttons to notify a
 * listener, cancel the dialog and clear the listener field. Each text setter ignores a view that
 * was not found, so the text loaders work whatever the layout contains. show() makes the window
 * fullscreen and immersive each time the dialog is displayed.
 */
package com.anythink.expressad.widget.dialog;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import service.ServiceContext;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.PreferenceUtils;
import com.anythink.expressad.foundation.util.ResourceUtils;

public final class ConfirmDialog extends Dialog {
    private static final String localeKey = StringDecoder.decode("");
    /**
     * Set in the constructor and nulled by clearListener; the click handlers test the constructor
     * argument they captured, not this field.
     */
    private DialogListener listener;
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    // Shows the dialog unfocusable first, then switches the window to fullscreen
    @Override
    public final void show() {
        super.show();
        try {
            // Flag 8 is FLAG_NOT_FOCUSABLE; it is set before the second show and stays on while
            // the fullscreen flags below are applied.
            getWindow().setFlags(8, 8);
            super.show();
            Window window = getWindow();
            if (window != null) {
                // 1024 is FLAG_FULLSCREEN and 67108864 is FLAG_TRANSLUCENT_STATUS; 4098 combines
                // SYSTEM_UI_FLAG_IMMERSIVE_STICKY with SYSTEM_UI_FLAG_HIDE_NAVIGATION, which hides
                // the status and navigation bars.
                window.setFlags(1024, 1024);
                window.addFlags(67108864);
                window.getDecorView().setSystemUiVisibility(4098);
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Mode 1 is short-edges, which lets content extend into a display cutout; the
                    // field exists from API 28, hence the version check.
                    lp.layoutInDisplayCutoutMode = 1;
                    window.setAttributes(lp);
                }
                // Transparent background, MATCH_PARENT (-1) in both directions, and Gravity.CENTER
                // (17).
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setGravity(17);
            }
            // Makes the window focusable again once the fullscreen setup is done, so the dialog
            // can take focus and key input.
            getWindow().clearFlags(8);
        } catch (Exception exp) {
            // If anything fails, the dialog is shown plainly so it still appears, possibly without
            // the fullscreen setup.
            exp.getMessage();
            super.show();
        }
    }

    private void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void setMessageText(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    private void applyAdConfigTexts() {
        ConfigCacheManager.getInstance();
        SdkConfig.getInstance().getAppId();
        // Texts come from ConfigCacheManager's AdConfig when one exists; otherwise four strings
        // are resolved through ServiceContext using both the dialog context and the SDK context.
        AdConfig config = ConfigCacheManager.getAdConfig();
        if (config != null) {
            setAllTexts(config.getTitleText(), config.getMessageText(), config.getCancelText(), config.getConfirmText());
        } else {
            Context context = SdkCore.getInstance().getContext();
            String title = ServiceContext.resolveString("", getContext(),
                    StringDecoder.decode(""), context);
            String message = ServiceContext.resolveString("", getContext(),
                    StringDecoder.decode(""), context);
            String cancel = ServiceContext.resolveString("", getContext(),
                    StringDecoder.decode(""), context);
            String confirm = ServiceContext.resolveString("", getContext(),
                    StringDecoder.decode(""), context);
            setTitleText(title);
            setMessageText(message);
            setCancelText(cancel);
            setConfirmText(confirm);
        }
    }

    /**
     * Sets all four texts in one call; each setter skips a view that is null.
     */
    private void setAllTexts(String title, String msg, String cancelTxt, String confirmTxt) {
        setTitleText(title);
        setMessageText(msg);
        setCancelText(cancelTxt);
        setConfirmText(confirmTxt);
    }

    /**
     * Applies the same window setup as show() to any given window; a null window is left
     * untouched.
     */
    private static void applyFullscreenFlags(Window window) {
        int sdkVersion;
        if (window != null) {
            window.setFlags(1024, 1024);
            sdkVersion = Build.VERSION.SDK_INT;
            window.addFlags(67108864);
            window.getDecorView().setSystemUiVisibility(4098);
            if (sdkVersion >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = 1;
                window.setAttributes(lp);
            }
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setGravity(17);
        }
    }

    private void setConfirmText(String text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    private void setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    private void fillFallbackTexts() {
        // Resolves four strings through ServiceContext, each under its own decoded name, and
        // applies them in the order title, message, cancel, confirm.
        Context context = SdkCore.getInstance().getContext();
        String title = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        String message = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        String cancel = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        String confirm = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        setTitleText(title);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    private void fillDefaultTexts() {
        // Follows the same pattern as fillFallbackTexts, with its own decoded names.
        Context context = SdkCore.getInstance().getContext();
        String title = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        String message = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        String cancel = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        String confirm = ServiceContext.resolveString("", getContext(),
                StringDecoder.decode(""), context);
        setTitleText(title);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
    }

    public final void setTextsFromResources() {
        try {
            // Identifiers are looked up against the dialog's context, but the strings are read
            // from the SDK context. All setters run after the reads, so if any lookup or getString
            // call throws, none of the four texts change.
            Context context = SdkCore.getInstance().getContext();
            int titleId = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            String titleTxt = context.getString(titleId);
            int msgId = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            String msgTxt = context.getString(msgId);
            int cancelId = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            String cancelTxt = context.getString(cancelId);
            int confirmId = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            String confirmTxt = context.getString(confirmId);
            setTitleText(titleTxt);
            setMessageText(msgTxt);
            setCancelText(cancelTxt);
            setConfirmText(confirmTxt);
        } catch (Exception exp) {
            exp.getMessage();
        }
    }

    private void setTextsForType(int actionCode) {
        // Title, message and cancel each have two variants, and confirm has one.
        Context context = SdkCore.getInstance().getContext();
        String title1 = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        String title2 = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        String msg1 = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        String msg2 = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        String cancel1 = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        String cancel2 = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        String confirmTxt = ServiceContext.resolveString("", getContext(), StringDecoder.decode(""), context);
        // An actionCode equal to Constants.CodeCR selects title1, msg1 and cancel1; any other code
        // selects title2, msg2 and cancel2; confirmTxt is used in both cases.
        String titleTxt = actionCode == Constants.CodeCR ? title1 : title2;
        String msgTxt = actionCode == Constants.CodeCR ? msg1 : msg2;
        String cancelTxt = actionCode == Constants.CodeCR ? cancel1 : cancel2;
        setTitleText(titleTxt);
        setMessageText(msgTxt);
        setCancelText(cancelTxt);
        setConfirmText(confirmTxt);
    }

    // Uses texts stored for the placement, falling back to the bundled resources
    public final void loadTexts(int actionCode, String placementId) {
        try {
            // Each stored text is read under its own decoded prefix followed by placementId, with
            // an empty-string default; for placement p7 the title key is that prefix+p7.
            Object titleObj = PreferenceUtils.getPrefValue(getContext(), StringDecoder.decode("") + placementId, "");
            String titleTxt = titleObj.toString();
            Object msgObj = PreferenceUtils.getPrefValue(getContext(), StringDecoder.decode("") + placementId, "");
            String msgTxt = msgObj.toString();
            Object cancelObj = PreferenceUtils.getPrefValue(getContext(), StringDecoder.decode("") + placementId, "");
            String cancelTxt = cancelObj.toString();
            Object confirmObj = PreferenceUtils.getPrefValue(getContext(), StringDecoder.decode("") + placementId, "");
            String confirmTxt = confirmObj.toString();
            // If even one stored text is non-empty, all four stored values are applied, so an
            // empty stored text blanks its view rather than falling back to a resource.
            if (!TextUtils.isEmpty(titleTxt) || !TextUtils.isEmpty(msgTxt) ||
                    !TextUtils.isEmpty(cancelTxt) || !TextUtils.isEmpty(confirmTxt)) {
                setAllTexts(titleTxt, msgTxt, cancelTxt, confirmTxt);
            } else {
                // With nothing stored, resource strings are chosen by actionCode as in
                // setTextsForType, but through ResourceUtils identifiers.
                Context context = SdkCore.getInstance().getContext();
                int titleId = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String cr1Title = context.getString(titleId);
                int titleId2 = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String cr2Title = context.getString(titleId2);
                int msgId1 = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String cr1Msg = context.getString(msgId1);
                int msgId2 = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String cr2Msg = context.getString(msgId2);
                int cancelId1 = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String cr1Cancel = context.getString(cancelId1);
                int cancelId2 = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String cr2Cancel = context.getString(cancelId2);
                int confirmId = ResourceUtils.getIdentifier(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                String confirmResult = context.getString(confirmId);
                String displayTitle = actionCode == Constants.CodeCR ? cr1Title : cr2Title;
                String displayMsg = actionCode == Constants.CodeCR ? cr1Msg : cr2Msg;
                String displayCancel = actionCode == Constants.CodeCR ? cr1Cancel : cr2Cancel;
                setTitleText(displayTitle);
                setMessageText(displayMsg);
                setCancelText(displayCancel);
                setConfirmText(confirmResult);
            }
        } catch (Exception exp) {
            // Any exception is swallowed; the setters run only after all reads in each branch, so
            // a failure during the reads leaves the texts unchanged.
            exp.getMessage();
        }
    }

    public ConfirmDialog(Context context, DialogListener listener) {
        super(context);
        // The window background is made transparent; feature 1 is Window.FEATURE_NO_TITLE, which
        // has to be requested before setContentView.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(1);
        int layoutId = ResourceUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent. If no view results, the four view fields stay null, the setters
        // do nothing and no click handlers are attached.
        View view = inflater.inflate(layoutId, null);
        this.listener = listener;
        if (view != null) {
            setContentView(view);
            try {
                // The title lookup has its own try, so its failure does not stop the others. The
                // message and both button lookups share one try, so a failure at the message
                // leaves both buttons unfound.
                int titleId = ResourceUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""));
                titleView = view.findViewById(titleId);
            } catch (Exception exp) {
                exp.getMessage();
            }
            try {
                int messageId = ResourceUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""));
                messageView = view.findViewById(messageId);
                int cancelBtnId = ResourceUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""));
                cancelButton = view.findViewById(cancelBtnId);
                int confirmBtnId = ResourceUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""));
                confirmButton = view.findViewById(confirmBtnId);
            } catch (Exception exp) {
                exp.getMessage();
            }
        }
        // Each handler calls the listener, then cancel() to close the dialog, then
        // clearListener(); a button that was not found gets no handler.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // This listener is the constructor parameter captured by the anonymous class,
                    // which shadows the field of the same name.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    cancel();
                    clearListener();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    cancel();
                    clearListener();
                }
            });
        }
        // Neither a touch outside nor the back key closes the dialog; within this class, only the
        // button handlers close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void clearListener() {
        // Calling this again when the field is already null does nothing.
        if (listener != null) {
            listener = null;
        }
    }
}
