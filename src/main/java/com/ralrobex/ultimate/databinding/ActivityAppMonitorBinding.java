package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAppMonitorBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final TextView btnType;
   @NonNull
   public final ImageView imgClose;
   @NonNull
   public final ImageView imgLaunchLogo;
   @NonNull
   public final ImageView imgType;
   @NonNull
   public final TextView tvType;
   @NonNull
   public final TextView tvTypeSub;
   @NonNull
   public final RelativeLayout viewRoot;

   private ActivityAppMonitorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnType, @NonNull ImageView imgClose, @NonNull ImageView imgLaunchLogo, @NonNull ImageView imgType, @NonNull TextView tvType, @NonNull TextView tvTypeSub, @NonNull RelativeLayout viewRoot) {
      this.rootView = rootView;
      this.btnType = btnType;
      this.imgClose = imgClose;
      this.imgLaunchLogo = imgLaunchLogo;
      this.imgType = imgType;
      this.tvType = tvType;
      this.tvTypeSub = tvTypeSub;
      this.viewRoot = viewRoot;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityAppMonitorBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityAppMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558430, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityAppMonitorBinding bind(@NonNull View rootView) {
      int id = 2131362237;
      TextView btnType = (TextView)ViewFinder.findChildViewById(rootView, 2131362237);
      if (btnType != null) {
         id = 2131362425;
         ImageView imgClose = (ImageView)ViewFinder.findChildViewById(rootView, 2131362425);
         if (imgClose != null) {
            id = 2131362435;
            ImageView imgLaunchLogo = (ImageView)ViewFinder.findChildViewById(rootView, 2131362435);
            if (imgLaunchLogo != null) {
               id = 2131362450;
               ImageView imgType = (ImageView)ViewFinder.findChildViewById(rootView, 2131362450);
               if (imgType != null) {
                  id = 2131363357;
                  TextView tvType = (TextView)ViewFinder.findChildViewById(rootView, 2131363357);
                  if (tvType != null) {
                     id = 2131363358;
                     TextView tvTypeSub = (TextView)ViewFinder.findChildViewById(rootView, 2131363358);
                     if (tvTypeSub != null) {
                        id = 2131363377;
                        RelativeLayout viewRoot = (RelativeLayout)ViewFinder.findChildViewById(rootView, 2131363377);
                        if (viewRoot != null) {
                           return new ActivityAppMonitorBinding((LinearLayout)rootView, btnType, imgClose, imgLaunchLogo, imgType, tvType, tvTypeSub, viewRoot);
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").concat(missingId));
   }
}
