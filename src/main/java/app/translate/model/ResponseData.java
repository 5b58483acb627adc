package app.translate.model;

/**
 * Mapped from the responseData object, but it declares no fields for Gson to fill.
 */
public class ResponseData {

    public String getContent(){
        // Always fails with a NullPointerException
        throw null;
    }

}
