package app.login;

import com.evreza.english_portuguese.domain.login.LoginActivity;

import c.a_2;

public final class LoginActivityMembersInjector implements a_2<LoginActivity> {

    /**
     * Assigns directly, replacing any presenter already set; null is stored as is.
     */
    public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
