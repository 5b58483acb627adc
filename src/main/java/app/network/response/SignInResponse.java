/*
 * Holds the sign-in server's answer: the token, the user name and a message, read through plain
 * getters. Nothing here checks which of them arrived, so callers must allow for null.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps "token", "username" and "message"; absent keys leave the fields null.
 */
public class SignInResponse {
    @SerializedName("token")
    public String token;
    @SerializedName("username")
    public String username;
    @SerializedName("message")
    public String message;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }
}
