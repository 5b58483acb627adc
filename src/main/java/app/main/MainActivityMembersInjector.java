package app.main;

import c.a_2;

import com.evreza.english_portuguese.domain.main.MainActivity;

public final class MainActivityMembersInjector implements a_2<MainActivity> {

    /**
     * Assigns directly, replacing any presenter already set; null is stored as is.
     */
    public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }
}
