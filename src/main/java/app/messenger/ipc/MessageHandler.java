/*
 * Processes Intent messages for a RequestClient on the given looper. It first takes a messenger
 * extra: a MessengerParcel becomes the client's remote wrapper, and a plain Messenger becomes its
 * reply messenger. For the expected action it looks for a request tag, either in one of two extras
 * or by parsing a delimited payload string. It then completes the matching pending request with
 * the intent's extras plus a value. A payload without the expected prefix completes every pending
 * request. Other messages and actions complete nothing.
 */
package app.messenger.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.util.Log;

import CS6q.LooperHandler;
import app.strings.StringTable;
import java.util.regex.Matcher;

public final class MessageHandler extends LooperHandler {

    public final RequestClient client;

    /**
     * Constructs a new instance using the given looper.
     *
     * @param looper to use when posting messages.
     */
    public MessageHandler(RequestClient owner, Looper looper) {
        super(looper);
        this.client = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        RequestClient client = this.client;
        if (message != null && (message.obj instanceof Intent)) {
            Intent intent = (Intent) message.obj;
            // The class loader must be set before any extra is read, so that the messenger extra
            // can be unparcelled as MessengerParcel.
            intent.setExtrasClassLoader(new ParcelableClassLoader());
            if (intent.hasExtra(StringTable.decode(""))) {
                Parcelable parcelable = intent.getParcelableExtra(StringTable.decode(""));
                if (parcelable instanceof MessengerParcel) {
                    client.remoteWrapper = (MessengerParcel) parcelable;
                }
                // The two type checks are independent, and a parcel of neither type leaves the
                // client unchanged.
                if (parcelable instanceof Messenger) {
                    client.replyMessenger = (Messenger) parcelable;
                }
            }
            // This is the same Intent object as above, now with the class loader set.
            Intent responseIntent = (Intent) message.obj;
            String action = responseIntent.getAction();
            if (StringTable.decode("").equals(action)) {
                String requestTag = responseIntent.getStringExtra(StringTable.decode(""));
                if (requestTag == null) {
                    // The second extra is read only when the first is missing.
                    requestTag = responseIntent.getStringExtra(StringTable.decode(""));
                }
                if (requestTag == null) {
                    String payload = responseIntent.getStringExtra(StringTable.decode(""));
                    if (payload == null) {
                        int length = String.valueOf(responseIntent.getExtras()).length();
                        StringBuilder sb = new StringBuilder(49 + length);
                        StringTable.decode("");
                        StringTable.decode("");
                        // With no tag and no payload there is nothing to match, so the message is
                        // dropped.
                        return;
                    }
                    if (Log.isLoggable(StringTable.decode(""), 3)) {
                        String text = String.valueOf(payload);
                        if (text.length() != 0) {
                            StringTable.decode("").concat(text);
                        } else {
                            new String(StringTable.decode(""));
                        }
                        StringTable.decode("");
                    }
                    if (payload.startsWith(StringTable.decode(""))) {
                        String[] parts = payload.split(StringTable.decode(""));
                        // At least four parts are needed, and part 1 must equal the expected
                        // marker. Part 2 then becomes the request key and part 3 its value.
                        if (parts.length > 3 &&
                                StringTable.decode("").equals(parts[1])) {
                            String key = parts[2];
                            String value = parts[3];
                            if (value.startsWith(StringTable.decode(""))) {
                                // substring(1) removes exactly one leading character from the
                                // value.
                                value = value.substring(1);
                            }
                            client.completeRequest(key,
                                    responseIntent.putExtra(StringTable.decode(""), value).getExtras());
                            return;
                        } else {
                            String text = String.valueOf(payload);
                            if (text.length() != 0) {
                                StringTable.decode("").concat(text);
                            } else {
                                new String(StringTable.decode(""));
                            }
                            StringTable.decode("");
                            return;
                        }
                    } else {
                        synchronized (client.pendingRequests) {
                            // With the pendingRequests lock held, every pending key is completed
                            // with the same extras, walking indices from the last down to 0.
                            for (int i = client.pendingRequests.size - 1; i >= 0; i--) {
                                String request = (String) client.pendingRequests.keyAt(i);
                                client.completeRequest(request, responseIntent.getExtras());
                            }
                        }
                        return;
                    }
                }
                // The whole tag must match RequestClient.pattern. Group 1 is the request key and
                // group 2 the value added to the extras.
                Matcher matcher = RequestClient.pattern.matcher(requestTag);
                if (!matcher.matches()) {
                    if (Log.isLoggable(StringTable.decode(""), 3)) {
                        String text = String.valueOf(requestTag);
                        if (text.length() != 0) {
                            StringTable.decode("").concat(text);
                        } else {
                            new String(StringTable.decode(""));
                        }
                        StringTable.decode("");
                    }
                    // A tag that does not match completes nothing.
                    return;
                }
                String key = matcher.group(1);
                String value = matcher.group(2);
                // If group 1 took no part in the match, the key is null and no request is
                // completed.
                if (key != null) {
                    Bundle extras = responseIntent.getExtras();
                    extras.putString(StringTable.decode(""), value);
                    client.completeRequest(key, extras);
                }
            } else {
                if (Log.isLoggable(StringTable.decode(""), 3)) {
                    String text = String.valueOf(action);
                    if (text.length() != 0) {
                        StringTable.decode("").concat(text);
                    } else {
                        new String(StringTable.decode(""));
                    }
                    StringTable.decode("");
                }
            }
        } else {
            StringTable.decode("");
            StringTable.decode("");
        }
    }
}
