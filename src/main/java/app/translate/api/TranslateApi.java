/*
 * Retrofit interface declaring four GET calls to translation endpoints, each resolved against the
 * client's base URL. Every method returns a Call that sends nothing until it is executed or
 * enqueued.
 */
package app.translate.api;

import app.translate.model.ResponseEnvelope;
import app.translate.model.TextResult;
import app.translate.model.TranslateResult;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TranslateApi {
    @GET("translate?key=YANDEX_API_KEY_PLACEHOLDER")
    Call<TextResult> translateText(@Query("text") String text, @Query("lang") String lang);

    @GET("single?client=gtx")
    Call<JsonElement> translateGoogle(@Query("sl") String sourceLang, @Query("tl") String targetLang, @Query("dt") String dataType, @Query("q") String query, @Query("ie") String inputEncoding, @Query("oe") String outputEncoding);

    @GET("get?")
    Call<ResponseEnvelope> translatePair(@Query("q") String query, @Query("langpair") String langPair, @Query("de") String email);

    /**
     * Salt and sign are sent exactly as passed; Retrofit computes neither.
     */
    @GET("translate?")
    Call<TranslateResult> translateSigned(@Query("q") String query, @Query("from") String from, @Query("to") String to, @Query("appid") String appId, @Query("salt") String salt, @Query("sign") String sign);
}
