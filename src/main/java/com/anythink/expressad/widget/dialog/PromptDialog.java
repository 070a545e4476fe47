/*
 * Builds a dialog that cannot be cancelled by the user, inflates a layout found by resource lookup
 * and binds a title view, a content container and two buttons from it, then sizes the window by
 * screen orientation. Callers fill it with setTitle, setContent and the text setters, then call
 * show. A click on either button, or a cancel, makes one call to the stored DialogListener, drops
 * the listener and dismisses. The listener field is the only state these handlers share, so
 * calling setListener again after a click makes reporting resume. In landscape the window is
 * centred at full height; in portrait it is full width, 80% high and at the bottom.
 */
package com.anythink.expressad.widget.dialog;

import app.datamatrix.BarcodeHelper.StringDecoder;
import util.DensityUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.expressad.foundation.util.ResourceUtils;

/**
 * A generic dialog for showing prompts and messages.
 */
public final class PromptDialog extends Dialog {
    private static final String emptyText = StringDecoder.decode("");

    private TextView titleView;
    private LinearLayout contentContainer;

    private Button primaryButton;
    private Button secondaryButton;
    /**
     * After sizing, displayWidth holds the short side and displayHeight the long side of a typical
     * screen in either orientation, because the landscape branch swaps the metrics.
     */
    private int displayWidth, displayHeight;

    private DialogListener listener;

    public PromptDialog(Context context, DialogListener listener) {
        super(context);
        // A transparent background means only the inflated layout is drawn; requestWindowFeature
        // must run before setContentView, which Android requires.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The layout is inflated with no parent, so it may come back null; every view lookup below
        // is guarded by the null check that follows.
        View contentView = LayoutInflater.from(context).inflate(
                ResourceUtils.getIdentifier2(context, StringDecoder.decode(""), StringDecoder.decode("")), null);

        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final boolean landscape = !isPortrait(getContext());

        // Example in landscape with metrics 2400x1080: displayWidth is 1080, displayHeight is
        // 2400, and the window is 1200 px wide and fills the full height.
        if (landscape) {
            displayWidth = dm.heightPixels;
            displayHeight = dm.widthPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = (int) (displayHeight * 0.5f);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);

        } else {
            // Example in portrait with metrics 1080x2400: the window fills the width and is
            // (int)(2400 * 0.8) = 1920 px high, pinned to the bottom.
            displayWidth = dm.widthPixels;
            displayHeight = dm.heightPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (displayHeight * 0.8f);
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);

        }
        this.listener = listener;
        if (contentView != null) {
            setContentView(contentView);
            // The title lookup has its own try block, so a failed lookup or cast leaves only
            // titleView null and the container and buttons are still bound; every setter checks
            // its view for null.
            try {
                titleView = (TextView) contentView.findViewById(ResourceUtils.getIdentifier2(context, StringDecoder.decode(""), StringDecoder.decode("")));
            } catch (Exception e) {
                e.getMessage();
            }

            try {
                contentContainer = (LinearLayout) contentView.findViewById(ResourceUtils.getIdentifier2(context, StringDecoder.decode(""), StringDecoder.decode("")));
                secondaryButton = (Button) contentView
                        .findViewById(ResourceUtils
                                .getIdentifier2(context, StringDecoder.decode(""), StringDecoder.decode("")));
                primaryButton = (Button) contentView
                        .findViewById(ResourceUtils
                                .getIdentifier2(context, StringDecoder.decode(""), StringDecoder.decode("")));
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Neither an outside touch nor the back key closes the dialog, so the cancel listener
        // below runs only when cancel() is called in code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (PromptDialog.this.listener != null) {
                        PromptDialog.this.listener.onPrimaryDo();
                    }
                    // Clearing the listener after the callback means a second click, made before
                    // the dismiss takes effect, finds it null and reports nothing.
                    clearListener();
                    dismiss();
                }
            });
        }

        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (PromptDialog.this.listener != null) {
                        PromptDialog.this.listener.onSecondaryDo();
                    }
                    clearListener();
                    dismiss();
                }
            });
        }

        // Cancel reports onStop rather than a button action, then clears the listener and
        // dismisses the same way the buttons do.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (PromptDialog.this.listener != null) {
                    PromptDialog.this.listener.onStop();
                }
                clearListener();
                dismiss();
            }
        });

    }

    /**
     * Static access to the current listener; it returns null once any button or cancel handler has
     * run, until setListener is called again.
     */
    public static DialogListener getListener(PromptDialog dialog) {
        return dialog.listener;
    }

    private void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    private DialogListener getListener() {
        return listener;
    }

    /**
     * Repeats the constructor's orientation sizing against the current metrics, using the same 0.5
     * landscape width and 0.8 portrait height factors.
     */
    private void updateWindowSize() {
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final boolean landscape = !isPortrait(getContext());

        if (landscape) {
            displayWidth = dm.heightPixels;
            displayHeight = dm.widthPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = (int) (displayHeight * 0.5f);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);
        } else {
            displayWidth = dm.widthPixels;
            displayHeight = dm.heightPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (displayHeight * 0.8f);
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public final void show() {
        super.show();
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            // applyFullScreenFlags sets the layout to MATCH_PARENT in both directions, which
            // replaces the orientation-based size set in the constructor.
            applyFullScreenFlags(getWindow());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            e.getMessage();
            super.show();
        }
    }

    /**
     * Installs the same click and cancel handlers as the constructor; they read the listener field
     * when each event fires, not when they are installed.
     */
    private void setListeners() {
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPrimaryDo();
                    }
                    clearListener();
                    dismiss();
                }
            });
        }

        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSecondaryDo();
                    }
                    clearListener();
                    dismiss();
                }
            });
        }

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onStop();
                }
                clearListener();
                dismiss();
            }
        });
    }

    public final void setPrimaryText(String text) {
        if (primaryButton != null) {
            primaryButton.setText(text);
        }
    }

    public final void setSecondaryText(String text) {
        if (secondaryButton != null) {
            secondaryButton.setText(text);
        }
    }

    /**
     * Only the primary button's clickable state changes; the secondary button keeps its state.
     */
    public final void setPrimaryClickable(boolean click) {
        if (primaryButton != null) {
            primaryButton.setClickable(click);
        }
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Replaces whatever the container holds with contentView. contentView must not be null
     * whenever the container was found, because getParent is called on it.
     */
    public final void setContent(ViewGroup contentView) {
        if (contentContainer != null) {
            contentContainer.removeAllViews();

            // Make sure we remove the child from any previous parent.
            final ViewGroup parent = (ViewGroup) contentView.getParent();
            // A view can have only one parent, and addView throws if it still has one, so the view
            // is first detached from any earlier parent, such as an earlier PromptDialog.
            if (parent != null) {
                parent.removeView(contentView);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The margins are given in dp and converted to pixels: 38 on each side, 20 on top and
            // 24 on the bottom, around a child that fills the container.
            params.leftMargin = DensityUtil.dpToPx(38.0F);
            params.rightMargin = DensityUtil.dpToPx(38.0F);
            params.topMargin = DensityUtil.dpToPx(20.0F);
            params.bottomMargin = DensityUtil.dpToPx(24.0F);
            contentContainer.addView(contentView, params);
        }
    }

    /**
     * Applies the title, content and both button texts in one call; each step does nothing if its
     * view was not found, except that setContent still needs a non-null view.
     */
    private void configure(String title, ViewGroup contentView, String secondary, String primary) {
        setTitle(title);
        setContent(contentView);
        setSecondaryText(secondary);
        setPrimaryText(primary);
    }

    /**
     * Does nothing for a null window. Otherwise it hides the status and navigation bars with
     * sticky immersive mode and lets content extend into short-edge cutouts on API 28 and up.
     */
    private static void applyFullScreenFlags(Window window) {
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int currentapiVersion = Build.VERSION.SDK_INT;
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            if (currentapiVersion >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }

            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * True only for ORIENTATION_PORTRAIT; callers negate it, so undefined or square orientations
     * take the landscape sizing.
     */
    private static boolean isPortrait(Context context) {
        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }
}
