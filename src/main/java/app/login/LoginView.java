/*
 * Callbacks that LoginPresenter invokes on the main thread for loading, the sign-in result, and
 * errors.
 */
package app.login;

import app.network.response.SignInResponse;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface LoginView extends MvpView {

    void hideLoading();

    void showLoginResult(SignInResponse data);

    void showError(Throwable throwable);

    void showLoading();
}
