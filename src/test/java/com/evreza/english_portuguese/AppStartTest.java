package com.evreza.english_portuguese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.dictionary.base.feature.dialog.LanguageDialog;
import app.dictionary.base.feature.dialog.RatingDialog;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private MainActivity_ launch() {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void applicationBuildsComponentAndMainScreenShowsMenu() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication_);
        assertNotNull(app.getAppComponent().vocabularyDatabase());
        assertNotNull(app.getAppComponent().authService());
        assertTrue(Hawk.isBuilt());

        MainActivity_ activity = launch();
        assertEquals(6, activity.menuRecycler.getAdapter().getItemCount());
        activity.moreLayout.performClick();
        assertEquals(8, activity.menuRecycler.getAdapter().getItemCount());
        activity.moreLayout.performClick();
        assertEquals(6, activity.menuRecycler.getAdapter().getItemCount());
    }

    @Test
    public void languageChooserShowsOnFirstLaunchOnly() {
        MainActivity_ first = launch();
        DialogFragment chooser = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("main");
        assertTrue(chooser instanceof LanguageDialog);
        ListView languages = chooser.getDialog().findViewById(R.id.dialog_language_lv_languages);
        shadowOf(languages).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Portuguese", Hawk.get("languageApp"));
        assertTrue(first.isFinishing());
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), restart.getComponent().getClassName());

        MainActivity_ second = launch();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("main"));
    }

    @Test
    public void ratingPromptComesOnFifthLaunch() {
        Hawk.put("isChooseLanguage", true);
        for (int i = 1; i <= 4; i++) {
            launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertFalse(dialog instanceof RatingDialog);
        }
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
