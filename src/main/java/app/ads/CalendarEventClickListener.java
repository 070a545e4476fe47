/*
 * Dialog click handler that opens the platform calendar's new-event screen, prefilled from a
 * CalendarEventRequest. Title, description and location are always passed. Start and end times are
 * added only when they are set. The intent is launched through zzs.zzQ with the request's context.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class CalendarEventClickListener implements DialogInterface.OnClickListener {
   public final CalendarEventRequest event;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      CalendarEventRequest calendarEvent = event;
      // Fails with NullPointerException if the listener was built without a request.
      Objects.requireNonNull(calendarEvent);
      // The data URI is the calendar Events content URI, so the receiving activity acts on a new
      // calendar event.
      Intent intent = new Intent(Strings.StringDecoder.decode("")).setData(CalendarContract.Events.CONTENT_URI);
      intent.putExtra(Strings.StringDecoder.decode(""), calendarEvent.title);
      intent.putExtra(Strings.StringDecoder.decode(""), calendarEvent.description);
      intent.putExtra(Strings.StringDecoder.decode(""), calendarEvent.location);
      long startTime = calendarEvent.startTime;
      // -1 marks an unset time; such times are left out, so the calendar app applies its own
      // default.
      if (startTime > -1L) {
         intent.putExtra(Strings.StringDecoder.decode(""), startTime);
      }

      long endTime = calendarEvent.endTime;
      if (endTime > -1L) {
         intent.putExtra(Strings.StringDecoder.decode(""), endTime);
      }

      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a context
      // that is not an activity.
      intent.setFlags(268435456);
      zzt.zzp();
      zzs.zzQ(event.context, intent);
   }

   public CalendarEventClickListener(final CalendarEventRequest calendarEvent) {
      this.event = calendarEvent;
   }
}
