package com.ralrobex.ultimate.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityAppAboutBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final AppCompatImageView imgLaunchLogo;
   @NonNull
   public final View line;
   @NonNull
   public final AppCompatTextView tvAppName;
   @NonNull
   public final AppCompatTextView tvPrivacy;
   @NonNull
   public final AppCompatTextView tvTerms;
   @NonNull
   public final AppCompatTextView tvVersion;
   @NonNull
   public final IncludeGeneralTitleBinding viewTitle;

   private ActivityAppAboutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgLaunchLogo, @NonNull View line, @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvVersion, @NonNull IncludeGeneralTitleBinding viewTitle) {
      this.rootView = rootView;
      this.imgLaunchLogo = imgLaunchLogo;
      this.line = line;
      this.tvAppName = tvAppName;
      this.tvPrivacy = tvPrivacy;
      this.tvTerms = tvTerms;
      this.tvVersion = tvVersion;
      this.viewTitle = viewTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityAppAboutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityAppAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(2131558429, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityAppAboutBinding bind(@NonNull View rootView) {
      int id = 2131362435;
      AppCompatImageView imgLaunchLogo = (AppCompatImageView)ViewFinder.findChildViewById(rootView, 2131362435);
      if (imgLaunchLogo != null) {
         id = 2131362499;
         View line = ViewFinder.findChildViewById(rootView, 2131362499);
         if (line != null) {
            id = 2131363290;
            AppCompatTextView tvAppName = (AppCompatTextView)ViewFinder.findChildViewById(rootView, 2131363290);
            if (tvAppName != null) {
               id = 2131363329;
               AppCompatTextView tvPrivacy = (AppCompatTextView)ViewFinder.findChildViewById(rootView, 2131363329);
               if (tvPrivacy != null) {
                  id = 2131363349;
                  AppCompatTextView tvTerms = (AppCompatTextView)ViewFinder.findChildViewById(rootView, 2131363349);
                  if (tvTerms != null) {
                     id = 2131363362;
                     AppCompatTextView tvVersion = (AppCompatTextView)ViewFinder.findChildViewById(rootView, 2131363362);
                     if (tvVersion != null) {
                        id = 2131363379;
                        View viewTitle = ViewFinder.findChildViewById(rootView, 2131363379);
                        if (viewTitle != null) {
                           IncludeGeneralTitleBinding viewTitleBinding = IncludeGeneralTitleBinding.bind(viewTitle);
                           return new ActivityAppAboutBinding((ConstraintLayout)rootView, imgLaunchLogo, line, tvAppName, tvPrivacy, tvTerms, tvVersion, viewTitleBinding);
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
