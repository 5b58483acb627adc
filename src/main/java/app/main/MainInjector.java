/*
 * Contract for filling a MainActivity's injected fields; DaggerMainComponent implements it.
 */
package app.main;

import com.evreza.english_portuguese.domain.main.MainActivity;

public interface MainInjector {
    void injectMembers(MainActivity mainActivity);
}
