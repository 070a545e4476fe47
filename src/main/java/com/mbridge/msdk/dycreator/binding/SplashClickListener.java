/*
 * Handles taps on dynamically built splash views and turns each tap into a click action. Views
 * that are not InterBase are ignored, and a countdown view is ignored when the effect data forbids
 * skipping. When whole-screen clicking is enabled and the holder is MBSplashData, the view's
 * screen coordinates and a click type are written into that holder. The view's strategy
 * description then selects one click strategy, which receives the view and the holder through
 * bindClickData.
 */
package com.mbridge.msdk.dycreator.binding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.attribute.ActionHelper;
import com.mbridge.msdk.dycreator.baseview.MBCountDownView;
import com.mbridge.msdk.dycreator.baseview.MBLinearLayout;
import com.mbridge.msdk.dycreator.baseview.MBRelativeLayout;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.binding.strategy.AppStoreClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.BrowserClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.CustomClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.DeepLinkClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.DirectClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.DownloadClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.VideoClickStrategy;
import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.effect.holder.SplashEffectHolder;

public final class SplashClickListener implements View.OnClickListener {
    // 效果组件数据
    private SplashEffectHolder effectHolder;

    /**
     * The holder may be null; onClick then skips the skip check and the coordinate recording, but
     * still binds the chosen strategy with a null holder.
     */
    public SplashClickListener(SplashEffectHolder effectHolder) {
        this.effectHolder = effectHolder;
    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            return;
        }

        // 当前 view 不是需要的视图，则直接过滤 return
        if (!(view instanceof InterBase)) {
            return;
        }

        // Without a holder or effect data, the countdown view is treated as clickable.
        if (view instanceof MBCountDownView) {
            // countDownview 不可skip时，没权利点击
            if (effectHolder != null && effectHolder.getEffectData() != null && !effectHolder.getEffectData().isCanSkip()) {
                return;
            }
        }


        if (effectHolder != null) {

            // Relative layouts record click type 1 and linear layouts click type 0; both copy the
            // view's own x and y screen values into the same splash data.
            if (view instanceof MBRelativeLayout) {
                if (ActionHelper.isClickScreenEnabled(view, effectHolder) && effectHolder instanceof MBSplashData) {
                    MBSplashData splashData = (MBSplashData) effectHolder;
                    splashData.setxInScreen(((MBRelativeLayout) view).getxInScreen());
                    splashData.setyInScreen(((MBRelativeLayout) view).getyInScreen());
                    splashData.setClickType(1);
                }
            }

            // 如果是属于配置全局区域点击，则需要诸如x，y等参数
            if (view instanceof MBLinearLayout) {
                if (ActionHelper.isClickScreenEnabled(view, effectHolder) && effectHolder instanceof MBSplashData) {
                    MBSplashData splashData = (MBSplashData) effectHolder;
                    splashData.setxInScreen(((MBLinearLayout) view).getxInScreen());
                    splashData.setyInScreen(((MBLinearLayout) view).getyInScreen());
                    splashData.setClickType(0);
                }
            }

        }
        // The cast holds because views that are not InterBase have already returned.
        String strategyDes = ((InterBase) view).getStrategyDes();
        if (!TextUtils.isEmpty(strategyDes)) {
            ClickStrategyFactory.getInstance();
            BaseStrategy strategy = null;
            // 根据策略描述选择点击策略
            if (!TextUtils.isEmpty(strategyDes)) {
                if (strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new DirectClickStrategy<>();
                } else if (strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new DeepLinkClickStrategy<>();
                } else if (!strategyDes.equals(StringDecoder.decode(""))
                        && strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new BrowserClickStrategy<>();
                }
                // These checks are separate ifs, not part of the chain above, so a later match
                // replaces a strategy picked earlier.
                if (strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new DownloadClickStrategy<>();
                }
                if (strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new AppStoreClickStrategy<>();
                }
                if (strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new VideoClickStrategy<>();
                }
                if (strategyDes.equals(StringDecoder.decode(""))) {
                    strategy = new CustomClickStrategy<>();
                }

            }
            // A description that matches nothing leaves the strategy null, so the click does
            // nothing further.
            if (strategy != null) {
                strategy.bindClickData(view, effectHolder);
            }
        }
    }
}
