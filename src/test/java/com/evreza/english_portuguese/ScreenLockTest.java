/*
 * Drives the screen-lock quiz end to end under Robolectric. A main activity from
 * FloatingBubbleTest.launch(true) supplies the lock icon, and startLock turns the service start
 * that the icon queues into a live ScreenLockService controller. screen() then broadcasts screen
 * on or off and builds whatever activity the service's receiver started from that broadcast. The
 * tests check that the quiz's correct answer matches the saved-vocabulary database, that
 * remembering a word moves it to the remember database, and that a stopped service opens nothing.
 * destroyLock tears down only a service still flagged as running, so a test that already destroyed
 * it is not destroyed again.
 */
package com.evreza.english_portuguese;

import static com.evreza.english_portuguese.FloatingBubbleTest.drawableOf;
import static com.evreza.english_portuguese.FloatingBubbleTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.util.AppUtils;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock.ScreenLockActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock.ScreenLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly launched
     * main activity.
     */
    private final MainActivity_ main = FloatingBubbleTest.launch(true);
    /**
     * Stays null until startLock runs; destroyLock reads it only when the static isRunning flag is
     * set.
     */
    private ServiceController<ScreenLockService> lock;

    @After
    public void destroyLock() {
        if (ScreenLockService.isRunning) {
            lock.destroy();
        }
    }

    /** Taps the main screen's lock icon and runs the service it starts. */
    private void startLock() {
        main.lockIcon.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenLockService.class.getName(), start.getComponent().getClassName());
        // Robolectric records the start without running the service, so create() then
        // startCommand(flags 0, startId 1) plays the system's onCreate and onStartCommand by hand.
        lock = Robolectric.buildService(ScreenLockService.class, start).create().startCommand(0, 1);
    }

    /** The screen turns on or off; returns the quiz the service's receiver opens, if any. */
    private ScreenLockActivity_ screen(String action) {
        app.sendBroadcast(new Intent(action));
        idle(0);
        Intent open = shadowOf(app).getNextStartedActivity();
        // The receiver starts the quiz from outside an activity, which needs
        // FLAG_ACTIVITY_NEW_TASK; a missing flag fails here rather than later.
        assertTrue(open == null || (open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return open == null ? null : Robolectric.buildActivity(ScreenLockActivity_.class, open).setup().get();
    }

    @Test
    public void lockIconStartsQuizAndStopsIt() {
        startLock();
        assertEquals(R.drawable.ic_screen_lock_enable, drawableOf(main.lockIcon));
        // Only screen-off opens the quiz; screen-on must leave no started activity.
        assertNull(screen(Intent.ACTION_SCREEN_ON));
        ScreenLockActivity_ quiz = screen(Intent.ACTION_SCREEN_OFF);
        String word = quiz.questionText.getText().toString();
        TextView[] answers = {quiz.answerText1, quiz.answerText2, quiz.answerText3, quiz.answerText4};
        // answerPosition is 1-based (1 to 4), so subtracting one indexes the array.
        TextView right = answers[quiz.answerPosition - 1];
        // Taking the position mod 4 picks the next slot round the ring, so it always differs from
        // the right one: position 4 gives index 0, position 2 gives index 2.
        TextView wrong = answers[quiz.answerPosition % 4];
        assertEquals(AppUtils.getSavedDatabase(app).searchWords(0, word, false).get(0).getMeaning(), right.getText());
        wrong.performClick();
        // Backgrounds are checked only after the looper is idled, so the colour change happens
        // after the click rather than inside it.
        idle(500);
        assertEquals(R.drawable.custom_tv_incorrect, shadowOf(wrong.getBackground()).getCreatedFromResId());
        right.performClick();
        idle(500);
        assertEquals(R.drawable.custom_tv_correct, shadowOf(right.getBackground()).getCreatedFromResId());
        // After the correct answer the quiz stays open briefly, and closes only once the further
        // second has been idled.
        assertFalse(quiz.isFinishing());
        idle(1000);
        assertTrue(quiz.isFinishing());

        main.lockIcon.performClick();
        assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric only records the stop request, so destroy() runs onDestroy by hand; only
        // then does the icon show the disabled drawable and screen-off open nothing.
        lock.destroy();
        assertEquals(R.drawable.ic_screen_lock_disable, drawableOf(main.lockIcon));
        assertNull(screen(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void rememberAndTooFewWords() {
        startLock();
        ScreenLockActivity_ quiz = screen(Intent.ACTION_SCREEN_OFF);
        String word = quiz.questionText.getText().toString();
        quiz.rememberButton.performClick();
        assertTrue(quiz.isFinishing());
        assertTrue(AppUtils.getSavedDatabase(app).searchWords(0, word, false).isEmpty());
        // Remember moves the word: it disappears from the saved database and appears exactly once
        // in the remember database.
        assertEquals(1, AppUtils.getRememberDatabase(app).searchWords(0, word, false).size());

        // Deleting every row with id above 3 leaves at most three words, fewer than the four
        // answers a quiz needs, so the quiz closes at once with the toast.
        AppUtils.getSavedDatabase(app).executeSql("DELETE FROM Voc WHERE id > 3");
        assertTrue(screen(Intent.ACTION_SCREEN_OFF).isFinishing());
        assertEquals(app.getString(R.string.need_4_or_more_words_to_use_the_feature), ShadowToast.getTextOfLatestToast());
    }
}
