/*
 * Each create() or get() call returns a new MainPresenter; nothing is cached.
 */
package app.main;

import dagger.internal.Factory;

public final class MainPresenterFactory implements Factory<MainPresenter> {

    public static MainPresenter create() {
        return new MainPresenter();
    }

    @Override
    public MainPresenter get() {
        return create();
    }
}
