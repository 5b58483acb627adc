/*
 * Gson model of a JSON object whose responseData key maps to ResponseData; the field is null when
 * that key is absent.
 */
package app.translate.model;

import com.google.gson.annotations.SerializedName;

public class ResponseEnvelope {
    @SerializedName("responseData")
    public ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }
}
