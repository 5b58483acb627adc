package app.login;

import app.network.api.AuthService;
import app.network.request.SignInRequest;

import b.f.a.c.a_2;

public class LoginPresenter extends a_2<LoginView> {

    public AuthService repository;

    public LoginPresenter() {
    }

    /**
     * repository must be injected before this is called; the credentials go into SignInRequest
     * unchanged.
     */
    public void login(String username, String password) {
        b().showLoading();
        repository.signIn(new SignInRequest(username, password))
            .b(h.q.a_2.c())
            .a(h.k.b.a_2.a())
            .a(() -> b().hideLoading())
            .a(it -> b().showLoginResult(it),
                throwable -> b().showError(throwable));
    }
}
