/*
 * Holds the sign-in credentials. SerializedName fixes the JSON keys, so renaming the Java fields
 * leaves the request unchanged.
 */
package app.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * Sent as the JSON body {"username": ..., "password": ...}.
 */
public class SignInRequest {
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;

    public SignInRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
