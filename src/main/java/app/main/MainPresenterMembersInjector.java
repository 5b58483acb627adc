/*
 * Sets a MainPresenter's repository to a VocabularyDatabase. The value comes from the Provider on
 * each injectMembers call, or is passed straight to the static injectRepository, which
 * DaggerMainComponent calls after a null check.
 */
package app.main;

import app.vocab.db.VocabularyDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenterMembersInjector implements MembersInjector<MainPresenter> {
    public final Provider<VocabularyDatabase> repositoryProvider;

    public MainPresenterMembersInjector(Provider<VocabularyDatabase> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(MainPresenter instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(MainPresenter instance, VocabularyDatabase repository) {
        instance.repository = repository;
    }
}
