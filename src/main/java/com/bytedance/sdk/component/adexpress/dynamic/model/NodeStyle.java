/*
 * Wraps a node's info, picks one of its two ad configs as the active style, and exposes that style
 * as typed view properties: sizes, paddings, colors, text attributes, alignment and a display-type
 * code. The choice depends on global AdConfig settings at construction and can be changed later
 * with switchStyle. Most getters read the active style directly, so they throw if the chosen
 * config is null. Color strings go through parseColor, which accepts hex strings and a four-part
 * component form.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.datamatrix.BarcodeHelper;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicTextMeasurer;

public class NodeStyle {
    private String label;
    private DynamicNodeInfo source;
    public int type;
    public String value;

    private DynamicAdConfig style;

    /**
     * Mode 1 selects the alternate config, then compat mode overrides either choice with the
     * primary, so compat mode always ends on the primary config. A null source throws here.
     */
    public NodeStyle(DynamicNodeInfo source){
        this.source = source;
        this.type = source.getType();
        this.value = source.getValue();
        this.label = source.getLabel();
        if(AdConfig.getConfigMode() == 1){
            this.style = source.getAlternateAdConfig();
        }else{
            this.style = source.getAdConfig();
        }

        if(AdConfig.isCompatMode()){
            this.style = source.getAdConfig();
        }
    }

    /**
     * In compat mode, a substring match of the name against three values is enough; in every mode,
     * an exact match against three other values also returns true.
     */
    private boolean isFlexible(){
        if(AdConfig.isCompatMode()){
            if(source.getName().contains(BarcodeHelper.lookup(""))
                    || source.getName().contains(BarcodeHelper.lookup(""))
                    || source.getName().contains(BarcodeHelper.lookup(""))){
                return true;
            }
        }
        if(BarcodeHelper.lookup("").equals(source.getName()) || BarcodeHelper.lookup("").equals(source.getName()) || BarcodeHelper.lookup("").equals(source.getName())){
        return true;
    }
        return false;
}

    /**
     * Compat mode always gives false; otherwise the result is true when the value contains a
     * lookup string or the text measurer reports pending text.
     */
    private boolean isClickable(){
        if(AdConfig.isCompatMode()){
            return false;
        }else if((!TextUtils.isEmpty(value) && value.contains(BarcodeHelper.lookup(""))) || DynamicTextMeasurer.hasPendingText()){
            return true;
        }
        return false;
    }

    public int getWidth(){
        return (int)style.getOffsetX();
    }

    public int getHeight(){
        return (int)style.getPaddingTop();
    }

    public int getMarginLeft(){
        return parseColor(style.getDeepLink());
    }

    public int getPaddingLeft(){
        return parseColor(style.getIconUrl());
    }

    public int getPaddingTop(){
        return style.getCornerRadius();
    }

    public int getPaddingRight(){
        return style.getIndex();
    }

    public int getPaddingBottom(){
        return style.getBorderWidth();
    }

    /**
     * Only type 0 exposes the value as text; other types get an empty string.
     */
    public String getText(){
        if(this.type == 0){
            return value;
        }
        return "";
    }

    public int getTextColor(){
        return parseColor(style.getVideoUrl());
    }

    public float getFontSize(){
        return style.getScale();
    }

    public float getLetterSpacing(){
        return style.getWidth();
    }

    public float getLineSpacing(){
        return style.getPaddingRight();
    }

    public int getMaxLines(){
        return style.getPriority();
    }

    public String getFontFamily(){
        return style.getAdId();
    }

    public String getFontWeight(){
        return style.getClickUrl();
    }

    public boolean isItalic(){
        return style.isFullScreen();
    }

    public boolean isBold(){
        return style.isEnableSwipe();
    }

    /**
     * Maps three gravity strings to 17, 4 and 3; anything else, including null, gives 2.
     */
    public int getAlignment(){
        String gravity = style.getImageUrl();
        if(BarcodeHelper.lookup("").equals(gravity)){
            return 17;
        }else if(BarcodeHelper.lookup("").equals(gravity)){
            return 4;
        }else if(BarcodeHelper.lookup("").equals(gravity)){
            return 3;
        }
        return 2;
    }

    public int getLetterCase(){
        return style.getShadowSize();
    }

    /**
     * Checks run in a fixed order and the first match wins: name matches, then type 10 with a
     * gravity match, then flexible and clickable together (0) or flexible alone (7), then another
     * name match, and finally the align string. In the align branch, compat mode with an
     * auto-close primary config turns 4 into 11. An align value matching none of the cases falls
     * to a gravity check that gives 2, otherwise 0.
     */
    public int getDisplayType(){
        String align = style.getAlign();
        if(BarcodeHelper.lookup("").equals(source.getName()) || BarcodeHelper.lookup("").equals(source.getName()) || TextUtils.equals(BarcodeHelper.lookup(""), source.getName())){
            return 6;
        }else if(BarcodeHelper.lookup("").equals(source.getName()) || BarcodeHelper.lookup("").equals(source.getName())){
            return 0;
        }else if (type == 10 && TextUtils.equals(style.getGravity(), BarcodeHelper.lookup("")) ){
            return 5;
        }else if(isFlexible() && isClickable()){
            return 0;
        }else if(isFlexible()){
            return  7;
        }else if(BarcodeHelper.lookup("").equals(source.getName())){
            return 3;
        }else if(!TextUtils.isEmpty(align)  && !align.equals(BarcodeHelper.lookup(""))){
            if(align.equals(BarcodeHelper.lookup("")) || (source.getType() == 7 && TextUtils.equals(align, BarcodeHelper.lookup("")))){
                if(AdConfig.isCompatMode() && (source.getAdConfig() != null) && source.getAdConfig().isAutoClose()){
                    return 11;
                }
                return 4;
            }else if(align.equals(BarcodeHelper.lookup(""))){
                return 1;
            }else if(align.equals(BarcodeHelper.lookup(""))){
                return 2;
            }
            String gravity = style.getGravity();
            if(BarcodeHelper.lookup("").equals(gravity)){
                return 2;
            }
        }
        return 0;
    }

    public int getFrameCount(){
        return style.getMinFrames();
    }

    public int getMinLinesCount(){
        return style.getFrameCount();
    }

    /**
     * Takes the text between two marker substrings and splits it; exactly four parts become
     * floats, and any other count yields four zeros. A missing marker makes indexOf return -1,
     * which can throw from substring, and a non-numeric part throws NumberFormatException.
     */
    public static float[] parseRect(String value){
        String dataStr = value.substring(value.indexOf(BarcodeHelper.lookup("")) + 1,  value.indexOf(BarcodeHelper.lookup("")));
        String[] data = dataStr.split(BarcodeHelper.lookup(""));
        if(data != null && data.length == 4){
            float[] res = new float[]{Float.parseFloat(data[0]),
                    Float.parseFloat(data[1]),
                    Float.parseFloat(data[2]),
                    Float.parseFloat(data[3])
            };
            return res;
        }
        return new float[]{0f, 0f, 0f, 0f};
    }

    /**
     * Types 2 and 13 both count as image sources; other types get an empty string.
     */
    public String getImageSource(){
        if(this.type == 2 || this.type == 13){
            return value;
        }
        return "";
    }

    /**
     * Only type 1 carries a link.
     */
    public String getLinkUrl(){
        if(this.type == 1){
            return value;
        }
        return "";
    }

    /**
     * Only type 11 carries a ratio. Outside compat mode the parsed value is truncated toward zero:
     * "1.78" gives 1.0, while compat mode keeps 1.78. Unparsable text or any other type gives -1.
     */
    public double getRatio(){
        if(type == 11){
            try{
                double ratio = Double.parseDouble(value);
                if(!AdConfig.isCompatMode()){
                    ratio = (int)ratio;
                }
                return ratio;
            } catch (NumberFormatException e){
                return -1;
            }
        }
        return -1;
    }

    public String getFontName(){
        return style.getFontName();
    }

    public String getHint(){
        return style.getFontFamily();
    }

    public String getUnit(){
        return style.getDescription();
    }

    public String getLocale(){
        return style.getGravity();
    }

    public int getZIndex(){
        return style.getType();
    }

    public boolean isVisible(){
        return style.isBanner();
    }

    public boolean isEnabled(){
        return style.isVisible();
    }

    public String getLabel(){
        return label;
    }

    public boolean isAnimated(){
        return style.isAutoPlay();
    }

    public int getSpacing(){
        return style.getDurationTime();
    }

    public int getBorderRadius(){
        return  (int)style.getPaddingLeft();
    }

    public int getBorderWidth(){
        return (int)style.getOffsetY();
    }

    public int getRotation(){
        return style.getWeight();
    }

    public String getContentDescription(){
        return style.getContentDescription();
    }

    public double getOpacity(){
        return style.getDuration();
    }

    public double getScore(){
        return style.getPrice();
    }

    public int getElevation(){
        return style.getCount();
    }

    public int getMaxLinesCount(){
        return style.getFrameIndex();
    }

    public int getOffset(){
        return style.getRetryCount();
    }

    public int getMinWidth(){
        return style.getHeightPx();
    }

    public int getMinHeight(){
        return style.getWidthPx();
    }

    /**
     * Converts the alignment code: 4 gives 17, 3 gives 5, and the codes 17 and 2 both fall through
     * to 3.
     */
    public int getGravity(){
        int alignment = getAlignment();
        if(alignment == 4){
            return 17;
        }else if(alignment == 3){
            return 5;
        }
        return 3;
    }

    /**
     * Writes into the active config object, so the change is shared with the node info that owns
     * it.
     */
    public void setScale(float scale){
        style.setScale(scale);
    }

    /**
     * Null or empty gives Color.BLACK. Strings of 7 or 9 characters starting with '#' go to
     * Color.parseColor, which throws on invalid hex. The component form takes the text between two
     * markers and needs exactly four numbers; anything else ends in Color.BLACK.
     */
    public static int parseColor(String value){
        if(TextUtils.isEmpty(value)){
            return Color.BLACK;
        }else  if(value.equals(BarcodeHelper.lookup(""))){
            return 0x0;
        }else if(value.charAt(0) == '#' && value.length() == 7){
            return Color.parseColor(value);
        }else if(value.charAt(0) == '#' && value.length() == 9){
            return Color.parseColor(value);
        }else if(value.startsWith(BarcodeHelper.lookup(""))){
            String dataStr = value.substring(value.indexOf(BarcodeHelper.lookup("")) + 1,  value.indexOf(BarcodeHelper.lookup("")));
            String[] data = dataStr.split(BarcodeHelper.lookup(""));
            // Components are truncated to ints and not masked, so they are expected in 0..255. For
            // example, 255,0,0,0.5 gives alpha (int)(127.5+0.5) = 128, producing 0x80FF0000.
            if(data != null  && data.length == 4){
                float red = Float.parseFloat(data[0]);
                float green = Float.parseFloat(data[1]);
                float blue = Float.parseFloat(data[2]);
                float alpha = Float.parseFloat(data[3]);
                // pack as ARGB, alpha given as a 0..1 fraction
                return (int)(alpha * 255 + 0.5f) << 24 | (int)red << 16 | (int)green << 8 | (int)blue;
            }
        }
        return Color.BLACK;
    }

    /**
     * Mode 1 selects the alternate config and any other mode the primary; unlike the constructor,
     * compat mode is not consulted here. Returns false for a null source or a null chosen config,
     * and in the latter case the style field is still replaced by that null.
     */
    public boolean switchStyle(int mode){
        if(source == null){
            return false;
        }
        if(mode == 1){
            style = source.getAlternateAdConfig();
        }else{
            style = source.getAdConfig();
        }
        if(style != null){
            return true;
        }
        return false;
    }
}
