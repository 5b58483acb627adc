/*
 * Declares the two shared objects, the vocabulary database and the sign-in service, that screen
 * components can ask the application for.
 */
package app.inject;

import app.network.api.AuthService;
import app.vocab.db.VocabularyDatabase;

/**
 * What the application hands to the screen components.
 */
public interface AppComponent {
    /**
     * The main dictionary (table Voc: id, word, shortMean).
     */
    VocabularyDatabase vocabularyDatabase();

    AuthService authService();
}
