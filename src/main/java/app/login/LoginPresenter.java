/*
 * Runs sign-in for a LoginView, sending the credentials through the injected AuthService off the
 * main thread and reporting back on it.
 */
package app.login;

import app.network.api.AuthService;
import app.network.request.SignInRequest;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

    /**
     * Must be set, as DaggerLoginComponent does, before login() is called.
     */
    public AuthService repository;

    public LoginPresenter() {
    }

    public void login(String username, String password) {
        getView().showLoading();
        repository.signIn(new SignInRequest(username, password))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnTerminate(() -> getView().hideLoading())
            .subscribe(it -> getView().showLoginResult(it),
                throwable -> getView().showError(throwable));
    }
}
