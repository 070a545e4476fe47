/*
 * Dispatches string commands onto a map of ad sessions keyed by Long id. Each command is parsed as
 * a URI whose query parameters carry a type, a session id and arguments. setLabel does nothing
 * unless ENABLE_FLAG is on. Two global types reset the map. Every other type first needs a numeric
 * id, then creates a session of one of two kinds, loads it with a configuration built by
 * parseRequestConfiguration, shows it, or destroys and removes it. Outcomes go out through
 * callback, and each new session gets its own EventSender.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.JsonReader;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MessageHandler extends StringServiceStub {

    /**
     * Supplies a fresh AdTaskQueue for each session that is created. The queue is filled with the
     * id and target before buildRequest is called.
     */
    public final ResultSource factory;
    public final EventSender callback;
    /**
     * Maps a boxed Long session id to a Session. Lookups autobox the long id, so keys must stay
     * Long for get and containsKey to match.
     */
    public final HashMap sessions = new HashMap();

    public MessageHandler(ResultSource factory, EventSender callback) {
        this.factory = factory;
        this.callback = callback;
    }

    /**
     * Builds a zzl from one URL-encoded JSON object held in the query map. An absent parameter
     * yields the builder's defaults. Otherwise each recognised member goes to one builder setter,
     * and unrecognised members are skipped.
     */
    public static zzl parseRequestConfiguration(Map map) {
        zzm builder = new zzm();
        String encodedConfig = (String) map.get(Strings.StringDecoder.decode(""));
        if (encodedConfig == null) {
            return builder.zza();
        }

        // The value is percent-decoded before parsing, so the JSON can travel escaped inside the
        // query string.
        String decodedConfig = Uri.decode(encodedConfig);
        JsonReader reader = new JsonReader(new StringReader(decodedConfig));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                int index;
                // The hash only narrows the candidate and equals confirms it. A name that fails
                // either test gets index -1, so its value is skipped rather than misread.
                switch (name.hashCode()) {
                    case -1289032093:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 0;
                            break;
                        }
                        index = -1;
                        break;
                    case 597632527:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 5;
                            break;
                        }
                        index = -1;
                        break;
                    case -839117230:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 2;
                            break;
                        }
                        index = -1;
                        break;
                    case 1411582723:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 3;
                            break;
                        }
                        index = -1;
                        break;
                    case -733436947:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 4;
                            break;
                        }
                        index = -1;
                        break;
                    case 523149226:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 1;
                            break;
                        }
                        index = -1;
                        break;
                    case -99890337:
                        if (name.equals(Strings.StringDecoder.decode(""))) {
                            index = 6;
                            break;
                        }
                        index = -1;
                        break;
                    default:
                        index = -1;
                }

                // Each case must consume exactly one value; otherwise the next nextName call would
                // find the reader out of position.
                switch (index) {
                    case 0:
                        // A nested object whose member values are read as strings becomes a
                        // Bundle.
                        reader.beginObject();
                        Bundle bundle = new Bundle();
                        while (reader.hasNext()) {
                            bundle.putString(reader.nextName(), reader.nextString());
                        }
                        reader.endObject();
                        builder.zzb(bundle);
                        break;
                    case 1:
                        // An array of strings is collected into a list in its original order.
                        reader.beginArray();
                        ArrayList items = new ArrayList();
                        while (reader.hasNext()) {
                            items.add(reader.nextString());
                        }
                        reader.endArray();
                        builder.zze(items);
                        break;
                    case 2:
                        builder.zzd(reader.nextBoolean());
                        break;
                    case 3:
                        // True maps to 1 and false to 0. Case 4 applies the same mapping through
                        // zzh.
                        if (reader.nextBoolean()) {
                            builder.zzg(1);
                            break;
                        }
                        builder.zzg(0);
                        break;
                    case 4:
                        if (reader.nextBoolean()) {
                            builder.zzh(1);
                            break;
                        }
                        builder.zzh(0);
                        break;
                    case 5:
                        // The string is consumed either way, but only values contained in
                        // RequestConfiguration.zza reach the builder. Any other value is dropped
                        // without a log.
                        String value = reader.nextString();
                        if (RequestConfiguration.zza.contains(value)) {
                            builder.zzf(value);
                            break;
                        }
                        break;
                    case 6:
                        builder.zzc(reader.nextInt());
                        break;
                    default:
                        // skipValue consumes a whole unknown value, including nested objects or
                        // arrays, which keeps the reader aligned on the next name.
                        reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            LogUtil.debug(Strings.StringDecoder.decode(""));
        }

        zzl config = builder.zza();
        // If config.zzm already holds a bundle under this key, that bundle is kept. Otherwise
        // config.zzc is stored there, so both places refer to the same bundle.
        Bundle extras = config.zzm.getBundle(Strings.StringDecoder.decode(""));
        if (extras == null) {
            extras = config.zzc;
            config.zzm.putBundle(Strings.StringDecoder.decode(""), extras);
        }

        // Rebuilds the result from config's fields in order, with extras placed in the slot
        // between zzb and zzd.
        return new zzl(config.zza, config.zzb, extras, config.zzd, config.zze, config.zzf, config.zzg, config.zzh, config.zzi, config.zzj, config.zzk, config.zzl, config.zzm, config.zzn, config.zzo, config.zzp, config.zzq, config.zzr, config.zzs, config.zzt, config.zzu, config.zzv, config.zzw, config.zzx);
    }

    @Override
    public final void setLabel(String str) throws RemoteException {
        BooleanFlag configFlag = AdConfig4.ENABLE_FLAG;
        // While this flag is false, the whole handler is off and calls return before any parsing
        // or logging.
        if (!(Boolean) zzba.zzc().get(configFlag)) {
            return;
        }

        String decodedStr = String.valueOf(str);
        zze.zza(Strings.StringDecoder.decode("").concat(decodedStr));
        Uri uri = Uri.parse(str);
        zzt.zzp();
        Map queryParams = zzs.zzL(uri);
        // Values are cast to String, and a missing key gives null.
        String paramType = (String) queryParams.get(Strings.StringDecoder.decode(""));

        // A message without a type is logged and ignored, and no callback is sent.
        if (TextUtils.isEmpty(paramType)) {
            LogUtil.debug(Strings.StringDecoder.decode(""));
            return;
        }

        int lifecycleEvent;
        // Only the two global types are matched here, by hash and then equals. Every other value
        // gets -1 and falls through to the session branch.
        switch (paramType.hashCode()) {
            case 871091088:
                if (paramType.equals(Strings.StringDecoder.decode(""))) {
                    lifecycleEvent = 0;
                    break;
                }
                lifecycleEvent = -1;
                break;
            case 579053441:
                if (paramType.equals(Strings.StringDecoder.decode(""))) {
                    lifecycleEvent = 1;
                    break;
                }
                lifecycleEvent = -1;
                break;
            default:
                lifecycleEvent = -1;
        }

        // The first global type drops all entries without calling destroy on them, then sends a
        // SignalPayload through callback.
        if (lifecycleEvent == 0) {
            sessions.clear();
            EventSender sender = this.callback;
            Objects.requireNonNull(sender);
            sender.sendMessage(new SignalPayload(Strings.StringDecoder.decode("")));
            return;
        } else if (lifecycleEvent == 1) {
            // The second global type destroys each session before clearing the map, and sends
            // nothing.
            Collection sessionCollection = sessions.values();
            Iterator iterator = sessionCollection.iterator();

            while (iterator.hasNext()) {
                Session session = (Session) iterator.next();
                session.destroy();
            }

            sessions.clear();
            return;
        } else {
            // From here a session id is required. A missing id makes requireNonNull throw, and a
            // non-numeric one makes parseLong throw. Both are logged, and the message is dropped
            // without a callback. Example: "42" gives 42, while "4x" or no id ends here.
            String sessionIdStr = (String) queryParams.get(Strings.StringDecoder.decode(""));
            long sessionId = 0L;

            try {
                Objects.requireNonNull(sessionIdStr);
                sessionId = Long.parseLong(sessionIdStr);
            } catch (NumberFormatException e) {
                LogUtil.debug(Strings.StringDecoder.decode("").concat(String.valueOf(sessionIdStr)));
                return;
            } catch (NullPointerException e) {
                LogUtil.debug(Strings.StringDecoder.decode("").concat(String.valueOf(sessionIdStr)));
                return;
            }

            int lifecycle;
            // Selects the session action: 0 and 3 create sessions, 1 and 4 load, 2 and 5 show, and
            // 6 destroys.
            switch (paramType.hashCode()) {
                case 393881811:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 0 : -1;
                    break;
                case 585513149:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 1 : -1;
                    break;
                case -1790951212:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 2 : -1;
                    break;
                case 2109237041:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 3 : -1;
                    break;
                case -257098725:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 4 : -1;
                    break;
                case -1266374734:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 5 : -1;
                    break;
                case 1671767583:
                    lifecycle = paramType.equals(Strings.StringDecoder.decode("")) ? 6 : -1;
                    break;
                default:
                    lifecycle = -1;
            }

            switch (lifecycle) {
                case 0: {
                    // Checks run in a fixed order: capacity, then duplicate id, then target, and
                    // each refusal reports sendBegin with the id. Example: with a limit of 3 and 3
                    // open sessions, a new id is refused at the first check even though it is
                    // unused.
                    int size = sessions.size();
                    IntFlag maxSessionsFlag = AdConfig4.MAX_SESSIONS;
                    if (size >= ((Integer) zzba.zzc().get(maxSessionsFlag)).intValue()) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                        this.callback.sendBegin(sessionId);
                        return;
                    }

                    Long key = sessionId;
                    if (sessions.containsKey(key)) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        this.callback.sendBegin(sessionId);
                        return;
                    }

                    String target = (String) queryParams.get(Strings.StringDecoder.decode(""));
                    // TextUtils.isEmpty is also true for null, so a missing or empty target is
                    // refused before anything is built.
                    if (TextUtils.isEmpty(target)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                        this.callback.sendBegin(sessionId);
                        return;
                    }

                    // The queue receives the id and target before buildRequest, whose holders
                    // supply the request id, ClientContext, AdRequestHolder and name.
                    AdTaskQueue builder = this.factory.getSnapshot();
                    builder.pending = sessionId;
                    Objects.requireNonNull(target);
                    builder.current = target;
                    FileBackedBytes request = builder.buildRequest();
                    long requestId = (Long) request.idHolder;
                    ClientContext clientContext = (ClientContext) request.sizeHolder;
                    Context context = clientContext.context;
                    Transport transport = clientContext.transport;
                    // The session gets its own sender on the request's transport, separate from
                    // callback.
                    EventSender sender = new EventSender(transport);
                    AdRequestHolder requestHolder = (AdRequestHolder) request.keyHolder;
                    String requestName = (String) request.nameHolder;
                    AdLoadTask adTaskLoader = new AdLoadTask(requestId, context, sender, requestHolder, requestName);
                    sessions.put(key, adTaskLoader);
                    // Success is reported with sendSnapshot only after the session is stored under
                    // its id.
                    this.callback.sendSnapshot(sessionId);
                    zze.zza(Strings.StringDecoder.decode("") + sessionId + Strings.StringDecoder.decode("") + target);
                    return;
                }
                case 1: {
                    // A load for an unknown id is reported with sendEnd. Case 4 reports the same
                    // miss with sendTimeout.
                    Session session = (Session) sessions.get(sessionId);
                    if (session == null) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        this.callback.sendEnd(sessionId);
                        return;
                    }
                    // The whole query map is passed in, and parseRequestConfiguration reads the
                    // configuration from a single parameter of it.
                    session.load(parseRequestConfiguration(queryParams));
                    return;
                }
                case 2: {
                    // A show for an unknown id reports sendEnd, matching the load in case 1.
                    Session session = (Session) sessions.get(sessionId);
                    if (session == null) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        this.callback.sendEnd(sessionId);
                        return;
                    }
                    session.show();
                    return;
                }
                // Same creation flow as case 0, except that it builds an AdLoadTask2 instead of an
                // AdLoadTask.
                case 3: {
                    int size = sessions.size();
                    IntFlag maxSessionsFlag = AdConfig4.MAX_SESSIONS;
                    if (size >= ((Integer) zzba.zzc().get(maxSessionsFlag)).intValue()) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                        this.callback.sendBegin(sessionId);
                        return;
                    }

                    Long key = sessionId;
                    if (sessions.containsKey(key)) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        this.callback.sendBegin(sessionId);
                        return;
                    }

                    String target = (String) queryParams.get(Strings.StringDecoder.decode(""));
                    if (TextUtils.isEmpty(target)) {
                        LogUtil.warn(Strings.StringDecoder.decode(""));
                        this.callback.sendBegin(sessionId);
                        return;
                    }

                    AdTaskQueue builder = this.factory.getSnapshot();
                    builder.pending = sessionId;
                    Objects.requireNonNull(target);
                    builder.current = target;
                    FileBackedBytes request = builder.buildRequest();
                    long requestId = (Long) request.idHolder;
                    ClientContext clientContext = (ClientContext) request.sizeHolder;
                    Context context = clientContext.context;
                    Transport transport = clientContext.transport;
                    EventSender sender = new EventSender(transport);
                    AdRequestHolder requestHolder = (AdRequestHolder) request.keyHolder;
                    String requestName = (String) request.nameHolder;
                    AdLoadTask2 adTaskLoader = new AdLoadTask2(requestId, context, sender, requestHolder, requestName);
                    sessions.put(key, adTaskLoader);
                    this.callback.sendSnapshot(sessionId);
                    zze.zza(Strings.StringDecoder.decode("") + sessionId + Strings.StringDecoder.decode("") + target);
                    return;
                }
                case 4: {
                    // Load counterpart of case 1 that reports an unknown id with sendTimeout
                    // instead of sendEnd.
                    Session session = (Session) sessions.get(sessionId);
                    if (session == null) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        this.callback.sendTimeout(sessionId);
                        return;
                    }
                    session.load(parseRequestConfiguration(queryParams));
                    return;
                }
                case 5: {
                    // Show counterpart of case 2, again reporting a miss with sendTimeout.
                    Session session = (Session) sessions.get(sessionId);
                    if (session == null) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        this.callback.sendTimeout(sessionId);
                        return;
                    }
                    session.show();
                    return;
                }
                case 6: {
                    Long key = sessionId;
                    // Destroy is the only session action that sends no callback; an unknown id is
                    // only logged.
                    Session session = (Session) sessions.get(key);
                    if (session == null) {
                        LogUtil.debug(Strings.StringDecoder.decode(""));
                        return;
                    }
                    // destroy runs before the entry is removed. Afterwards the id is free for a
                    // later create.
                    session.destroy();
                    sessions.remove(key);
                    zze.zza(Strings.StringDecoder.decode("") + sessionId);
                    return;
                }
                default:
                    // Unknown session types are logged with the type appended and otherwise
                    // ignored.
                    LogUtil.debug(Strings.StringDecoder.decode("").concat(paramType));
                    return;
            }
        }
    }

    @Override
    public final void release() {
        sessions.clear();
    }
}
