package app.login;

import app.network.response.SignInResponse;

import b.f.a.c.c_2;

/**
 * Callbacks for the login flow: loading state, sign-in result and errors.
 */
public interface LoginView extends c_2 {

    void hideLoading();

    void showLoginResult(SignInResponse data);

    void showError(Throwable throwable);

    void showLoading();
}
