/*
 * Each create() or get() call returns a new LoginPresenter; nothing is cached.
 */
package app.login;

import dagger.internal.Factory;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {

    public static LoginPresenter create() {
        return new LoginPresenter();
    }

    @Override
    public LoginPresenter get() {
        return create();
    }
}
