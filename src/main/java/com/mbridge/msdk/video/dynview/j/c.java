/*
 * Builds c_2 parameter objects through the c_2.a_2 builder, with one public method per kind of
 * view. Each method checks its campaign input and reads template data, mostly from the first or
 * only campaign. It returns null both for null or empty input and for any Exception, which it
 * passes to x_2.d. When a template id and URL are present, they go through i_2.a and then v_2.b,
 * and the resulting list reaches the builder's b(List). The integer given to the builder's a(int)
 * is fixed per method (3, 1, 5 or 4), except for the reward-template method, which passes the
 * campaign's own template id.
 */
package com.mbridge.msdk.video.dynview.j;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.i_2;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.v_2;
import com.mbridge.msdk.foundation.tools.x_2;
import com.mbridge.msdk.video.dynview.c_2;

import java.util.ArrayList;
import java.util.List;

public final class c {

    /**
     * Uses the fixed template 3 both for the name lookup and for the builder. settingValue stays 0
     * when no config exists for the campaign's unit id. A null view throws inside the try, so the
     * method returns null.
     */
    public final c_2 b(View view, CampaignEx ex) {
        if (ex == null) {
            return null;
        }
        try {
            String campaignUnitId = ex.getCampaignUnitId();
            String tplName = a(3);
            com.mbridge.msdk.videocommon.d.c config = com.mbridge.msdk.videocommon.d.b_2.a()
                    .a(com.mbridge.msdk.foundation.controller.a_2.d().g(), campaignUnitId, false);
            int settingValue = 0;
            if (config != null) {
                settingValue = config.g();
            }

            ArrayList<CampaignEx> arrayList = new ArrayList<>();
            arrayList.add(ex);
            // Only this one campaign is passed on, wrapped in a new single-item list.
            return new c_2.a_2().a(tplName).a(3).a(arrayList).a(view.getContext()).a(view).c(settingValue).b( t_2.g( view.getContext() ) ).d( 3 ).a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), e.getMessage());
            return null;
        }
    }

    public final c_2 a(Context context, List<CampaignEx> list) {
        int templateMode;
        int mofTplId;
        String mofTemplateUrl;
        if (list == null) {
            return null;
        }
        try {
            float screenWidth = ac.i( com.mbridge.msdk.foundation.controller.a_2.d().f() );

            float screenHeight = ac.h( com.mbridge.msdk.foundation.controller.a_2.d().f() );
            List arrayList = new ArrayList();
            // An empty list or a null first item falls back to mode 1 with MOF id 0 and an empty
            // URL. Otherwise the mode comes from the first campaign's reward template mode, or 1
            // when that is absent.
            if (list.size() <= 0 || list.get( 0 ) == null) {
                templateMode = 1;
                mofTplId = 0;
                mofTemplateUrl = "";
            } else {
                if (list.get( 0 ) == null || list.get( 0 ).getRewardTemplateMode() == null) {
                    templateMode = 1;
                } else {
                    templateMode = list.get( 0 ).getRewardTemplateMode().c();
                }
                mofTplId = list.get( 0 ).getMof_tplid();
                mofTemplateUrl = list.get( 0 ).getMof_template_url();
            }
            // The template list is filled only when the MOF id is non-zero and the URL is
            // non-empty; otherwise an empty list is passed.
            if (!(mofTplId == 0 || TextUtils.isEmpty( mofTemplateUrl ))) {
                arrayList = v_2.b( i_2.a( 0, "" + mofTplId, mofTemplateUrl ), StringDecoder.decode( "" ) + mofTplId + StringDecoder.decode( "" ) + templateMode );
            }
            // Modes 1 and 2 use the mode itself as the orientation. Any other mode follows the
            // device: a configuration orientation of 2 (landscape) keeps 2, and anything else
            // gives 1. For example, mode 5 on a portrait device yields orientation 1.
            int orientation = 2;
            String templateName;
            if (templateMode != 1) {
                if (templateMode != 2) {
                    if (context.getResources().getConfiguration().orientation == 2) {
                        templateName = StringDecoder.decode("");
                    } else {
                        templateName = StringDecoder.decode("");
                        orientation = 1;
                    }
                } else {
                    templateName = StringDecoder.decode("");
                    orientation = templateMode;
                }
            } else {
                templateName = StringDecoder.decode( "" );
                orientation = templateMode;
            }
            return new c_2.a_2().a( context ).a( templateName ).a( 1 ).a( screenHeight ).b( screenWidth ).a( list ).b( orientation ).b( arrayList ).a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), e.getMessage());
            return null;
        }
    }

    /**
     * Needs a non-empty list and reads only its first campaign. The orientation comes from
     * t_2.g(context), and the dynamic template code is passed to both e() and d() of the builder.
     */
    public final c_2 b(Context context, List<CampaignEx> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        try {
            float screenWidth = ac.i( com.mbridge.msdk.foundation.controller.a_2.d().f() );

            float screenHeight = ac.h( com.mbridge.msdk.foundation.controller.a_2.d().f() );
            List arrayList = new ArrayList();
            int dynamicTempCode = list.get( 0 ).getDynamicTempCode();
            int mofTplId = list.get( 0 ).getMof_tplid();
            String mofTemplateUrl = list.get( 0 ).getMof_template_url();
            int orientation = t_2.g( context );
            // Same rule as the other list method: the list is built only for a non-zero MOF id
            // with a non-empty URL. Here the key ends with the orientation instead of the template
            // mode.
            List list2 = mofTplId != 0 && !TextUtils.isEmpty( mofTemplateUrl ) ? v_2.b( i_2.a( 0, "" + mofTplId, mofTemplateUrl ), StringDecoder.decode( "" ) + mofTplId + StringDecoder.decode( "" ) + orientation ) : arrayList;
            String templateName = StringDecoder.decode( orientation == 1 ? "" : "" );
            return new c_2.a_2().a( templateName ).a( 5 ).a( context ).a( screenHeight ).b( screenWidth ).a( list ).b( orientation ).b( list2 ).e( dynamicTempCode ).d( dynamicTempCode ).a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), e.getMessage());
            return null;
        }
    }

    /**
     * Without a reward template mode, the template id stays 102 and the URL is empty. Since 102 is
     * not a case in the private name lookup, it gets the default name.
     */
    public final c_2 a(View view, CampaignEx ex) {
        if (ex == null) {
            return null;
        }
        try {
            int templateId = 102;
            List list = new ArrayList();
            String campaignUnitId = ex.getCampaignUnitId();
            String templateUrl;
            if (ex.getRewardTemplateMode() != null) {
                templateId = ex.getRewardTemplateMode().b();
                templateUrl = ex.getRewardTemplateMode().e();
            } else {
                templateUrl = "";
            }

            String tplName = a(templateId);
            boolean templateFlag = com.mbridge.msdk.video.dynview.i.b_2.a(templateUrl);

            com.mbridge.msdk.videocommon.d.c config = com.mbridge.msdk.videocommon.d.b_2.a()
                    .a(com.mbridge.msdk.foundation.controller.a_2.d().g(), campaignUnitId, false);
            int settingValue = 0;
            if (config != null) {
                settingValue = config.g();
            }

            // The list is built only for a non-zero id and a non-empty URL. Here i_2.a gets 1 as
            // its first argument, against 0 for the MOF lists and 2 for end cards.
            if (templateId != 0 && !TextUtils.isEmpty(templateUrl)) {
                list = v_2.b( i_2.a( 1, "" + templateId, templateUrl ), StringDecoder.decode( "" ) + templateId );
            }

            ArrayList<CampaignEx> arrayList = new ArrayList<>();
            arrayList.add(ex);
            // templateId goes to both a(int) and d(int). The flag computed from the template URL
            // reaches the builder's a(boolean).
            return new c_2.a_2().a(tplName).a(templateId).a(arrayList).a(view.getContext()).a(view).c(settingValue).b(t_2.g(view.getContext())).d(templateId).a( templateFlag ).b( list ).e( ex.getDynamicTempCode() ).a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), e.getMessage());
            return null;
        }
    }

    /**
     * Uses only the campaign's end-card URL and dynamic template code; the campaign itself is not
     * handed to the builder. An empty end-card URL leaves the list empty. Otherwise the key joins
     * endCardKey with the orientation from t_2.g.
     */
    public final c_2 a(Context context, CampaignEx ex, int templateId, String endCardKey) {
        if (ex == null) {
            return null;
        }
        try {
            int orientation = t_2.g( context );
            String templateName = StringDecoder.decode(orientation == 1 ? "" : "");
            List list = new ArrayList();
            if (!TextUtils.isEmpty( ex.getendcard_url() )) {
                list = v_2.b( i_2.a( 2, "" + templateId, ex.getendcard_url() ), StringDecoder.decode( "" ) + endCardKey + orientation );
            }

            return new c_2.a_2().a( templateName ).a( 4 ).a( context ).b( t_2.g( context ) ).b( list ).e( ex.getDynamicTempCode() ).d( templateId ).b( endCardKey ).a();
        } catch (Exception e) {
            x_2.d(StringDecoder.decode(""), e.getMessage());
            return null;
        }
    }

    /**
     * Template ids 3, 302, 802 and 904 each get their own name. Every other id, including the 102
     * fallback, gets the default.
     */
    private String a(int templateId) {
        String str;
        switch (templateId) {
            case 3:
                str = StringDecoder.decode( "" );
                break;
            case 302:
                str = StringDecoder.decode( "" );
                break;
            case 802:
                str = StringDecoder.decode( "" );
                break;
            case 904:
                str = StringDecoder.decode( "" );
                break;
            default:
                str = StringDecoder.decode( "" );
                break;
        }
        return str;
    }
}
