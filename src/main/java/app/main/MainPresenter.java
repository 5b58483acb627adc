package app.main;

import app.vocab.db.VocabularyDatabase;

import b.f.a.c.a_2;

public class MainPresenter extends a_2<MainView> {

    public VocabularyDatabase repository;

    public MainPresenter() {

    }

    /**
     * repository must be injected before the search runs; the query reaches searchByPrefix
     * unchanged, with no trimming or empty check.
     */
    public void searchWords(String query) {
        b().showLoading();
        h.c_2.a(() -> repository.searchByPrefix(query))
            .b(h.q.a_2.c())
            .a(h.k.b.a_2.a())
            .a(() -> a(MainView::hideLoading))
            .a(items -> a(v -> v.showSearchResults(items)),
                throwable -> a(v -> v.showError(throwable)));
    }
}
