/*
 * Callback that receives a zzakx error when an operation fails.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzakx;

public interface ErrorListener {
   void onFailure(zzakx error);
}
