/*
 * Exercises the main screen's word search under Robolectric. launch builds MainActivity_ with a
 * language already chosen. results() swaps a fresh empty list into the search adapter, runs a
 * typing action, and waits until the adapter replaces that exact list, then returns each entry as
 * "word=meaning". row() forces a layout so view holders exist. The static helpers waitFor, offline
 * and laidOut are shared with WordTranslateTest. The tests cover result lists and the translate
 * shortcut, the clear and voice icon, opening a result with its history, saving and speaking, and
 * the pronunciation fallback order.
 */
package com.evreza.english_portuguese;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.SearchAdapter;
import app.model.WordEntry;
import app.vocab.db.VocabularyDatabase;

import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

    private MainActivity_ activity;

    @Before
    public void launch() {
        Hawk.put("isChooseLanguage", true);
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 20 ms: each real sleep is paired with advancing the paused looper's clock
        // by 20 ms, so delayed posts fire as well as immediate ones. The final assert fails the
        // test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static void offline() {
        // With no active network info the app sees itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // An exact 800×800 pass lays out the list; without it the RecyclerView has no children and
        // findViewHolderForAdapterPosition returns null.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        return list;
    }

    private List<String> results(Runnable typing) throws InterruptedException {
        List<WordEntry> before = new ArrayList<>();
        activity.searchAdapter.setItems(before);
        typing.run();
        // Compares identity, not contents: a search with no matches installs an empty list, which
        // equals `before` but is a different object, so the "zebra" case still ends the wait.
        waitFor(() -> activity.searchAdapter.items != before);
        return activity.searchAdapter.items.stream().map(e -> e.getWord() + "=" + e.getMeaning()).collect(Collectors.toList());
    }

    private SearchAdapter.SearchViewHolder row(int position) {
        return (SearchAdapter.SearchViewHolder) laidOut(activity.searchRecycler).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void typingListsWordsOrTheTranslateShortcut() throws InterruptedException {
        assertEquals(asList("book=livro", "booking=reserva"), results(() -> activity.searchInput.setText("boo")));
        assertEquals("livro", row(0).meaningView.getText().toString());

        // row 9 (contract) goes through the cipher
        assertEquals(asList("contract=contrato"), results(() -> activity.searchInput.setText("contract!")));
        assertEquals(asList(), results(() -> activity.searchInput.setText("zebra")));
        // With no matches the translate shortcut appears, carrying the typed text.
        assertEquals(View.VISIBLE, activity.translateContainer.getVisibility());
        assertEquals("zebra", activity.translateText.getText().toString());
    }

    @Test
    public void iconClearsTextOrStartsVoiceInputWhoseResultIsSearched() throws InterruptedException {
        results(() -> activity.searchInput.setText("ho"));
        // The same icon clears the text when there is some; on an empty field the second tap
        // starts voice input instead.
        activity.deleteIcon.performClick();
        assertEquals("", activity.searchInput.getText().toString());
        assertEquals(View.GONE, activity.searchRecycler.getVisibility());

        activity.deleteIcon.performClick();
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // Feeding back a recognizer result of "house" runs a search for it, so its matches come
        // back through results().
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList("house")));
        assertEquals(asList("house=casa", "household=domicílio, família"),
                results(() -> shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, said)));
    }

    @Test
    public void resultOpensTranslationAndKeepsHistorySavesAndSpeaks() throws InterruptedException {
        results(() -> activity.searchInput.setText("dog"));
        row(0).root.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordTranslateActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("dog", open.getStringExtra("word"));
        // Opening a row writes the word, with its meaning, into the search-history database.
        assertEquals("cachorro, cão", new VocabularyDatabase(activity, "search_history.db").searchWords(0, "dog", false).get(0).getMeaning());

        row(0).saveButton.performClick();
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new VocabularyDatabase(activity, "saved_voc.db").searchWords(0, "dog", false).size());

        // Offline, speaking goes straight to text-to-speech.
        offline();
        row(0).speakButton.performClick();
        assertEquals("dog", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void pronunciationTriesOxfordThenCambridgeThenSpeech() throws InterruptedException {
        // AsyncTasks now run synchronously on the calling thread, so each pronunciation attempt
        // happens inside the looper step that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DataSource ox = DataSource.toDataSource("https://www.oxfordlearnersdictionaries.com/media/english/us_pron/b/boo/book_/book__us_1.mp3");
        DataSource cam = DataSource.toDataSource("https://dictionary.cambridge.org/us/media/english/us_pron/b/boo/book_/book.mp3");
        List<DataSource> asked = new ArrayList<>(), playable = new ArrayList<>();
        // Every source the player is asked for is recorded; only sources in `playable` get media
        // info (500 ms long), and null leaves the rest unplayable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            asked.add(source);
            return playable.contains(source) ? new ShadowMediaPlayer.MediaInfo(500, 0) : null;
        });
        results(() -> activity.searchInput.setText("book"));
        Looper looper = Looper.getMainLooper();

        row(0).speakButton.performClick();
        // Timing of the fallback: the first source is asked at once, the second at 700 ms, and
        // speech at 1400 ms. Hence 699 ms shows one request, one more millisecond shows two, and a
        // further 700 ms brings speech.
        shadowOf(looper).idleFor(Duration.ofMillis(699));
        assertEquals(asList(ox), asked);
        shadowOf(looper).idleFor(Duration.ofMillis(1));
        assertEquals(asList(ox, cam), asked);
        assertNull(shadowOf(activity.tts).getLastSpokenText());
        shadowOf(looper).idleFor(Duration.ofMillis(700));
        assertEquals("book", shadowOf(activity.tts).getLastSpokenText());

        // playable grows across rounds: first only the second source plays, so both are asked and
        // speech is never reached; then the first plays too, so only it is asked.
        for (DataSource plays : asList(cam, ox)) {
            shadowOf(activity.tts).clearLastSpokenText();
            asked.clear();
            playable.add(plays);
            row(0).speakButton.performClick();
            shadowOf(looper).idleFor(Duration.ofMillis(1400));
            assertEquals(plays == cam ? asList(ox, cam) : asList(ox), asked);
            assertNull(shadowOf(activity.tts).getLastSpokenText());
        }
    }
}
