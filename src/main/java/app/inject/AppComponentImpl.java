/*
 * Builds the application component from an AppModule. The builder insists on a module, the
 * constructor wraps each AppModule factory in a DoubleCheck provider, and the two accessors read
 * through those providers. Each object is therefore made once and every caller shares it.
 */
package app.inject;

import app.network.api.AuthService;
import app.vocab.db.VocabularyDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each object is created by AppModule on its first request and then shared, so nothing is built
 * while MainApplication is still starting.
 */
public final class AppComponentImpl implements AppComponent {
    public Provider<VocabularyDatabase> vocabularyDatabaseProvider;
    public Provider<AuthService> authServiceProvider;

    public AppComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppModule module;

        public Builder appModule(AppModule module) {
            // A null module fails here with a NullPointerException. Never calling appModule fails
            // later, in build, with IllegalStateException.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }
    }

    public final void initialize(Builder builder) {
        final AppModule module = builder.module;
        // Method references defer the work: AppModule runs only on the first get, and DoubleCheck
        // keeps that first result for all later calls and threads.
        this.vocabularyDatabaseProvider = DoubleCheck.provider(module::provideVocabularyDatabase);
        this.authServiceProvider = DoubleCheck.provider(module::provideAuthService);
    }

    @Override
    public VocabularyDatabase vocabularyDatabase() {
        return vocabularyDatabaseProvider.get();
    }

    @Override
    public AuthService authService() {
        return authServiceProvider.get();
    }
}
