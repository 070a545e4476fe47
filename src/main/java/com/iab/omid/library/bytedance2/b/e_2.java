/*
 * Builds script strings that call named commands with arguments, and loads them into a WebView.
 * Each public helper picks a command and an argument list, then calls a(WebView, String,
 * Object...). That method joins fixed pieces around the command, writes the arguments with
 * a(StringBuilder, Object[]) and passes the text to a(WebView, StringBuilder). The last step runs
 * loadUrl on the thread that owns the view, posting to its handler when called from another
 * looper. One shared instance is returned by a().
 */
package com.iab.omid.library.bytedance2.b;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iab.omid.library.bytedance2.adsession.ErrorType;

import org.json.JSONObject;

/**
 * Имеет методы для передачи команд в веб-вью
 */
public class e_2 {
    //Это синглтоновый класс
    private static e_2 a = new e_2();

    private e_2() {
    }

    /**
     * Возвращает единственный экземпляр
     */
    public static final e_2 a() {
        return a;
    }

    /**
     * Отправляет команду без аргументов
     */
    public void a(WebView webView) {
        a(webView, BarcodeHelper.decode(""), new Object[0]);
    }

    /**
     * Отправляет команду с одним числовым аргументом
     */
    public void a(WebView webView, float volume) {
        a(webView, BarcodeHelper.decode(""), volume);
    }

    public void a(WebView webView, ErrorType error, String message) {
        a(webView, BarcodeHelper.decode(""), error.toString(), message);
    }

    /**
     * Подставляет ключ и значение в шаблон скрипта и загружает его
     */
    public void a(WebView webView, String key, String value) {
        // Nothing is sent when key is null or value is null or empty. The template pieces are
        // replaced in order, key first and then value.
        if (key != null && !TextUtils.isEmpty(value)) {
            a(webView, BarcodeHelper.decode("")
                    .replace(BarcodeHelper.decode(""), key)
                    .replace(BarcodeHelper.decode(""), value));
        }
    }

    public void a(WebView webView, String eventType, JSONObject jsonObject) {
        // With no JSON payload the command is sent with the event type as its only argument, so
        // the script gets one argument instead of two.
        if (jsonObject != null) {
            a(webView, BarcodeHelper.decode(""), eventType, jsonObject);
        } else {
            a(webView, BarcodeHelper.decode(""), new Object[]{eventType});
        }
    }

    public void a(WebView webView,
                  String eventType,
                  JSONObject json1,
                  JSONObject json2,
                  JSONObject adViewInfo) {
        a(webView, BarcodeHelper.decode(""),
                eventType, json1, json2, adViewInfo);
    }

    /**
     * Собирает строку вызова команды и её аргументов
     */
    public void a(WebView webView, String command, Object... args) {

        // A null view sends nothing. The command name is instead passed, with a fixed prefix, to
        // the one-argument a method of the d.c class.
        if (webView != null) {
            //Создаём стринг билдер на 128 символов
            StringBuilder stringBuilder = new StringBuilder(128);

            //Собрали по кусочкам
            stringBuilder.append(BarcodeHelper.decode(""));
            stringBuilder.append(command);
            stringBuilder.append(BarcodeHelper.decode(""));
            a(stringBuilder, args);
            stringBuilder.append(BarcodeHelper.decode(""));

            //Грузим готовый скрипт
            a(webView, stringBuilder);

            //Иначе пишем в лог
        } else {

            com.iab.omid.library.bytedance2.d.c.a(BarcodeHelper.decode("") + command);
        }

    }

    /**
     * Expects a non-null view, which the varargs overload checks before calling here.
     */
    public void a(WebView webView, StringBuilder stringBuilder) {


            final String script = stringBuilder.toString();
            Handler handler = webView.getHandler();

            // WebView calls must run on the thread that owns the view, so a call from another
            // looper is posted to the view's handler. With no handler, as for a view that is not
            // attached, or when already on that looper, the script loads at once.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script);
                    }
                });
            } else {
                webView.loadUrl(script);
            }
        }


    public void a(WebView webView, JSONObject jsonObject) {
        a(webView, BarcodeHelper.decode(""), new Object[]{jsonObject});
    }

    public void a(StringBuilder sb, Object[] args) {
        // Example: args {"x", null, 5} give "x" in quotes, an empty quoted pair for null, and 5
        // through toString, each followed by the separator.
        if (args != null && args.length > 0) {
            int length = args.length;

            int loopIndex = 0;
            while (loopIndex < length) {
                Object arg = args[loopIndex];
                if (arg != null) {
                    if (arg instanceof String) {
                        String argString = arg.toString();
                        //Строки с этим префиксом вставляются без кавычек
                        if (argString.startsWith(BarcodeHelper.decode(""))) {
                            sb.append(argString);
                        } else {
                            sb.append('\"');
                            sb.append(argString);
                            sb.append('\"');
                        }
                    } else {
                        // Other types, such as numbers, booleans or JSONObject, are added through
                        // toString, so a JSON object arrives as literal JSON text without quotes.
                        sb.append(arg);
                    }
                } else {
                    sb.append('\"');
                    sb.append('\"');
                }
                sb.append(BarcodeHelper.decode(""));
                loopIndex++;
            }
            // Cuts one character from the end. This runs only after at least one argument and its
            // separator have been written.
            sb.setLength(sb.length() - 1);
        }
    }

    public boolean a(WebView webView, String url) {
        // Returns false without loading when the view is null or the url is null or empty.
        // Otherwise it loads the url behind a fixed prefix and returns true.
        if (webView == null || TextUtils.isEmpty(url)) {
            return false;
        }
        webView.loadUrl(BarcodeHelper.decode("") + url);
        return true;
    }

    public void b(WebView webView) {
        a(webView, BarcodeHelper.decode(""), new Object[0]);
    }

    public void b(WebView webView, String message) {
        a(webView, BarcodeHelper.decode(""), new Object[]{message});
    }

    public void b(WebView webView, @NonNull JSONObject jsonObject) {
        a(webView, BarcodeHelper.decode(""), new Object[]{jsonObject});
    }

    public void c(WebView webView) {
        a(webView, BarcodeHelper.decode(""), new Object[0]);
    }

    public void c(WebView webView, String text) {
        a(webView, BarcodeHelper.decode(""), new Object[]{text});
    }

}
