package app.login;

import app.inject.AppComponent;
import app.network.api.AuthService;

import dagger.internal.Preconditions;

import com.evreza.english_portuguese.domain.login.LoginActivity;

/**
 * Supplies LoginActivity with a new LoginPresenter whose AuthService comes from the AppComponent
 * given to the builder.
 */
public final class DaggerLoginComponent implements LoginInjector {
    public AppComponent module;

    public DaggerLoginComponent(LoginComponentBuilder builder) {
        initialize(builder);
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    public static final class LoginComponentBuilder {
        public AppComponent module;

        /**
         * Fails fast when module() was never called, so injection never meets a null AppComponent.
         */
        public LoginInjector build() {
            if (module == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerLoginComponent(this);
            }
        }

        public LoginComponentBuilder module(AppComponent module) {
            // Null is rejected here instead of failing later in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Each call builds a new presenter; none is cached or shared.
     */
    public final LoginPresenter createPresenter() {
        LoginPresenter presenter = LoginPresenterFactory.create();
        this.injectPresenter(presenter);
        return presenter;
    }

    @Override
    public void injectMembers(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    public final void initialize(LoginComponentBuilder builder) {
        this.module = builder.module;
    }

    public final LoginActivity injectLoginActivity(LoginActivity loginActivity) {
        LoginActivityMembersInjector.injectPresenter(loginActivity, this.createPresenter());
        return loginActivity;
    }

    public final LoginPresenter injectPresenter(LoginPresenter instance) {
        // A null authService() throws here instead of leaving repository unset.
        AuthService authService = Preconditions.checkNotNull(this.module.authService(), "Cannot return null from a non-@Nullable component method");
        LoginPresenterMembersInjector.injectRepository(instance, authService);
        return instance;
    }
}
