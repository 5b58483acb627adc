package app.login;

import c.b.a_2;

public final class LoginPresenterFactory implements a_2<LoginPresenter> {

    /**
     * The presenter starts with repository null until it is injected.
     */
    public static LoginPresenter create() {
        return new LoginPresenter();
    }
}
