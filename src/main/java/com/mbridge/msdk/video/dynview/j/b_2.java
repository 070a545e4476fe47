/*
 * Styles and animates parts of a dynamically built ad view. Each public method takes a root view,
 * finds its children by id, and then sets text colours, text sizes, gradient backgrounds, layout
 * margins and animators on them. Child ids come from one of two private lookups: b hashes the
 * name, while a resolves it through q.a with the controller's context. The flag x picks between
 * them. The three methods that take a map refresh x from it before their lookups. Because x is an
 * instance field, a call that skips the refresh reuses the last value. The two-argument a never
 * reads x and always uses the a lookup.
 */
package com.mbridge.msdk.video.dynview.j;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.baseview.MBStarLevelLayoutView;
import com.mbridge.msdk.dycreator.baseview.MBTextView;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeFramLayout;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeTextView;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.q;
import com.mbridge.msdk.video.dynview.c_2;
import com.mbridge.msdk.video.dynview.widget.MBridgeLevelLayoutView;
import com.mbridge.msdk.video.dynview.widget.MBridgeRelativeLayout;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;

import java.util.Map;

public final class b_2 {

    /**
     * These names and colour strings are set once at construction and never reassigned. The fields
     * handed to Color.parseColor (p and q_2) must hold strings it accepts, otherwise it throws
     * IllegalArgumentException.
     */
    private String a = StringDecoder.decode("");
    private String b = StringDecoder.decode("");
    private String c = StringDecoder.decode("");
    private String d = StringDecoder.decode("");
    private String e = StringDecoder.decode("");
    private String f = StringDecoder.decode("");
    private String g = StringDecoder.decode("");
    private String h = StringDecoder.decode("");
    private String i = StringDecoder.decode("");
    private String j = StringDecoder.decode("");
    private String k = StringDecoder.decode("");
    private String l = StringDecoder.decode("");
    private String m = StringDecoder.decode("");
    private String n = StringDecoder.decode("");
    private String o = StringDecoder.decode("");
    private String p = StringDecoder.decode("");
    private String q_2 = StringDecoder.decode("");
    private String r = StringDecoder.decode("");
    private String s = StringDecoder.decode("");
    private String t = StringDecoder.decode("");
    private String u = StringDecoder.decode("");
    private String v = StringDecoder.decode("");
    private String w = StringDecoder.decode("");
    /**
     * Chooses the id lookup: true sends names through b (hash code), false sends them through a.
     * It starts false and keeps its value across calls, including calls on other views.
     */
    private boolean x = false;

    /**
     * Arranges a level or star row, an inner relative layout and an icon-like child, then attaches
     * an animator set to the container. Nothing happens when view or dynViewParams is null. When
     * only the context is null, all styling is skipped but the final 500L call on view still runs.
     */
    public final void b(View view, c_2 dynViewParams, Map<String, Object> map) {
        if (view != null && dynViewParams != null) {
            if (view.getContext() != null) {
                // A present key overwrites x. The cast is then unboxed, so a null value under the
                // key throws NullPointerException and a non-Boolean value throws
                // ClassCastException.
                if (map != null && map.containsKey(StringDecoder.decode(""))) {
                    this.x = (Boolean) map.get(StringDecoder.decode(""));
                }

                LinearLayout linearLayout;
                View iconView;
                if (this.x) {
                    linearLayout = (LinearLayout) view.findViewById(b(this.k));
                    iconView = view.findViewById(b(this.m));
                } else {
                    linearLayout = (LinearLayout) view.findViewById( a( this.k ) );
                    iconView = view.findViewById(a(this.m));
                }
                // MBridgeLevelLayoutView rows follow e(): e() == 1 makes them vertical
                // (orientation 1), and any other value makes them horizontal (0).
                if (linearLayout != null && (linearLayout instanceof MBridgeLevelLayoutView)) {
                    if (dynViewParams.e() == 1) {
                        linearLayout.setOrientation( 1 );
                    } else {
                        linearLayout.setOrientation( 0 );
                    }
                }

                // Star rows are always horizontal, whatever e() returns.
                if (linearLayout != null && (linearLayout instanceof MBStarLevelLayoutView)) {
                    linearLayout.setOrientation( 0 );
                }
                // Unlike the two lookups above, this id always goes through a, regardless of x.
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(a(this.n));
                if (relativeLayout != null) {
                    // Both branches build match_parent (-1) params. Fresh params start with zero
                    // margins, so each margin equals one of a_2's static values, in left, top,
                    // right, bottom order: a, c, b, d. With a=4, b=6, c=8, d=10 the result is left
                    // 4, top 8, right 6, bottom 10. Only the params class depends on e():
                    // FrameLayout params for 1, RelativeLayout params otherwise.
                    if (dynViewParams.e() == 1) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        int leftMargin = layoutParams.leftMargin + com.mbridge.msdk.video.dynview.a.a_2.a;
                        int rightMargin = layoutParams.rightMargin + com.mbridge.msdk.video.dynview.a.a_2.b;
                        layoutParams.setMargins(leftMargin, layoutParams.topMargin + com.mbridge.msdk.video.dynview.a.a_2.c, rightMargin,
                                layoutParams.bottomMargin + com.mbridge.msdk.video.dynview.a.a_2.d);
                        relativeLayout.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
                        int leftMargin = layoutParams2.leftMargin + com.mbridge.msdk.video.dynview.a.a_2.a;
                        int rightMargin = layoutParams2.rightMargin + com.mbridge.msdk.video.dynview.a.a_2.b;
                        layoutParams2.setMargins(leftMargin, layoutParams2.topMargin + com.mbridge.msdk.video.dynview.a.a_2.c, rightMargin,
                                layoutParams2.bottomMargin + com.mbridge.msdk.video.dynview.a.a_2.d);
                        relativeLayout.setLayoutParams(layoutParams2);
                    }
                }

                // The icon is restyled only when it is a TextView. Any non-null icon still gets an
                // animator from h.b_2's c, wrapped in a set that is stored on the container but
                // not started here.
                if (iconView != null) {
                    if (iconView instanceof TextView) {
                        TextView textView = (TextView) iconView;
                        textView.setTextColor(Color.parseColor(this.p));
                        textView.setTextSize( 25.0f );
                        // These are the same stroke width, radius, stroke colour and v-to-s
                        // gradient that the two-argument a gives its CTA label.
                        com.mbridge.msdk.video.dynview.i.b.a_2.a(iconView, 1.0f, 5.0f, this.s, new String[] {this.v, this.s}, GradientDrawable.Orientation.LEFT_RIGHT);
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether( new com.mbridge.msdk.video.dynview.h.b_2().c(iconView) );
                    // The three instanceof checks are independent, so a view matching more than
                    // one type receives the same set on each.
                    if ((view instanceof MBFrameLayout)) {
                        ((MBFrameLayout) view).setAnimator(animatorSet);
                    }

                    if (view instanceof MBridgeFramLayout) {
                        ((MBridgeFramLayout) view).setAnimatorSet(animatorSet);
                    }

                    if (view instanceof MBridgeRelativeLayout) {
                        ((MBridgeRelativeLayout) view).setAnimatorSet(animatorSet);
                    }
                }
            }
            // This call sits outside the context check, so it runs for every non-null view and
            // params pair, even when the styling above was skipped.
            new com.mbridge.msdk.video.dynview.h.b_2().c( view, 500L );
        }
    }

    /**
     * Only MBridgeFramLayout views are handled. For any other type the method returns early and x
     * is not refreshed from map. An animator set is installed only when all four images are found.
     */
    public final void a(View view, Map<String, Object> map) {
        if (view != null && (view instanceof MBridgeFramLayout)) {
            MBridgeFramLayout mBridgeFramLayout = (MBridgeFramLayout) view;
            AnimatorSet animatorSet = new AnimatorSet();
            if (view.getContext() != null) {
                if (map != null && map.containsKey(StringDecoder.decode(""))) {
                    this.x = (Boolean) map.get(StringDecoder.decode(""));
                }

                ImageView firstImage;
                ImageView secondImage;
                ImageView thirdImage;
                ImageView fourthImage;
                ObjectAnimator firstAnimator;
                ObjectAnimator secondAnimator;
                ObjectAnimator thirdAnimator;
                ObjectAnimator fourthAnimator;
                if (this.x) {
                    // These casts assume each id points at an ImageView; a different view type
                    // throws ClassCastException.
                    firstImage = (ImageView) view.findViewById(b(this.a));
                    secondImage = (ImageView) view.findViewById(b(this.b));
                    thirdImage = (ImageView) view.findViewById(b(this.c));
                    fourthImage = (ImageView) view.findViewById(b(this.d));
                } else {
                    firstImage = (ImageView) view.findViewById(a(this.a));
                    secondImage = (ImageView) view.findViewById(a(this.b));
                    thirdImage = (ImageView) view.findViewById(a(this.c));
                    fourthImage = (ImageView) view.findViewById(a(this.d));
                }
                // The first and third images get h.b_2's a animator, and the second and fourth get
                // its b animator. A missing image leaves its slot null.
                if (firstImage != null) {
                    firstAnimator = new com.mbridge.msdk.video.dynview.h.b_2().a(firstImage);
                } else {
                    firstAnimator = null;
                }
                if (secondImage != null) {
                    secondAnimator = new com.mbridge.msdk.video.dynview.h.b_2().b(secondImage);
                } else {
                    secondAnimator = null;
                }
                if (thirdImage != null) {
                    thirdAnimator = new com.mbridge.msdk.video.dynview.h.b_2().a(thirdImage);
                } else {
                    thirdAnimator = null;
                }
                if (fourthImage != null) {
                    fourthAnimator = new com.mbridge.msdk.video.dynview.h.b_2().b(fourthImage);
                } else {
                    fourthAnimator = null;
                }
                // If any of the four animators is null, the new set is discarded and the layout
                // keeps whatever set it had before. Since playTogether starts them all at once,
                // their argument order has no effect.
                if (firstAnimator != null && thirdAnimator != null && secondAnimator != null && fourthAnimator != null) {
                    animatorSet.playTogether(firstAnimator, thirdAnimator, secondAnimator, fourthAnimator);
                    mBridgeFramLayout.setAnimatorSet(animatorSet);
                }
            }
        }
    }

    /**
     * Styles a tips label and a main text label, then picks the text colour, stroke and gradient
     * of the main label from dynViewParams.i(). Afterwards it clears the margins of f() and fades
     * in a relative layout when any a_2 margin is non-zero. It does nothing when view, its context
     * or dynViewParams is null.
     */
    public final void a(View view, c_2 dynViewParams, Map<String, Object> map) {
        TextView tipsView;
        TextView textView;

        Context context = view != null ? view.getContext() : null;
        if (context != null && dynViewParams != null) {
            // x is refreshed only when the key is present. Without the key both labels are looked
            // up through a, yet the later lookup of g still reads x and may use a value left by an
            // earlier call.
            if (map != null && map.containsKey(StringDecoder.decode(""))) {
                this.x = (Boolean) map.get(StringDecoder.decode(""));
                if (this.x) {
                    tipsView = (TextView) view.findViewById( b( this.e ) );
                    textView = (TextView) view.findViewById( b( StringDecoder.decode( "" ) ) );
                } else {
                    tipsView = (TextView) view.findViewById( a( this.e ) );
                    textView = (TextView) view.findViewById( a( StringDecoder.decode( "" ) ) );
                }
            } else {
                tipsView = (TextView) view.findViewById( a( this.e ) );
                textView = (TextView) view.findViewById( a( StringDecoder.decode( "" ) ) );
            }
            if (tipsView != null) {
                // The tips background resource comes from q.a with the view's own context, not the
                // controller's.
                tipsView.setBackgroundResource( q.a( context, StringDecoder.decode( "" ), StringDecoder.decode( "" ) ) );
                tipsView.setTextColor( Color.parseColor( this.p ) );
                tipsView.setTextSize( 11.0f );
            }

            if (textView != null) {
                textView.setTextSize( 20.0f );
                // The animator from h.b_2's c is stored only on the two custom text types. A plain
                // TextView still gets size 20 but no animator.
                if (textView instanceof MBridgeTextView) {
                    ObjectAnimator textAnimator = new com.mbridge.msdk.video.dynview.h.b_2().c(textView);
                    ((MBridgeTextView) textView).setObjectAnimator(textAnimator);
                }

                if (textView instanceof MBTextView) {
                    ObjectAnimator textAnimator = new com.mbridge.msdk.video.dynview.h.b_2().c(textView);
                    ((MBTextView) textView).setAnimator(textAnimator);
                }
            }

            // The defaults apply to every other i() value: text colour q_2, stroke s, width 1,
            // radius 5, and a gradient from v to s. Case 302 replaces all the colours and uses
            // radius 10. Case 802 gives a solid p fill (start equals end), stroke r, width 0.5 and
            // radius 25, and keeps text colour q_2.
            String textColor = this.q_2;
            String strokeColor = this.s;
            float strokeWidth = 1.0f;
            float cornerRadius = 5.0f;
            String startColor;
            String endColor;
            switch (dynViewParams.i()) {
                case 302:
                    startColor = this.t;
                    endColor = this.w;
                    textColor = this.p;
                    strokeColor = this.u;
                    cornerRadius = 10.0f;
                    break;
                case 802:
                    startColor = this.p;
                    textColor = this.q_2;
                    strokeColor = this.r;
                    strokeWidth = 0.5f;
                    cornerRadius = 25.0f;
                    endColor = startColor;
                    break;
                default:
                    startColor = this.v;
                    endColor = this.s;
                    break;
            }

            if (textView != null) {
                textView.setTextColor(Color.parseColor(textColor));
                com.mbridge.msdk.video.dynview.i.b.a_2.a(textView, strokeWidth, cornerRadius, strokeColor, new String[]{startColor, endColor}, GradientDrawable.Orientation.LEFT_RIGHT);
            }

            if (dynViewParams.f() != null) {
                // The cast requires f() to carry RelativeLayout.LayoutParams, and setMargins
                // throws NullPointerException when f() has no params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dynViewParams.f().getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                dynViewParams.f().setLayoutParams(layoutParams);
            }
            RelativeLayout relativeLayout;
            if (this.x) {
                relativeLayout = (RelativeLayout) view.findViewById(b(this.g));
            } else {
                relativeLayout = (RelativeLayout) view.findViewById(a(this.g));
            }
            // The fade runs only when at least one of the four a_2 margins is non-zero. When all
            // four are zero, the layout's visibility is left untouched.
            if (relativeLayout != null && (com.mbridge.msdk.video.dynview.a.a_2.a != 0
                    || com.mbridge.msdk.video.dynview.a.a_2.b != 0 || com.mbridge.msdk.video.dynview.a.a_2.c != 0
                    || com.mbridge.msdk.video.dynview.a.a_2.d != 0)) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. The view is hidden, the 200 ms alpha
                // animation starting at 0 is attached, and then the view is shown, so it fades in.
                relativeLayout.setVisibility(4);
                Animation alphaAnimation = new AlphaAnimation(0.0f, 100.0f);
                alphaAnimation.setDuration(200L);
                relativeLayout.startAnimation(alphaAnimation);
                relativeLayout.setVisibility(0);
            }
        }
    }

    // Ids of dynamically created views are the hash codes of their names.
    private int b(String name) {
        // An empty or null name maps to -1, which is View.NO_ID; findViewById returns null for
        // that id, so every caller's null check skips that child.
        int viewId;
        if (!TextUtils.isEmpty(name)) {
            viewId = name.hashCode();
        } else {
            viewId = -1;
        }
        return viewId;
    }

    /**
     * Styles a bar-like container and its CTA child. Every lookup here goes through a, and x is
     * neither read nor changed. Nothing happens when view, its context or dynViewParams is null.
     */
    public final void a(View view, c_2 dynViewParams) {
        if (view != null && dynViewParams != null) {
            Context context = view.getContext();
            if (context != null) {
                int margin;
                if (dynViewParams.e() == 1) {
                    // The background resource comes from q.a with field o. With e() == 1 the two
                    // labels also get text colour q_2, and the side margin uses 2.0f instead of
                    // 10.0f.
                    int backgroundId = q.a( context, this.o, StringDecoder.decode( "" ) );
                    view.setBackground(context.getResources().getDrawable(backgroundId));

                    TextView textView = (TextView) view.findViewById(a(this.h));
                    if (textView!=null) {
                        textView.setTextColor( Color.parseColor( this.q_2 ) );
                    }
                    TextView textView2 = (TextView) view.findViewById(a(this.i));
                    if (textView2!=null) {
                        textView2.setTextColor( Color.parseColor( this.q_2 ) );
                    }
                    margin = ac.b( context, 2.0f );
                } else {
                    margin = ac.b( context, 10.0f );
                    // In this branch the view must already have a background, or setAlpha throws.
                    // An alpha of 100 out of 255 leaves it about 39% opaque.
                    view.getBackground().setAlpha(100);
                }
                // bottomMargin is computed for both orientations but used only when new layout
                // params are created below.
                int bottomMargin = ac.b( context, 8.0f );
                View ctaView = view.findViewById(a(this.j));
                if (ctaView != null) {
                    // The animator targets the CTA child found here, yet it is stored on
                    // dynViewParams.f(), and only when f() is an MBridgeClickCTAView.
                    if (dynViewParams.f() != null && (dynViewParams.f() instanceof MBridgeClickCTAView)) {
                        ObjectAnimator ctaAnimator = new com.mbridge.msdk.video.dynview.h.b_2().c(ctaView);
                        ((MBridgeClickCTAView) dynViewParams.f()).setObjectAnimator(ctaAnimator);
                    }
                    if ((ctaView instanceof TextView)) {
                        TextView textView3 = (TextView) ctaView;
                        textView3.setTextColor(Color.parseColor(this.p));
                        textView3.setTextSize( 15.0f );
                        com.mbridge.msdk.video.dynview.i.b.a_2.a( textView3, 1.0f, 5.0f, this.s, new String[] { this.v, this.s }, GradientDrawable.Orientation.LEFT_RIGHT );
                    }
                }
                // Params are built only when the view has none, so any params already set keep
                // their own margins. The new ones start as wrap_content (-2), but the height is
                // then fixed to ac.b(context, 60.0f). Left, top and right use the
                // orientation-dependent margin, and the bottom uses the 8.0f value.
                if (view.getLayoutParams() == null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( -2, -2 );
                    layoutParams.setMargins( margin, margin, margin, bottomMargin );
                    layoutParams.height = ac.b( context, 60.0f );
                    view.setLayoutParams( layoutParams );
                }
            }
        }
    }

    // Looks up the resource id of the given name.
    private int a(String name) {
        return q.a( com.mbridge.msdk.foundation.controller.a_2.d().f(), name, StringDecoder.decode( "" ) );
    }
}
