package com.hannesdorfmann.mosby3.mvp;

/**
 * Stand-in for Mosby 3's MvpPresenter (com.hannesdorfmann.mosby3:mvp), whose served build needs the
 * pre-AndroidX support library. A presenter is attached to its view while the view lives.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
