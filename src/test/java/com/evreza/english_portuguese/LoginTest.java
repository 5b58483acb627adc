/*
 * Drives the login screen under Robolectric against a local sign-in server that is started before
 * each test and stopped after it. open() builds and resumes the screen. signIn() types the
 * credentials, taps the sign-in view and polls the main looper until the result text is filled.
 * The server's URL is put into Hawk before any screen opens. The last test calls the generated
 * Dagger component directly, to check how it rejects a missing or null dependency.
 */
package com.evreza.english_portuguese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.inject.AppComponent;
import app.login.DaggerLoginComponent;
import app.network.api.AuthService;
import app.vocab.db.VocabularyDatabase;

import com.evreza.english_portuguese.domain.login.LoginActivity;
import com.evreza.english_portuguese.domain.login.LoginActivity_;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SignInServer server;

    @Before
    public void startServer() throws Exception {
        server = (SignInServer) new SignInServer().start();
        // Read when the component first hands out the AuthService, i.e. when the screen opens.
        Hawk.put("auth_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private LoginActivity_ open() {
        // setup() runs the activity up to resumed and visible, and the idle then runs whatever it
        // posted to the main looper while opening, so injection and click listeners are in place
        // before a test inspects them.
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String signIn(LoginActivity activity, String user, String password) throws InterruptedException {
        activity.userNameInput.setText(user);
        activity.passwordInput.setText(password);
        activity.findViewById(R.id.tv_test).performClick();
        // Right after the click, the bar is shown and the text is empty even on a second call. The
        // click therefore clears the previous answer, which is what lets the poll below wait for a
        // new one.
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        assertEquals("", activity.resultText.getText().toString());
        // The request answers off the main thread. This polls up to 200 times at 25 ms, about five
        // seconds, and each idle delivers what the callback posted back. A timeout is not reported
        // here; it surfaces in the GONE check or the returned text.
        for (int i = 0; i < 200 && activity.resultText.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        return activity.resultText.getText().toString();
    }

    @Test
    public void openingInjectsPresenterWithTheAuthService() {
        LoginActivity_ activity = open();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // assertSame shows the presenter holds the very AuthService instance the application
        // component hands out, not a second one built for the screen.
        assertSame(app.getAppComponent().authService(), activity.presenter.repository);
        assertSame(activity, activity.presenter.getView());
        assertTrue(activity.findViewById(R.id.tv_test).hasOnClickListeners());
        assertSame(activity.findViewById(R.id.activity_login_edt_user_name), activity.userNameInput);
        assertSame(activity.findViewById(R.id.activity_login_edt_password), activity.passwordInput);
    }

    @Test
    public void signingInShowsTheServersAnswerOrItsRefusal() throws Exception {
        LoginActivity_ activity = open();
        assertEquals("Signed in as alice", signIn(activity, "alice", "secret"));
        // Empty fields still reach the server and come back as HTTP 401; the screen does not
        // refuse them first. All three calls reuse one activity.
        assertEquals("Sign-in failed: HTTP 401 Unauthorized", signIn(activity, "alice", ""));
        assertEquals("Sign-in failed: HTTP 401 Unauthorized", signIn(activity, "", "secret"));
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        // The URL in Hawk now names a closed port, so the connection attempt itself fails.
        server.stop();
        String result = signIn(open(), "alice", "secret");
        // Passing result as the message shows the actual text if the prefix does not match.
        assertTrue(result, result.startsWith("Sign-in failed: Failed to connect to /127.0.0.1"));
    }

    @Test
    public void componentRefusesMissingOrNullParts() {
        try {
            // Building without an AppComponent throws IllegalStateException, while passing null to
            // the setter throws NullPointerException at once.
            DaggerLoginComponent.builder().build();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("app.inject.AppComponent must be set", expected.getMessage());
        }
        try {
            DaggerLoginComponent.builder().appComponent(null);
            fail();
        } catch (NullPointerException expected) {
        }
        AppComponent noAuth = new AppComponent() {
            @Override
            public VocabularyDatabase vocabularyDatabase() {
                return null;
            }

            @Override
            public AuthService authService() {
                return null;
            }
        };
        // A bare activity is enough, because injection fails on the null AuthService before any of
        // its fields are touched.
        LoginActivity activity = new LoginActivity();
        try {
            DaggerLoginComponent.builder().appComponent(noAuth).build().injectMembers(activity);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Cannot return null from a non-@Nullable component method", expected.getMessage());
        }
    }
}
