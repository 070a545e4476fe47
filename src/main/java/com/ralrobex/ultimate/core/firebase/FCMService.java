package com.ralrobex.ultimate.core.firebase;

import Flags.Checks;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Intent;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

public final class FCMService extends FirebaseMessagingService {
   @Override
   public final void onMessageReceived(RemoteMessage message) {
      StringDecoder.decode("");
      StringDecoder.decode("");
      Objects.toString(message);
   }

   @Override
   public final void onDeletedMessages() {
      StringDecoder.decode("");
      StringDecoder.decode("");
   }

   @Override
   public final void handleIntent(Intent intent) {
      if (Checks.matches(StringDecoder.decode(""), intent != null ? intent.getAction() : null)) {
         PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
      }

   }
}
