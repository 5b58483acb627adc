/*
 * Sets a LoginActivity's presenter field. injectMembers asks the Provider for a presenter on every
 * call, while the static injectPresenter takes one directly; DaggerLoginComponent uses the static
 * form with a presenter it built itself.
 */
package app.login;

import com.evreza.english_portuguese.domain.login.LoginActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    public final Provider<LoginPresenter> presenterProvider;

    public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
