/*
 * Each test builds MainActivity_ with Robolectric and idles the main looper so that posted dialogs
 * appear. The tests then check the application's setup, the collapsible menu, the first-launch
 * language chooser, the rating prompt and the intents that two menu rows send. Hawk keeps what one
 * launch stores for the next launch in the same test, which the chooser and rating tests rely on.
 * openRow lays out the menu and clicks a row by its text.
 */
package com.evreza.english_portuguese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.base.feature.dialog.LanguageDialog;
import app.dictionary.base.feature.dialog.RatingDialog;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Without the idle, work posted during start, such as dialogs, would not have run yet.
     */
    private MainActivity_ launch() {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void applicationBuildsComponentAndMainScreenShowsMenu() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The running application is the MainApplication_ subclass, which has built its component
        // and Hawk by the time the test runs.
        assertTrue(app instanceof MainApplication_);
        assertNotNull(app.getAppComponent().vocabularyDatabase());
        assertNotNull(app.getAppComponent().authService());
        assertTrue(Hawk.isBuilt());

        MainActivity_ activity = launch();
        // The menu starts with six rows; each click on moreLayout toggles between six and eight.
        assertEquals(6, activity.menuRecycler.getAdapter().getItemCount());
        activity.moreLayout.performClick();
        assertEquals(8, activity.menuRecycler.getAdapter().getItemCount());
        activity.moreLayout.performClick();
        assertEquals(6, activity.menuRecycler.getAdapter().getItemCount());
    }

    @Test
    public void languageChooserShowsOnFirstLaunchOnly() {
        ActivityController<MainActivity_> firstLaunch = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ first = firstLaunch.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is looked up by its fragment tag "main".
        DialogFragment chooser = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("main");
        assertTrue(chooser instanceof LanguageDialog);
        ListView languages = chooser.getDialog().findViewById(R.id.dialog_language_lv_languages);
        // Picking the first row stores "Portuguese" as the app language, finishes this activity
        // and starts MainActivity_ again.
        shadowOf(languages).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Portuguese", Hawk.get("languageApp"));
        assertTrue(first.isFinishing());
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), restart.getComponent().getClassName());
        firstLaunch.destroy();
        // Destroying the activity must also unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(first));

        MainActivity_ second = launch();
        // The choice stored by the first launch keeps the chooser from showing again.
        assertNull(second.getSupportFragmentManager().findFragmentByTag("main"));
    }

    @Test
    public void ratingPromptComesOnFifthLaunch() {
        // Marks the language as chosen, so the chooser cannot open and only the rating dialog is
        // in question.
        Hawk.put("isChooseLanguage", true);
        // Launches one to four show no rating dialog; the count kept between launches brings it up
        // on the fifth.
        for (int i = 1; i <= 4; i++) {
            launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertFalse(dialog instanceof RatingDialog);
        }
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent openRow(MainActivity_ activity, String title) {
        RecyclerView menu = activity.menuRecycler;
        // Laid out tall enough for all eight rows.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 2000);
        // With the height set above, every row is a laid-out child; otherwise getChildCount would
        // cover only the rows that fit.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView row = menu.getChildAt(i).findViewById(R.id.item_menu_feature_content);
            // Every row whose text matches is clicked.
            if (row.getText().toString().equals(title)) menu.getChildAt(i).findViewById(R.id.item_menu_feature_root).performClick();
        }
        // getNextStartedActivity hands out the oldest start not yet taken, or null if the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreRowsSendFeedbackMailWithTheVersionAndOpenTheStorePage() {
        Hawk.put("isChooseLanguage", true);
        MainActivity_ activity = launch();
        activity.moreLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The feedback row wraps a mailto intent in a chooser.
        Intent chooser = openRow(activity, "Report and feedback");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("[English Portuguese Dictionary]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\n App version: 1.0\n"));

        String page = "details?id=com.evreza.english_portuguese";
        // From here on, startActivity fails for intents that no activity resolves, so which store
        // link opens depends on the resolve entries added below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page)), browser);
        // With only the web address resolvable, the row opens that address.
        assertEquals("http://play.google.com/store/apps/" + page, openRow(activity, "Rate and update").getDataString());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)), browser);
        // Once the market address resolves too, it is the one chosen.
        Intent store = openRow(activity, "Rate and update");
        assertEquals("market://" + page, store.getDataString());
        // Masking keeps just the new-document bit, which must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_DOCUMENT, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    }
}
