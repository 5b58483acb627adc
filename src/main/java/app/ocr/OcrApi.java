/*
 * Declares the Retrofit endpoints for the remote OCR service. Both post a multipart image and a
 * language part to parse/image.
 */
package app.ocr;

import app.ocr.model.OcrResponse;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface OcrApi {


    @Multipart
    @Headers({"apikey: YOUR_OCR_SPACE_API_KEY"})
    @POST("parse/image")
    Call<OcrResponse> parseImage(@Part MultipartBody.Part file,
                                @Part("language") RequestBody language);

    /**
     * Same request plus an isOverlayRequired part. With it, the reply carries per-line overlay
     * text, which OcrController.extractText reads instead of the plain parsed text.
     */
    @Multipart
    @Headers({"apikey: YOUR_OCR_SPACE_API_KEY"})
    @POST("parse/image")
    Call<OcrResponse> parseImageWithOverlay(@Part MultipartBody.Part file,
                                           @Part("language") RequestBody language,
                                           @Part("isOverlayRequired") RequestBody overlay);
}
