/*
 * Callbacks that MainPresenter invokes on the main thread for loading state, search results and
 * errors.
 */
package app.main;

import app.model.WordEntry;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface MainView extends MvpView {

    void hideLoading();

    void showLoading();

    void showError(Throwable throwable);

    void showSearchResults(List<WordEntry> items);
}
