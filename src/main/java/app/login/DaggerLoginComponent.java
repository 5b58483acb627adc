/*
 * Wires the login screen. A caller gets a builder from builder(), passes a non-null AppComponent
 * to appComponent(), and calls build() to get a LoginInjector. On injectMembers the component
 * makes a new LoginPresenter, sets its repository to the AppComponent's AuthService, and stores
 * that presenter in the activity. The only state is the AppComponent, copied from the builder when
 * the component is constructed and read on every injection, so each injectMembers call yields a
 * fresh presenter.
 */
package app.login;

import app.inject.AppComponent;
import app.network.api.AuthService;

import dagger.internal.Preconditions;

import com.evreza.english_portuguese.domain.login.LoginActivity;

public final class DaggerLoginComponent implements LoginInjector {
    /**
     * Copied from the builder by initialize; build() refuses a null value, so this is non-null
     * after construction.
     */
    public AppComponent appComponent;

    public DaggerLoginComponent(LoginComponentBuilder builder) {
        initialize(builder);
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    public static final class LoginComponentBuilder {
        public AppComponent appComponent;

        /**
         * Fails fast when appComponent() was never called, so injection never meets a null AppComponent.
         */
        public LoginInjector build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerLoginComponent(this);
            }
        }

        public LoginComponentBuilder appComponent(AppComponent appComponent) {
            // checkNotNull throws on null here, so build() sees null only when this setter was
            // never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * The presenter is filled before it is returned, so callers never get one with its repository
     * unset.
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
        this.appComponent = builder.appComponent;
    }

    public final LoginActivity injectLoginActivity(LoginActivity loginActivity) {
        LoginActivityMembersInjector.injectPresenter(loginActivity, this.createPresenter());
        return loginActivity;
    }

    public final LoginPresenter injectPresenter(LoginPresenter instance) {
        // A null authService() throws here instead of leaving repository unset.
        AuthService authService = Preconditions.checkNotNull(this.appComponent.authService(), "Cannot return null from a non-@Nullable component method");
        LoginPresenterMembersInjector.injectRepository(instance, authService);
        return instance;
    }
}
