package com.ralrobex.ultimate.core.firebase;

import Flags.Checks;

import Nq03Vy.Vg_2;

import datamatrix.StringDecoder;

import android.content.Intent;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

public final class FCMService extends FirebaseMessagingService {
   @Override
   public final void J4fluk(Vg_2 message) {
      StringDecoder.decode("");
      StringDecoder.decode("");
      Objects.toString(message);
   }

   @Override
   public final void SQ() {
      StringDecoder.decode("");
      StringDecoder.decode("");
   }

   @Override
   public final void B(Intent intent) {
      if (Checks.matches(StringDecoder.decode(""), intent != null ? intent.getAction() : null)) {
         PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
      }

   }
}
