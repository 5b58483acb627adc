package app.translate.model;

import com.google.gson.annotations.SerializedName;

/**
 * Mapped from MyMemory's responseData object; Gson fills translatedText, null when the key is
 * absent.
 */
public class ResponseData {
    @SerializedName("translatedText")
    public String translatedText;

    public String getContent(){
        return translatedText;
    }

}
