/*
 * Runs word searches for a MainView, querying the injected VocabularyDatabase off the main thread
 * and delivering results on it.
 */
package app.main;

import app.vocab.db.VocabularyDatabase;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class MainPresenter extends MvpBasePresenter<MainView> {

    public VocabularyDatabase repository;

    public MainPresenter() {

    }

    public void searchWords(String query) {
        getView().showLoading();
        // fromCallable defers the lookup until subscription, so searchByPrefix runs on the io
        // scheduler rather than the calling thread.
        rx.Observable.fromCallable(() -> repository.searchByPrefix(query))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnTerminate(() -> ifViewAttached(MainView::hideLoading))
            .subscribe(items -> ifViewAttached(v -> v.showSearchResults(items)),
                throwable -> ifViewAttached(v -> v.showError(throwable)));
    }
}
