/*
 * Tests text translation against a local TranslateServer started for each test. setUp writes the
 * server's URL under all four translator URL keys in Hawk, so every backend answers from it, and
 * stores a Baidu key equal to the server's constructor argument. Translation runs off the main
 * thread, so waitFor polls a condition while draining the main looper. Results are read either
 * from the activity's views or from a TranslationService callback. The tests cover the menu and
 * search-shortcut entries, the language swap, retranslation when the spinner changes, empty and
 * failed input, and each translator's request and response shape.
 */
package com.evreza.english_portuguese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.translate.api.TranslateCallback;
import app.translate.api.TranslationService;
import app.translate.model.WordMeaning;
import app.util.AppUtils;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.text_translate.TextTranslateActivity_;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TextTranslateTest {
    private TranslateServer server;

    @Before
    public void setUp() throws Exception {
        // start() returns a supertype, hence the cast; the string passed in must equal the
        // baidu_key stored below, or Baidu answers are rejected.
        server = (TranslateServer) new TranslateServer("secret").start();
        for (String key : new String[]{"google_translate_url", "mymemory_url", "yandex_url", "baidu_url"}) {
            Hawk.put(key, server.url());
        }
        Hawk.put("baidu_key", "secret");
        Hawk.put("isChooseLanguage", true);
        // Start every test translating Portuguese to English; individual tests flip this static
        // flag as they need.
        AppUtils.isEnglish = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; on timeout it returns silently, so the
        // assertion that follows reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The real sleep gives the background thread time to answer, and idle() then runs
            // whatever it posted to the paused main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextTranslateActivity_ open(Intent intent) {
        TextTranslateActivity_ activity = Robolectric.buildActivity(TextTranslateActivity_.class, intent).setup().get();
        // Runs work the activity posted during setup, so callers see its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextTranslateActivity_ open(String text) {
        return open(TextTranslateActivity_.intent(RuntimeEnvironment.getApplication()).text(text).get());
    }

    private static int color(View view) {
        // Assumes a GradientDrawable background with a solid colour; any other drawable fails the
        // cast.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void opensFromMenuAndSearchWithTextSpinnerAndDirection() throws Exception {
        // Preselects translator index 2; the spinner's position and its colour are checked against
        // it further down.
        Hawk.put("translation", 2);
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.get().menuRecycler;
        // Only children the RecyclerView has laid out are scanned, and the entry is found by its
        // visible title text.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.item_menu_feature_content);
            if (title.getText().toString().equals("Text translation")) menu.getChildAt(i).findViewById(R.id.item_menu_feature_root).performClick();
        }
        Intent fromMenu = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TextTranslateActivity_.class.getName(), fromMenu.getComponent().getClassName());
        // Opened from the menu there is no text extra, so the input starts empty.
        assertEquals("", open(fromMenu).inputText.getText().toString());

        main.get().searchInput.setText("good morning");
        // The search runs off the main thread; its answer must land in this test, not a later one.
        waitFor(() -> main.get().searchRecycler.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.get().translateContainer.getVisibility());
        main.get().translateContainer.performClick();
        TextTranslateActivity_ activity = open(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("good morning", activity.inputText.getText().toString());
        assertEquals(4, activity.translatorSpinner.getAdapter().getCount());
        assertEquals(2, activity.translatorSpinner.getSelectedItemPosition());
        assertEquals(0xFFE53935, color(activity.translatorSpinner));
        assertEquals("Portuguese", activity.sourceLanguage.getText().toString());
        assertEquals("English", activity.targetLanguage.getText().toString());

        activity.findViewById(R.id.activity_text_translate_btn_swap).performClick();
        assertTrue(AppUtils.isEnglish);
        assertEquals("English", activity.sourceLanguage.getText().toString());
        assertEquals("Portuguese", activity.targetLanguage.getText().toString());
        // Pausing and resuming the main activity sets isEnglish back to false, undoing the swap
        // made in the other screen.
        main.pause().resume();
        assertFalse(AppUtils.isEnglish);
    }

    @Test
    public void translatesAndTranslatesAgainWhenSpinnerChanges() throws Exception {
        AppUtils.isEnglish = true;
        TextTranslateActivity_ activity = open("Good morning, my friend");
        TextView result = activity.resultText;
        activity.findViewById(R.id.activity_text_translate_btn_translate).performClick();
        waitFor(() -> result.length() > 0);
        assertEquals("Bom manhã, meu amigo", result.getText().toString());

        // Google now fails: a result from MyMemory proves the switch.
        Hawk.put("google_translate_url", "http://127.0.0.1:1/");
        // Clearing the result lets the wait below tell a new answer from the old one.
        result.setText("");
        activity.translatorSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a spinner entry persists its index in Hawk and recolours the spinner at once.
        assertEquals(1, (int) Hawk.get("translation", 0));
        assertEquals(0xFF43A047, color(activity.translatorSpinner));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After 200 ms of real time the result is still empty, so the new request waits on the
        // main looper's clock; idleFor then advances that clock by one second to release it.
        assertEquals("", result.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> result.length() > 0);
        // Google's URL now points at an unreachable port, so this text can only have come from the
        // newly selected translator.
        assertEquals("Bom manhã, meu amigo", result.getText().toString());

        AppUtils.isEnglish = false;
        activity.inputText.setText("Bom dia");
        // Choosing index 3 with Portuguese as the source retranslates the new input; the wait
        // matches on the "Good" prefix of the expected answer.
        activity.translatorSpinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> result.getText().toString().startsWith("Good"));
        assertEquals("Good dia", result.getText().toString());
    }

    @Test
    public void emptyInputSendsNothingAndFailedCallKeepsInput() throws Exception {
        // Whitespace-only input: after 300 ms and a looper drain the result is still empty, so no
        // request was made.
        TextTranslateActivity_ activity = open("   ");
        View translate = activity.findViewById(R.id.activity_text_translate_btn_translate);
        translate.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", activity.resultText.getText().toString());

        // Stopping the server makes the call fail; the error goes to the result view, the input is
        // kept, and the server is restarted so tearDown can stop it.
        server.stop();
        activity.inputText.setText("obrigado");
        translate.performClick();
        waitFor(() -> activity.resultText.length() > 0);
        assertTrue(activity.resultText.getText().toString().startsWith("Translation failed: "));
        assertEquals("obrigado", activity.inputText.getText().toString());
        server.start();
    }

    @Test
    public void eachTranslatorSendsAndReadsItsOwnShape() throws Exception {
        List<String> answers = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        TranslationService service = new TranslationService(RuntimeEnvironment.getApplication(), new TranslateCallback() {
            public void onException(Exception exception, String text) { errors.add(exception); }
            public void onFailure(Throwable throwable, String text) { errors.add(throwable); }
            public void onResults(List<WordMeaning> meanings) { }
            // A result is recorded only if it arrives on the main looper; otherwise a marker
            // string fails the equality check, so each assert also proves thread delivery.
            public void onSuccess(String result, String text) { answers.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread"); }
        });
        for (int translator = 0; translator < 4; translator++) {
            Hawk.put("translation", translator);
            service.translate("Hello. I love my dog!", "en", "pt");
            // Copy into an effectively final local for the lambda; the wait ends once this round
            // adds either one answer or one error.
            int n = translator + 1;
            waitFor(() -> answers.size() + errors.size() == n);
            assertEquals("Olá. Eu amar meu cão!", answers.get(translator));
        }
        assertTrue(errors.isEmpty());

        // Baidu's sign is md5(appid + q + salt + key): signed with another key, the answer has no
        // trans_result and ends in onException.
        Hawk.put("baidu_key", "wrong");
        service.translateBaidu("cat", "en", "pt");
        waitFor(() -> errors.size() == 1);
        assertTrue(errors.get(0) instanceof NullPointerException);
        // The wrongly signed call adds no answer, so the count stays at the four from the loop.
        assertEquals(4, answers.size());
    }
}
