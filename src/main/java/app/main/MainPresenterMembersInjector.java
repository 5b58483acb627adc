package app.main;

import app.vocab.db.VocabularyDatabase;

import c.a_2;

public final class MainPresenterMembersInjector implements a_2<MainPresenter> {

    /**
     * Replaces the repository; searchWords() needs this to have run first.
     */
    public static void injectRepository(MainPresenter instance, VocabularyDatabase repository) {
        instance.repository = repository;
    }
}
