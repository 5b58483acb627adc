/*
 * Contract for filling a LoginActivity's injected fields; DaggerLoginComponent implements it.
 */
package app.login;

import com.evreza.english_portuguese.domain.login.LoginActivity;

public interface LoginInjector {
    void injectMembers(LoginActivity loginActivity);
}
