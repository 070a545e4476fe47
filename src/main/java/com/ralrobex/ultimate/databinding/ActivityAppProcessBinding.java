package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityAppProcessBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final Button btnOk;
   @NonNull
   public final IncludeLoadingBinding layoutAnim;
   @NonNull
   public final LinearProgressIndicator progressRam;
   @NonNull
   public final RecyclerView rvAppList;
   @NonNull
   public final TextView tvRamStat;
   @NonNull
   public final TextView tvRamUsed;
   @NonNull
   public final IncludeGeneralTitleBinding viewTitle;

   private ActivityAppProcessBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk, @NonNull IncludeLoadingBinding layoutAnim, @NonNull LinearProgressIndicator progressRam, @NonNull RecyclerView rvAppList, @NonNull TextView tvRamStat, @NonNull TextView tvRamUsed, @NonNull IncludeGeneralTitleBinding viewTitle) {
      this.rootView = rootView;
      this.btnOk = btnOk;
      this.layoutAnim = layoutAnim;
      this.progressRam = progressRam;
      this.rvAppList = rvAppList;
      this.tvRamStat = tvRamStat;
      this.tvRamUsed = tvRamUsed;
      this.viewTitle = viewTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityAppProcessBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityAppProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558431, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityAppProcessBinding bind(@NonNull View rootView) {
      int id = 2131362234;
      Button btnOk = (Button)ViewFinder.findChildViewById(rootView, 2131362234);
      if (btnOk != null) {
         id = 2131362471;
         View layoutAnimView = ViewFinder.findChildViewById(rootView, 2131362471);
         if (layoutAnimView != null) {
            IncludeLoadingBinding layoutAnim = IncludeLoadingBinding.bind(layoutAnimView);
            id = 2131362817;
            LinearProgressIndicator progressRam = (LinearProgressIndicator)ViewFinder.findChildViewById(rootView, 2131362817);
            if (progressRam != null) {
               id = 2131362839;
               RecyclerView rvAppList = (RecyclerView)ViewFinder.findChildViewById(rootView, 2131362839);
               if (rvAppList != null) {
                  id = 2131363334;
                  TextView tvRamStat = (TextView)ViewFinder.findChildViewById(rootView, 2131363334);
                  if (tvRamStat != null) {
                     id = 2131363335;
                     TextView tvRamUsed = (TextView)ViewFinder.findChildViewById(rootView, 2131363335);
                     if (tvRamUsed != null) {
                        id = 2131363379;
                        View viewTitle = ViewFinder.findChildViewById(rootView, 2131363379);
                        if (viewTitle != null) {
                           IncludeGeneralTitleBinding viewTitleBinding = IncludeGeneralTitleBinding.bind(viewTitle);
                           return new ActivityAppProcessBinding((ConstraintLayout)rootView, btnOk, layoutAnim, progressRam, rvAppList, tvRamStat, tvRamUsed, viewTitleBinding);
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
