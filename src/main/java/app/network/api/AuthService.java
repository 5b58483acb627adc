/*
 * Retrofit interface whose one call posts a SignInRequest as JSON and emits the parsed
 * SignInResponse.
 */
package app.network.api;

import app.network.request.SignInRequest;
import app.network.response.SignInResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The sign-in server, reached at the "auth_url" setting.
 */
public interface AuthService {
    @POST("signin")
    Observable<SignInResponse> signIn(@Body SignInRequest request);
}
