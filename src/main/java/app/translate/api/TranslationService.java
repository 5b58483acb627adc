/*
 * Each public translate method builds a fresh Retrofit client for one translator, enqueues a
 * single asynchronous call and wraps the answer in a Reply. The Reply's read pulls the translation
 * out of that service's JSON shape. translate chooses among the translators from a stored setting,
 * and fetchGoogleDictionary uses the same Google endpoint to get word meanings instead. All
 * outcomes go to the one callback given to the constructor.
 */
package app.translate.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.translate.model.ResponseEnvelope;
import app.translate.model.TextResult;
import app.translate.model.TranslateResult;
import app.translate.model.WordMeaning;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends text to one of the four translators and reports to TranslateCallback on the main thread.
 * (Retrofit picks the main thread by itself only on Dalvik, so the executor is given here.) Every
 * base URL is read from its Hawk key on each call, so a changed setting takes effect at once.
 * A failed call goes to onFailure, an answer that cannot be read (HTTP error, error body) to
 * onException; both get the text that was sent.
 */
public class TranslationService {

    public Context context;
    /**
     * The only receiver of results; every Reply reaches it through the enclosing instance.
     */
    public TranslateCallback callback;

    public TranslationService(Context context, TranslateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A new client is built on every call, so no state is kept between requests. Retrofit throws
     * if the stored or default base URL lacks a trailing slash.
     */
    public final TranslateApi createApi(String urlKey, String defaultUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hawk.get(urlKey, defaultUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(TranslateApi.class);
    }

    public final TranslateApi googleApi() {
        return createApi("google_translate_url", "https://translate.googleapis.com/translate_a/");
    }

    /**
     * Meanings of one word from Google's dictionary part (dt=bd): the second element of the answer
     * holds [part of speech, [terms...], ...] per entry, and is null for a word with no entry.
     */
    public void fetchGoogleDictionary(final String word, String sourceCode, String targetCode) {
        googleApi().translateGoogle(sourceCode, targetCode, "bd", word, "UTF-8", "UTF-8")
                .enqueue(new Reply<JsonElement>(word) {
                    @Override
                    public void read(JsonElement body) {
                        List<WordMeaning> meanings = new ArrayList<>();
                        // A JSON null here means the word has no dictionary entry. The isJsonArray
                        // test then yields an empty list instead of an exception.
                        JsonElement dictionary = body.getAsJsonArray().get(1);
                        if (dictionary.isJsonArray()) {
                            for (JsonElement entry : dictionary.getAsJsonArray()) {
                                JsonArray item = entry.getAsJsonArray();
                                List<String> terms = new ArrayList<>();
                                for (JsonElement term : item.get(1).getAsJsonArray()) {
                                    terms.add(term.getAsString());
                                }
                                // Example: the entry ["noun", ["casa", "lar"], ...] becomes a
                                // WordMeaning of "noun" with "casa, lar".
                                meanings.add(new WordMeaning(item.get(0).getAsString(), TextUtils.join(", ", terms)));
                            }
                        }
                        // Sent even when the list is empty, so the caller always hears back once
                        // per successful response.
                        callback.onResults(meanings);
                    }
                });
    }

    /**
     * The stored "translation" index (TranslatorSpinner's order) picks the translator: 0 Google,
     * 1 MyMemory, 2 Yandex, 3 Baidu.
     */
    public void translate(String text, String sourceCode, String targetCode) {
        // An unset setting reads as 0, and any value outside 1 to 3 also falls through to Google.
        int translator = Hawk.get("translation", 0);
        if (translator == 1) {
            translateMyMemory(text, sourceCode, targetCode);
        } else if (translator == 2) {
            translateYandex(text, sourceCode, targetCode);
        } else if (translator == 3) {
            translateBaidu(text, sourceCode, targetCode);
        } else {
            translateGoogle(text, sourceCode, targetCode);
        }
    }

    /**
     * dt=t answers [[[translated, original, ...], ...], ...]: one item per sentence, joined here.
     */
    public void translateGoogle(final String text, String sourceCode, String targetCode) {
        googleApi().translateGoogle(sourceCode, targetCode, "t", text, "UTF-8", "UTF-8")
                .enqueue(new Reply<JsonElement>(text) {
                    @Override
                    public void read(JsonElement body) {
                        StringBuilder result = new StringBuilder();
                        // Example: [[["Olá. ", "Hello. "], ["Tudo bem?", "How are you?"]], ...]
                        // gives "Olá. Tudo bem?". No separator is added, so spaces come only from
                        // the service's own sentence pieces.
                        for (JsonElement sentence : body.getAsJsonArray().get(0).getAsJsonArray()) {
                            result.append(sentence.getAsJsonArray().get(0).getAsString());
                        }
                        callback.onSuccess(result.toString(), text);
                    }
                });
    }

    /**
     * The "de" address raises MyMemory's daily quota; unset, the parameter is left out.
     */
    public void translateMyMemory(final String text, String sourceCode, String targetCode) {
        // The language pair is sent as source|target, e.g. en|pt, and only the content of
        // responseData is passed on.
        createApi("mymemory_url", "https://api.mymemory.translated.net/")
                .translatePair(text, sourceCode + "|" + targetCode, Hawk.<String>get("mymemory_email"))
                .enqueue(new Reply<ResponseEnvelope>(text) {
                    @Override
                    public void read(ResponseEnvelope body) {
                        callback.onSuccess(body.getResponseData().getContent(), text);
                    }
                });
    }

    /**
     * Sends the pair as source-target, e.g. en-pt, and passes on only the first string of the text
     * list. An empty list throws inside read and becomes onException.
     */
    public void translateYandex(final String text, String sourceCode, String targetCode) {
        createApi("yandex_url", "https://translate.yandex.net/api/v1.5/tr.json/")
                .translateText(text, sourceCode + "-" + targetCode)
                .enqueue(new Reply<TextResult>(text) {
                    @Override
                    public void read(TextResult body) {
                        callback.onSuccess(body.getText().get(0), text);
                    }
                });
    }

    /**
     * Baidu signs each request: sign = md5(appid + q + salt + key), with q not URL-encoded.
     */
    public void translateBaidu(final String text, String sourceCode, String targetCode) {
        // The app id and key are read from Hawk on each call, so changed credentials take effect
        // on the next request.
        String appId = Hawk.get("baidu_appid", "BAIDU_APP_ID_PLACEHOLDER");
        String key = Hawk.get("baidu_key", "BAIDU_KEY_PLACEHOLDER");
        // The salt is the current time in milliseconds, so two requests in the same millisecond
        // share it. It enters the signature and is also sent alongside it.
        String salt = String.valueOf(System.currentTimeMillis());
        createApi("baidu_url", "https://fanyi-api.baidu.com/api/trans/vip/")
                .translateSigned(text, sourceCode, targetCode, appId, salt, Md5Utils.md5Hex(appId + text + salt + key))
                .enqueue(new Reply<TranslateResult>(text) {
                    @Override
                    public void read(TranslateResult body) {
                        // Only the first trans_result item is used; any further items are ignored.
                        callback.onSuccess(body.getTransResult().get(0).getTranslatedText(), text);
                    }
                });
    }

    /**
     * Hands the body to read; a missing body (HTTP error) or a missing field in it throws there
     * and becomes onException.
     */
    public abstract class Reply<T> implements Callback<T> {
        /**
         * The text as sent, handed back with either kind of error so the caller can tell which
         * request failed.
         */
        public String text;

        public Reply(String text) {
            this.text = text;
        }

        public abstract void read(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            try {
                // An HTTP error leaves body null, so read throws. An exception from the callback's
                // own onSuccess or onResults is also caught here and reported as onException.
                read(response.body());
            } catch (Exception e) {
                callback.onException(e, text);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Network failures and cancelled calls land here, not in onResponse.
            callback.onFailure(t, text);
        }
    }
}
