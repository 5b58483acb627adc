package app.main;

import c.b.a_2;

public final class MainPresenterFactory implements a_2<MainPresenter> {

    /**
     * The presenter starts with repository null until it is injected.
     */
    public static MainPresenter create() {
        return new MainPresenter();
    }
}
