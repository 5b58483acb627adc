/*
 * A Mosby MVP activity that signs a user in through LoginPresenter and shows the outcome in a
 * result line. The order is fixed: application is assigned, setupComponent injects the presenter,
 * createPresenter hands it to Mosby, and setupScreen finds the views that the LoginView callbacks
 * write to. A tap sends both fields to the presenter, which drives showLoading, hideLoading and
 * then showLoginResult or showError.
 */
package com.evreza.english_portuguese.domain.login;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.login.DaggerLoginComponent;
import app.login.LoginPresenter;
import app.login.LoginView;
import app.network.response.SignInResponse;

import com.evreza.english_portuguese.MainApplication;
import com.evreza.english_portuguese.R;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;

/**
 * Signs in with the typed user name and password. The presenter field is filled by setupComponent's
 * injection, which LoginActivity_ runs before onCreate asks createPresenter for it.
 */
@SuppressLint("Registered")
public class LoginActivity extends MvpActivity<LoginView, LoginPresenter> implements LoginView {

    public LoginPresenter presenter;
    public MainApplication application;

    public EditText userNameInput;
    public EditText passwordInput;
    public ProgressBar loadingBar;
    public TextView resultText;

    /**
     * Needs application to be set first; LoginActivity_.injectDependencies assigns it just before
     * calling this.
     */
    public void setupComponent() {
        // Builds the login component on the application's shared component, so whatever it draws
        // from AppComponent is the application's single instance.
        DaggerLoginComponent.builder().appComponent(application.getAppComponent()).build().injectMembers(this);
    }

    /**
     * LoginActivity_ binds only the sign-in view, so the inputs and result views are found here.
     */
    public void setupScreen() {
        userNameInput = findViewById(R.id.activity_login_edt_user_name);
        passwordInput = findViewById(R.id.activity_login_edt_password);
        loadingBar = findViewById(R.id.activity_login_pb_loading);
        resultText = findViewById(R.id.activity_login_tv_result);
    }

    public void onTestClick() {
        // Both fields are sent as typed, with no trimming and no check for empty input.
        presenter.login(userNameInput.getText().toString(), passwordInput.getText().toString());
    }

    @Override
    public LoginPresenter createPresenter() {
        // Returns whatever injection stored; this is null if setupComponent has not run.
        return presenter;
    }

    @Override
    public void showLoading() {
        // Clears the last result so an old message is not shown beside the spinner.
        resultText.setText("");
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoginResult(SignInResponse data) {
        resultText.setText(getString(R.string.login_signed_in, data.getUsername()));
    }

    @Override
    public void showError(Throwable throwable) {
        resultText.setText(getString(R.string.login_failed, throwable.getMessage()));
    }
}
