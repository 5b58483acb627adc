/*
 * Sets a MainActivity's presenter field. injectMembers pulls a presenter from the Provider on each
 * call, while the static injectPresenter takes one directly, which is the form DaggerMainComponent
 * uses.
 */
package app.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.evreza.english_portuguese.domain.main.MainActivity;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    public final Provider<MainPresenter> presenterProvider;

    public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }
}
