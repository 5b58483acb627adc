package com.hannesdorfmann.mosby3.mvp;

import java.lang.ref.WeakReference;

/**
 * Stand-in for Mosby 3's MvpBasePresenter (com.hannesdorfmann.mosby3:mvp), whose served build needs
 * the pre-AndroidX support library. Holds the attached view weakly, so a presenter never keeps a
 * destroyed activity alive.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    public interface ViewAction<V> {
        void run(V view);
    }

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Null when no view is attached.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Runs the action only while a view is attached; otherwise it is dropped.
     */
    protected final void ifViewAttached(ViewAction<V> action) {
        V view = getView();
        if (view != null) {
            action.run(view);
        }
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
