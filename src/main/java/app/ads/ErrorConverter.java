/*
 * Turns exceptions and internal numeric error codes into zze error objects. fromThrowable picks a
 * path by exception type, then withCode and createError map an internal code from 1 to 19 onto a
 * public code and a default message. withLoadTracker post-processes that result by pruning the
 * nested cause and attaching response info from an AdLoadTracker. Two flags read through
 * zzba.zzc() change how codes 8 and 13 are handled, so the same input can map differently at run
 * time.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.internal.ads.zzdtf;
import com.google.android.gms.internal.ads.zzeax;

public final class ErrorConverter {

    /**
     * Builds the error from e, then for public codes 0 and 3 clears the nested zzd cause unless
     * its zzc string equals a fixed decoded constant. A non-null tracker attaches an
     * AdResponseInfo built from the tracker's first request, listener and name, while a null
     * tracker leaves the error as built. Example: a plain IllegalStateException becomes public
     * code 0 with no cause, so nothing is cleared.
     */
    public static zze withLoadTracker(Throwable e, @Nullable AdLoadTracker tracker) {
        zze adError = fromThrowable(e);
        int code = adError.zza;
        if (code == 3 || code == 0) {
            zze cause = adError.zzd;
            if (cause != null && !cause.zzc.equals(Strings.StringDecoder.decode(""))) {
                adError.zzd = null;
            }
        }
        if (tracker != null) {
            adError.zze = new AdResponseInfo(tracker.firstRequest, "", tracker, tracker.listener, tracker.name);
        }
        return adError;
    }

    /**
     * Dispatches on the exception type. zzeax passes its own code and cause to withCode. zzdtf
     * passes a code, and its message becomes the error text when not null. zzay builds a zze
     * directly from its zza() code and its message run through SXt7_2.J4fluk, skipping the code
     * mapping. Any other throwable falls back to internal code 1, which createError maps to public
     * code 0.
     */
    public static zze fromThrowable(Throwable e) {
        if (e instanceof zzeax) {
            return withCode(((zzeax) e).A, ((zzeax) e).B);
        }
        if (e instanceof zzdtf) {
            return ((zzdtf) e).getMessage() == null
                    ? createError(((zzdtf) e).A, null, null)
                    : createError(((zzdtf) e).A, e.getMessage(), null);
        }
        if (e instanceof zzay) {
            return new zze(((zzay) e).zza(), com.google.android.gms.internal.ads.SXt7_2.J4fluk(e.getMessage()), Strings.StringDecoder.decode(""), null, null);
        }
        return createError(1, null, null);
    }

    /**
     * Code 0 is rejected by throw null, which raises a NullPointerException. Otherwise the cause
     * is nested inside a freshly mapped error, so with the flag off, code 8 comes back as public
     * code 4 with the default message and the cause attached.
     */
    public static zze withCode(int code, zze cause) {
        if (code == 0) {
            throw null;
        }
        // Code 8 hands back the given cause directly when the flag is on
        if (code == 8 && ((Integer) zzba.zzc().SXt7(AdFlags.errorCause8Passthrough)).intValue() > 0) {
            return cause;
        }
        return createError(code, null, cause);
    }

    /**
     * Validates the code, picks a message, then maps the internal code to a public one. A non-null
     * message is used as given; otherwise a default is chosen per code. Code 0 throws a
     * NullPointerException up front, and any code outside 1 to 19 reaches the default branch of
     * the mapping switch and throws an AssertionError.
     */
    public static zze createError(int code, @Nullable String message, @Nullable zze cause) {
        if (code == 0) {
            throw null;
        }
        String defaultMessage;
        if (message != null) {
            defaultMessage = message;
        } else {
            String errorReason;
            // Cases are code minus one, so case 0 is internal code 1. Case 12, which is code 13,
            // chooses between two messages using the same flag that later decides its public code.
            switch (code - 1) {
                case 0:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 1:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 2:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 3:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 4:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 5:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 6:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 7:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 8:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 9:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 10:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 11:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 12:
                    if (((Integer) zzba.zzc().SXt7(AdFlags.errorCode13Remap)).intValue() > 0) {
                        errorReason = Strings.StringDecoder.decode("");
                        break;
                    } else {
                        errorReason = Strings.StringDecoder.decode("");
                        break;
                    }
                case 13:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 14:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 15:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 16:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 17:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                case 18:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
                default:
                    errorReason = Strings.StringDecoder.decode("");
                    break;
            }
            defaultMessage = errorReason;
        }

        // Maps the internal error code to the public error code
        switch (code - 1) {
            // Internal codes 2, 6, 7, 10 and 17 become public code 1. As in every return here, the
            // third constructor argument is a fixed decoded string and the fifth is null.
            case 1:
            case 5:
            case 6:
            case 9:
            case 16:
                return new zze(1, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            // Code 13 depends on the flag. When the flag is positive it falls through to the group
            // below and becomes public 3; otherwise the break skips every return and the method
            // ends with public code 9. Example: createError(13, null, c) with the flag at 0 yields
            // a zze with code 9 and cause c.
            case 12:
                if (((Integer) zzba.zzc().SXt7(AdFlags.errorCode13Remap)).intValue() <= 0) {
                    break;
                }
            // Codes 3, 11 and 19, plus 13 with the flag on, become public code 3, one of the two
            // codes for which withLoadTracker prunes causes.
            case 2:
            case 10:
            case 18:
                return new zze(3, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            // Code 4 becomes public 8.
            case 3:
                return new zze(8, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            // Codes 5, 9 and 18 become public 2, and code 8 becomes public 4.
            case 4:
            case 8:
            case 17:
                return new zze(2, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            case 7:
                return new zze(4, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            // Codes 1, 12 and 16 become public 0; code 1 is also the fallback fromThrowable uses
            // for unrecognised exceptions.
            case 0:
            case 11:
            case 15:
                return new zze(0, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            // Code 14 becomes public 10 and code 15 becomes public 11.
            case 13:
                return new zze(10, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            case 14:
                return new zze(11, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
            // Reached only for codes below 1 or above 19, since 0 already threw. The message joins
            // a decoded prefix to a label chosen by the code and ends in an AssertionError, so no
            // zze is returned.
            default:
                String errorCode;
                switch (code) {
                    case 1:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 2:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 3:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 4:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 5:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 6:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 7:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 8:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 9:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 10:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 11:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 12:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 13:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 14:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 15:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 16:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 17:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    case 18:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                    default:
                        errorCode = Strings.StringDecoder.decode("");
                        break;
                }
                String msg = Strings.StringDecoder.decode("").concat(errorCode);
                throw new AssertionError(msg);
        }
        // Only internal code 13 with its flag at zero or below gets here.
        return new zze(9, defaultMessage, Strings.StringDecoder.decode(""), cause, null);
    }
}
