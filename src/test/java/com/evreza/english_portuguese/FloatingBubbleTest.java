/*
 * Helpers launch MainActivity_ offline with the overlay permission given or refused, open the
 * settings dialog from the menu, drive the colour picker with touch events, and build
 * FloatingLearnVocService from the start intent the learn icon sends. The tests check that
 * settings are loaded, cancelled and saved into Hawk and reloaded by a running bubble. They also
 * cover the permission detour, the timed show-speak-meaning-blank cycle, the tap, double-tap and
 * drag gestures, and the stop when no words are saved. Time moves only through idle, so every
 * delay in the service is stepped explicitly.
 */
package com.evreza.english_portuguese;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.model.WordEntry;
import app.ui.dialog.SettingFragment;
import app.util.AppUtils;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.floating_show.FloatingLearnVocService;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The learning settings and the floating word bubble. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBubbleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startBubble; destroyBubble destroys it after a test while
     * FloatingLearnVocService.serviceAlive still reports the service as running.
     */
    private ServiceController<FloatingLearnVocService> bubble;

    /** As the system does once a service has stopped itself. */
    @After
    public void destroyBubble() {
        if (FloatingLearnVocService.serviceAlive) {
            bubble.destroy();
        }
    }

    static void idle(long millis) {
        // idleFor advances the looper clock by millis and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The main screen, offline so that words are spoken by the TTS engine alone. */
    static MainActivity_ launch(boolean overlayAllowed) {
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        // A null active network makes the device offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Hawk.put("isChooseLanguage", true);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle(0);
        return main;
    }

    /** The menu's "Settings" entry, then the given buttons of the dialog. */
    private static SettingFragment settings(MainActivity_ main, int... buttons) {
        // Adapter position 3 is the Settings row; its dialog is found under the empty tag.
        main.menuRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(0);
        SettingFragment dialog = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("");
        for (int id : buttons) {
            // Buttons are clicked in the given order, for example a minus step and then stop.
            dialog.getView().findViewById(id).performClick();
        }
        idle(0);
        return dialog;
    }

    /** In the colour picker: hue 180 (mid bar), full saturation and brightness. */
    private static void pickCyan(View colorImage, int button) {
        colorImage.performClick();
        idle(0);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        // Presses down and lifts at the vertical middle of the hue bar.
        touch(hue, 0, 1, hue.getMeasuredHeight() / 2f, 1, hue.getMeasuredHeight() / 2f);
        // The picker clamps coordinates far past the right edge and at the top to full saturation
        // and brightness, which with the mid hue gives Color.CYAN.
        touch(picker.findViewById(R.id.ambilwarna_viewSatBri), 0, 9999, 0, 9999, 0);
        picker.getButton(button).performClick();
        idle(0);
    }

    /** Down at (x0, y0), moved to and lifted at (x, y). */
    private static void touch(View view, long time, float x0, float y0, float x, float y) {
        // All three events share the down time; the move comes 20 ms and the up 50 ms after it, so
        // each call is one short press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static int drawableOf(ImageView icon) {
        // Returns the resource id that the icon's drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private FloatingLearnVocService startBubble(MainActivity_ main) {
        // The click only records a service start, so the test builds the service from that intent
        // and runs onCreate and onStartCommand with flags 0 and start id 1.
        main.learnIcon.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatingLearnVocService.class.getName(), start.getComponent().getClassName());
        bubble = Robolectric.buildService(FloatingLearnVocService.class, start).create().startCommand(0, 1);
        idle(0);
        return bubble.get();
    }

    @Test
    public void settingsLoadCancelAndSave() {
        Hawk.put("timeReset", 30);
        Hawk.put("showIpa", true);
        MainActivity_ main = launch(true);
        FloatingLearnVocService service = startBubble(main);
        // Stop leaves without saving, so the minus step is lost and timeReset stays 30.
        settings(main, R.id.dialog_setting_bt_time_reset_minus, R.id.dialog_setting_btn_stop);
        assertEquals(30, (int) Hawk.get("timeReset"));

        SettingFragment dialog = settings(main, R.id.dialog_setting_bt_time_display_minus, R.id.dialog_setting_bt_text_size_plus);
        // Reopened, the dialog shows the stored values, then 9 and 15 after one press each of
        // display minus and size plus. speakWord and speakMean read true and false, and showIpa
        // true as stored.
        assertEquals("30 9 15 true false true", dialog.timeResetText.getText() + " " + dialog.timeDisplayText.getText() + " "
                + dialog.textSizeText.getText() + " " + dialog.speakWordCheck.isChecked() + " "
                + dialog.speakMeanCheck.isChecked() + " " + dialog.showIpaCheck.isChecked());
        pickCyan(dialog.bgColorImage, AlertDialog.BUTTON_POSITIVE);
        pickCyan(dialog.textColorImage, AlertDialog.BUTTON_POSITIVE);
        // Each click toggles its box: speak word goes to false and speak meaning to true, as the
        // saved list below expects.
        dialog.speakWordCheck.performClick();
        dialog.speakMeanCheck.performClick();
        // Start stores every setting and closes the dialog.
        dialog.getView().findViewById(R.id.dialog_setting_btn_start).performClick();
        idle(0);
        assertFalse(dialog.isAdded());
        assertEquals(Arrays.asList(30, 9, 15, Color.CYAN, Color.CYAN, false, true, true), Arrays.asList(Hawk.get("timeReset"),
                Hawk.get("timeDisplay"), Hawk.get("textSize"), Hawk.get("bgColor"), Hawk.get("textColor"),
                Hawk.get("speakWord"), Hawk.get("speakMean"), Hawk.get("showIpa")));
        // The running bubble has reloaded them.
        assertTrue(service.textSize == 15 && service.bgColor == Color.CYAN && service.speakMean);
    }

    @Test
    public void learnIconStartsAndStopsBubble() {
        // With display 4 and reset 2, the cycle traced below is: the word at 0 ms, spoken by 1000,
        // its meaning added by 2000, cleared by 4000, and the next word by 6000.
        Hawk.put("timeDisplay", 4);
        Hawk.put("timeReset", 2);
        Hawk.put("bgColor", Color.BLUE);
        MainActivity_ main = launch(false);
        // Without the overlay permission, the click explains the need and sends the user to the
        // system screen instead of starting the bubble.
        main.learnIcon.performClick();
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.permission), shadowOf(explain).getMessage().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, screen.getAction());
        assertEquals("package:" + main.getPackageName(), screen.getDataString());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        FloatingLearnVocService service = startBubble(main);
        assertEquals(R.drawable.ic_remind_words_enable, drawableOf(main.learnIcon));
        assertEquals(main.getString(R.string.note_floating_learn), ShadowToast.getTextOfLatestToast());
        WordEntry word = service.currentWord;
        // The text shows the word and its type, with dots removed from the type; for example, a
        // type "n." gives "word (n)".
        assertEquals(word.getWord() + " (" + word.getType().replace(".", "") + ")", service.wordText.getText().toString());
        assertEquals(Color.BLUE, ((ColorDrawable) service.wordText.getBackground()).getColor());
        idle(1000);
        assertEquals(word.getWord(), shadowOf(service.tts).getLastSpokenText());
        idle(1000);
        assertTrue(service.wordText.getText().toString().endsWith("\n" + word.getMeaning()));
        idle(2000);
        assertEquals("", service.wordText.getText().toString());
        idle(2000);
        assertTrue(service.wordText.getText().toString().startsWith(service.currentWord.getWord()));
        // Its notification opens the main screen.
        PendingIntent open = shadowOf(service).getLastForegroundNotification().contentIntent;
        // The notification's intent must be immutable and must resolve to an activity.
        assertTrue(shadowOf(open).isImmutable());
        assertNotNull(app.getPackageManager().resolveActivity(shadowOf(open).getSavedIntent(), 0));

        main.learnIcon.performClick();
        // The second click stops the service; bubble.destroy then does what the system would.
        assertEquals(FloatingLearnVocService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        bubble.destroy();
        assertFalse(main.floatingEnabled);
        assertEquals(R.drawable.ic_remind_words_disable, drawableOf(main.learnIcon));
    }

    @Test
    public void tapDeletesDoubleTapTranslatesDropStops() {
        FloatingLearnVocService service = startBubble(launch(true));
        View view = service.bubbleView;
        String word = service.currentWord.getWord();
        // A single press, followed by 300 ms without a second one, deletes the shown word and
        // leaves four saved words.
        touch(view, 0, 5, 5, 5, 5);
        idle(300);
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(4, AppUtils.getSavedDatabase(app).searchWords(0, null, false).size());

        // Two presses 150 ms apart open WordTranslateActivity_ for the word in a new, cleared
        // task.
        touch(view, 1000, 5, 5, 5, 5);
        touch(view, 1150, 5, 5, 5, 5);
        idle(300);
        Intent translate = shadowOf(app).getNextStartedActivity();
        assertEquals(WordTranslateActivity_.class.getName(), translate.getComponent().getClassName());
        assertEquals(word, translate.getStringExtra("word"));
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, translate.getFlags() & newTask);

        // Dropped aside, the bubble stays there; dropped at the bottom centre, the service stops.
        int centreX = service.screenWidth / 2;
        // Dragged 60 px right and 100 px down from the centre, the bubble's x follows by 60 and
        // the service keeps running.
        touch(view, 2000, centreX, 100, centreX + 60, 200);
        assertFalse(service.bubbleParams.x != 60 || shadowOf(service).isStoppedBySelf());
        // Released 5 px above the bottom edge at the centre, the bubble closes the service with a
        // toast.
        touch(view, 3000, centreX, 100, centreX, service.screenHeight - 5);
        assertEquals(app.getString(R.string.close), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutSavedWordsBubbleStops() {
        // With the Voc table emptied, the service reports size 0 and stops itself.
        AppUtils.getSavedDatabase(app).executeSql("DELETE FROM Voc");
        FloatingLearnVocService service = startBubble(launch(true));
        assertTrue(ShadowToast.showedToast("size = 0"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
