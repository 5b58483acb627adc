package app.login;

import app.network.api.AuthService;

import c.a_2;

public final class LoginPresenterMembersInjector implements a_2<LoginPresenter> {

    /**
     * Replaces the repository; login() needs this to have run first.
     */
    public static void injectRepository(LoginPresenter instance, AuthService repository) {
        instance.repository = repository;
    }
}
