/*
 * Sets a LoginPresenter's repository to an AuthService. The value comes from the Provider on each
 * injectMembers call, or is passed straight to the static injectRepository, which
 * DaggerLoginComponent calls after checking the service is non-null.
 */
package app.login;

import app.network.api.AuthService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
    public final Provider<AuthService> repositoryProvider;

    public LoginPresenterMembersInjector(Provider<AuthService> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(LoginPresenter instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(LoginPresenter instance, AuthService repository) {
        instance.repository = repository;
    }
}
