/*
 * Wires the main screen. A caller gets a builder from builder(), gives it a non-null AppComponent,
 * and calls build() to get a MainInjector. Each injectMembers call makes a new MainPresenter, sets
 * its repository to the AppComponent's VocabularyDatabase, and stores that presenter in the
 * MainActivity. The AppComponent, copied from the builder when the component is constructed, is
 * the only state and is read on every injection.
 */
package app.main;

import app.inject.AppComponent;
import app.vocab.db.VocabularyDatabase;

import dagger.internal.Preconditions;

import com.evreza.english_portuguese.domain.main.MainActivity;

public final class DaggerMainComponent implements MainInjector {
    /**
     * Copied from the builder by initialize; build() refuses a null value, so this is non-null
     * after construction.
     */
    public AppComponent appComponent;

    public DaggerMainComponent(MainComponentBuilder builder) {
        initialize(builder);
    }

    public static MainComponentBuilder builder() {
        return new MainComponentBuilder();
    }

    public static final class MainComponentBuilder {
        public AppComponent appComponent;

        /**
         * Fails fast when appComponent() was never called, so injection never meets a null AppComponent.
         */
        public MainInjector build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerMainComponent(this);
            }
        }

        public MainComponentBuilder appComponent(AppComponent appComponent) {
            // checkNotNull throws on null here, so build() sees null only when this setter was
            // never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * The presenter is filled before it is returned, so callers never get one without a
     * repository.
     */
    public final MainPresenter createPresenter() {
        MainPresenter presenter = MainPresenterFactory.create();
        this.injectPresenter(presenter);
        return presenter;
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    public final void initialize(MainComponentBuilder builder) {
        this.appComponent = builder.appComponent;
    }

    public final MainActivity injectMainActivity(MainActivity mainActivity) {
        MainActivityMembersInjector.injectPresenter(mainActivity, this.createPresenter());
        return mainActivity;
    }

    public final MainPresenter injectPresenter(MainPresenter instance) {
        // A null vocabularyDatabase() throws here instead of leaving repository unset.
        VocabularyDatabase database = Preconditions.checkNotNull(this.appComponent.vocabularyDatabase(), "Cannot return null from a non-@Nullable component method");
        MainPresenterMembersInjector.injectRepository(instance, database);
        return instance;
    }
}
