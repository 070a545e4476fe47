package PelbeVik;

import coroutines.AsciiEncoder;
import coroutines.CallbackBase;

import collections.ArrayConversions;

import dispatch.ConfigDatabaseHelper;

import functions.ReceiverBlock;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.W_2;
import com.google.android.gms.internal.measurement.FMa8j_2;

import async.ResultCallback;

import core.UnitValue;

import Flags.Checks;

import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.Regex;

import app.consent.EmptyHolder;
import net.HostResolver;

import app.analytics2.FlagResolver;
import analytics.GoogleMapSdkInitializer;
import app.analytics2.ValueSupplier;

import queues.QueueFactory;

import safety.Guard;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.consent.WebViewSupplier;

// Detects text fields holding sensitive input (passwords, card numbers, names, addresses, phone numbers, emails)
public class InputValidator implements HostResolver, ValueSupplier, QueueFactory, WebViewSupplier {
    public static final InputValidator INSTANCE = new InputValidator();
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final InputValidator LENIENT_INSTANCE = new InputValidator();

    public boolean isValidCardNumber(TextView textView) {
        if (Guard.isCrashing(this)) {
            return false;
        }

        try {
            ViewTreeWalker walker = ViewTreeWalker.INSTANCE;
            String text = walker.textOf(textView);
            String cleaned = new Regex(StringDecoder.decode("")).B(text, "");
            int length = cleaned.length();
            if (length < 12 || length > 19) {
                return false;
            }
            // Luhn checksum, walking from the last digit
            int sum = 0;
            int i = length - 1;
            int alternate = 0;
            if (i >= 0) {
                do {
                    int next = i - 1;
                    char charAt = cleaned.charAt(i);
                    if (!Character.isDigit(charAt)) {
                        return false;
                    }

                    int digit = Character.digit((int) charAt, 10);
                    if (digit < 0) {
                        throw new IllegalArgumentException(StringDecoder.decode("") + charAt
                                + StringDecoder.decode(""));
                    }
                    if (alternate != 0) {
                        digit *= 2;
                        if (digit > 9) {
                            digit = (digit % 10) + 1;
                        }
                    }

                    sum += digit;
                    alternate ^= 1;
                    if (next < 0) {
                        break;
                    }

                    i = next;
                } while (true);
            }

            return sum % 10 == 0;
        } catch (Throwable th) {
            Guard.handle(th, this);
            return false;
        }
    }

    @Override
    public List lookup(final String host) {
        try {
            Checks.checkParameterNotNull(host, StringDecoder.decode(""));
            try {
                final InetAddress[] addresses = InetAddress.getAllByName(host);
                Checks.checkExpressionNotNull(addresses, StringDecoder.decode(""));
                return ArrayConversions.toList(addresses);
            }
            catch (final NullPointerException ex) {
                UnknownHostException unknownHost = new UnknownHostException(
                        Checks.concat(StringDecoder.decode(""), host));
                unknownHost.initCause(ex);
                throw unknownHost;
            }
        }
        catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final boolean isSensitiveField(View view) {
        if (Guard.isCrashing(InputValidator.class)) {
            return false;
        }

        try {
            if (!(view instanceof TextView)) {
                return false;
            }
            TextView textView = (TextView) view;

            // Password variation (128) or a password transformation
            boolean isPassword = false;
            if (!Guard.isCrashing(INSTANCE)) {
                try {
                    isPassword = textView.getInputType() == 128
                            || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                } catch (Throwable th) {
                    Guard.handle(th, INSTANCE);
                    isPassword = false;
                }
            }
            if (isPassword || INSTANCE.isValidCardNumber(textView)) {
                return true;
            }

            // Person name variation (96)
            boolean isPersonName = false;
            if (!Guard.isCrashing(INSTANCE)) {
                try {
                    isPersonName = textView.getInputType() == 96;
                } catch (Throwable th) {
                    Guard.handle(th, INSTANCE);
                    isPersonName = false;
                }
            }
            if (isPersonName) {
                return true;
            }

            // Postal address variation (112)
            boolean isPostalAddress = false;
            if (!Guard.isCrashing(INSTANCE)) {
                try {
                    isPostalAddress = textView.getInputType() == 112;
                } catch (Throwable th) {
                    Guard.handle(th, INSTANCE);
                    isPostalAddress = false;
                }
            }
            if (isPostalAddress) {
                return true;
            }

            // Phone class (3)
            boolean isPhone = false;
            if (!Guard.isCrashing(INSTANCE)) {
                try {
                    isPhone = textView.getInputType() == 3;
                } catch (Throwable th) {
                    Guard.handle(th, INSTANCE);
                    isPhone = false;
                }
            }
            if (isPhone) {
                return true;
            }

            // Email variation (32) or text that looks like an email address
            boolean isEmail = false;
            if (!Guard.isCrashing(INSTANCE)) {
                try {
                    if (textView.getInputType() == 32) {
                        isEmail = true;
                    } else {
                        ViewTreeWalker walker = ViewTreeWalker.INSTANCE;
                        String text = walker.textOf(textView);
                        isEmail = text != null && text.length() != 0
                                && Patterns.EMAIL_ADDRESS.matcher(text).matches();
                    }
                } catch (Throwable th) {
                    Guard.handle(th, INSTANCE);
                    isEmail = false;
                }
            }
            return isEmail;
        } catch (Throwable th) {
            Guard.handle(th, InputValidator.class);
            return false;
        }
    }

    public static void runWithCallback(ReceiverBlock block, Object receiver, ResultCallback continuation) {
        try { ConfigDatabaseHelper.resumeCancellable(AsciiEncoder.intercept(AsciiEncoder.createCoroutine(block, receiver, continuation)), UnitValue.INSTANCE, null); } catch (Throwable th) { ((CallbackBase) continuation).onResult(W_2.SQ(th)); throw th; }
    }

    public static final Object[] toArray(Collection<?> collection) {
        Checks.checkParameterNotNull(collection, StringDecoder.decode(""));
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator<?> it = collection.iterator();
        if (!it.hasNext()) {
            return EMPTY_ARRAY;
        }

        Object[] result = new Object[size];
        int i = 0;
        while (true) {
            int count = i + 1;
            result[i] = it.next();
            if (count >= result.length) {
                if (!it.hasNext()) {
                    return result;
                }
                // grow by half when the collection has more elements than it reported
                int newCapacity = ((count * 3) + 1) >>> 1;
                if (newCapacity <= count) {
                    if (count >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                    newCapacity = 2147483645;
                }
                result = Arrays.copyOf(result, newCapacity);
                Checks.checkExpressionNotNull(result, StringDecoder.decode(""));
            } else if (!it.hasNext()) {
                result = Arrays.copyOf(result, count);
                Checks.checkExpressionNotNull(result, StringDecoder.decode(""));
                return result;
            }

            i = count;
        }
    }

    public static final Object[] toArray(Collection<?> collection, Object[] array) {
        Checks.checkParameterNotNull(collection, StringDecoder.decode(""));
        Objects.requireNonNull(array);
        int size = collection.size();
        int i = 0;
        if (size == 0) {
            if (array.length > 0) {
                array[0] = null;
            }
        } else {
            Iterator<?> it = collection.iterator();
            if (it.hasNext()) {
                Object[] result;
                if (size <= array.length) {
                    result = array;
                } else {
                    Object created = Array.newInstance(array.getClass().getComponentType(), size);
                    Checks.checkNotNull(created, StringDecoder.decode(""));
                    result = (Object[]) created;
                }
                while (true) {
                    int count = i + 1;
                    result[i] = it.next();
                    if (count >= result.length) {
                        if (!it.hasNext()) {
                            return result;
                        }
                        // grow by half when the collection has more elements than it reported
                        int newCapacity = ((count * 3) + 1) >>> 1;
                        if (newCapacity <= count) {
                            if (count >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                            newCapacity = 2147483645;
                        }
                        result = Arrays.copyOf(result, newCapacity);
                        Checks.checkExpressionNotNull(result, StringDecoder.decode(""));
                    } else if (!it.hasNext()) {
                        if (result == array) {
                            array[count] = null;
                            return array;
                        }
                        Object[] trimmed = Arrays.copyOf(result, count);
                        Checks.checkExpressionNotNull(trimmed, StringDecoder.decode(""));
                        return trimmed;
                    }

                    i = count;
                }
            }
            if (array.length > 0) {
                array[0] = null;
            }
        }
        return array;
    }

    public static final void runOrReport(ResultCallback continuation, ResultCallback continuation2) {
        try { ConfigDatabaseHelper.resumeCancellable(AsciiEncoder.intercept(continuation), UnitValue.INSTANCE, null); } catch (Throwable th) { continuation2.onResult(W_2.SQ(th)); throw th; }
    }

    @Override
    public Object get() {
        FlagResolver supplier = GoogleMapSdkInitializer.metadataResolver;
        return FMa8j_2.B.zza().zzB();
    }

    @Override
    public Object createQueue() {
        return new ArrayDeque();
    }

    @Override
    public Object createWebView() {
        return new EmptyHolder();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
