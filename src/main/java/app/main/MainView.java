package app.main;

import app.model.WordEntry;

import b.f.a.c.c_2;

import java.util.List;

/**
 * Callbacks for the word search: loading state, result list and errors.
 */
public interface MainView extends c_2 {

    void hideLoading();

    void showLoading();

    void showError(Throwable throwable);

    void showSearchResults(List<WordEntry> items);
}
