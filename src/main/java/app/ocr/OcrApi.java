package app.ocr;

import app.ocr.model.OcrResponse;

import g.b_2;
import g.r.i_2;
import g.r.j;
import g.r.m;
import g.r.o;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Both calls post a multipart image to parse/image with a language part.
 */
public interface OcrApi {


    @j
    @i_2({"apikey: YOUR_OCR_SPACE_API_KEY"})
    @m("parse/image")
    b_2<OcrResponse> parseImage(@o MultipartBody.Part file,
                                @o("language") RequestBody language);

    /**
     * This variant adds an isOverlayRequired part. OcrController uses it when vertical text is
     * enabled.
     */
    @j
    @i_2({"apikey: YOUR_OCR_SPACE_API_KEY"})
    @m("parse/image")
    b_2<OcrResponse> parseImageWithOverlay(@o MultipartBody.Part file,
                                           @o("language") RequestBody language,
                                           @o("isOverlayRequired") RequestBody overlay);
}
