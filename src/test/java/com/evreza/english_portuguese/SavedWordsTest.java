/*
 * Each test opens a fresh MainActivity with the language already chosen and no network, then
 * reaches a word screen through its menu. Checks cover both what the lists show and what ends up
 * in the saved, remembered and list databases. The static helpers click and then drain the main
 * looper, so every step sees the screen settled. start() turns the last intent an activity sent
 * into the next activity and checks its class. Lists are read position by position through rowAt,
 * so rows off screen count too.
 */
package com.evreza.english_portuguese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.vocab.db.VocabularyDatabase;

import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;
import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review.ResultTestActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review.TestReviewActivity_;
import com.evreza.english_portuguese.domain.main.remember_voc.RememberVocActivity_;
import com.evreza.english_portuguese.domain.main.saved_voc.SavedVocActivity_;
import com.evreza.english_portuguese.domain.main.search_history.SearchHistoryActivity_;
import com.evreza.english_portuguese.domain.main.voc_list.VocActivity_;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Saved and remembered words, search history, the five word lists and the test review. */
@RunWith(RobolectricTestRunner.class)
public class SavedWordsTest {
    /**
     * The menu screen every test starts from; open() and wordList() click its rows and take the
     * activity it launches.
     */
    MainActivity_ main;

    /** Offline, so pronouncing goes to text-to-speech and nothing reaches a host. */
    @Before
    public void setUp() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(null);
        // With the language marked as chosen, the main screen opens straight onto its menu,
        // without the first-launch chooser.
        Hawk.put("isChooseLanguage", true);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once, naming both classes, if the previous screen opened something else.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    <T extends Activity> T open(int menuTitle, Class<T> type) {
        click(row(main.menuRecycler, R.id.item_menu_feature_content, main.getString(menuTitle)));
        return start(main, type);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View rowAt(RecyclerView list, int position) {
        // Scrolling and idling lay the row out first, because findViewHolderForAdapterPosition
        // only returns rows that are laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(RecyclerView list, int id, String text) {
        // Walks every adapter position and takes the first row whose text view matches; get()
        // throws NoSuchElementException when no row does.
        return IntStream.range(0, list.getAdapter().getItemCount()).mapToObj(i -> rowAt(list, i)).filter(r -> text(r, id).equals(text)).findFirst().get();
    }

    static View word(RecyclerView list, String word) {
        return row(list, R.id.item_voc_tv_word, word);
    }

    static void tap(RecyclerView list, String word, int icon) {
        click(word(list, word).findViewById(icon));
    }

    static List<String> shown(RecyclerView list) {
        return IntStream.range(0, list.getAdapter().getItemCount()).mapToObj(i -> text(rowAt(list, i), R.id.item_voc_tv_word)).collect(Collectors.toList());
    }

    static List<String> stored(VocabularyDatabase database) {
        // Each entry becomes word=meaning, for example book=livro, caderno after the edit in
        // savedWords, in the order searchWords returns them.
        return database.searchWords(0, null, false).stream().map(e -> e.getWord() + "=" + e.getMeaning()).collect(Collectors.toList());
    }

    List<String> saved() {
        return stored(AppUtils.getSavedDatabase(main));
    }

    List<String> remembered() {
        return stored(AppUtils.getRememberDatabase(main));
    }

    /** Clicks the button (0: none); returns the dialog. */
    static View dialog(FragmentActivity activity, int button) {
        // Button 0 means the dialog is already open and only needs fetching. The add, edit and
        // word-list dialogs are all looked up under the empty tag, and their root view is
        // returned.
        if (button != 0) {
            click(activity.findViewById(button));
        }
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
    }

    static void type(View dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    static void answerAlert(int button) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    /** Tapping a word opens its translation screen; the speak icon pronounces it. */
    static void opensAndSpeaks(BaseAppCompatActivity activity, RecyclerView list, String word) {
        click(word(list, word));
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Class name and word extra are compared as one joined string, so a wrong screen or a
        // wrong word fails with a single message.
        assertEquals(WordTranslateActivity_.class.getName() + word, open.getComponent().getClassName() + open.getStringExtra("word"));
        tap(list, word, R.id.item_voc_iv_speak);
        // With no network, pronouncing goes to the screen's text-to-speech, which records the last
        // spoken text.
        assertEquals(word, shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void savedWords() {
        SavedVocActivity_ activity = open(R.string.saved_voc, SavedVocActivity_.class);
        RecyclerView list = activity.recyclerView;
        // The list shows the newest first, as the words added below land at its top.
        assertEquals(List.of("happy", "learn", "water", "book", "house"), shown(list));
        opensAndSpeaks(activity, list, "water");

        View fast = dialog(activity, R.id.activity_saved_voc_fbbtn_fast_add);
        // An unknown word toasts fast_add_not_found and leaves the dialog open for another try.
        // The trailing space in apple is dropped, since apple is what gets stored.
        type(fast, R.id.dialog_fast_add_edt_word, "xylophone");
        click(fast.findViewById(R.id.dialog_fast_add_btn_save));
        assertEquals(main.getString(R.string.fast_add_not_found), ShadowToast.getTextOfLatestToast());
        type(fast, R.id.dialog_fast_add_edt_word, "apple ");
        click(fast.findViewById(R.id.dialog_fast_add_btn_save));
        View typed = dialog(activity, R.id.activity_saved_voc_fbbtn_type);
        type(typed, R.id.dialog_type_voc_edt_word, "don't");
        type(typed, R.id.dialog_type_voc_edt_mean, "não faça");
        click(typed.findViewById(R.id.dialog_type_voc_btn_confirm));
        tap(list, "book", R.id.item_voc_iv_edit);
        // The row icon already opened the edit dialog, so button 0 only fetches it, once for
        // typing and again for the confirm click.
        type(dialog(activity, 0), R.id.dialog_edit_voc_edt_mean, "livro, caderno");
        click(dialog(activity, 0).findViewById(R.id.dialog_edit_voc_btn_confirm));
        // Editing book changes its meaning but not its place in the list.
        assertEquals(List.of("don't", "apple", "happy", "learn", "water", "book", "house"), shown(list));
        assertTrue(saved().containsAll(List.of("book=livro, caderno", "apple=maçã", "don't=não faça")));

        View delete = word(list, "don't").findViewById(R.id.item_voc_iv_delete);
        delete.performClick();
        // A second quick tap lands before the next layout, while the row has no position.
        click(delete);
        // The deleted word leaves saved and shows up among remembered words, so a delete here
        // moves the word rather than dropping it.
        assertFalse(shown(list).contains("don't"));
        assertTrue(remembered().contains("don't=não faça"));

        click(activity.findViewById(R.id.activity_saved_voc_fbbtn_delete));
        // Confirming the clear-all alert empties the saved database and shows the empty layout.
        answerAlert(-1);
        assertEquals(List.of(), saved());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void addDialogsRecreatedWithoutTheirListenerClose() {
        for (int button : new int[]{R.id.activity_saved_voc_fbbtn_fast_add, R.id.activity_saved_voc_fbbtn_type}) {
            ActivityController<SavedVocActivity_> screen = Robolectric.buildActivity(SavedVocActivity_.class).setup();
            dialog(screen.get(), button);
            screen.recreate();
            idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    @Test
    public void rememberedWords() {
        RememberVocActivity_ activity = open(R.string.remember_voc, RememberVocActivity_.class);
        RecyclerView list = activity.recyclerView;
        assertEquals(List.of("friend", "cat", "dog"), shown(list));
        opensAndSpeaks(activity, list, "cat");

        tap(list, "cat", R.id.item_voc_iv_delete);
        tap(list, "dog", R.id.item_voc_iv_save);
        // Deleting cat drops it from remembered. Saving dog moves it into saved with its meaning,
        // which leaves only friend remembered.
        assertEquals(List.of("friend=amigo"), remembered());
        assertTrue(saved().contains("dog=cachorro, cão"));

        click(activity.findViewById(R.id.activity_remember_voc_fbbtn_delete));
        answerAlert(-1);
        assertEquals(List.of(), remembered());
        assertEquals(View.VISIBLE, activity.emptyDataView.getVisibility());
    }

    @Test
    public void searchHistory() {
        SearchHistoryActivity_ activity = open(R.string.search_history, SearchHistoryActivity_.class);
        RecyclerView list = activity.recyclerView;
        assertEquals(List.of("hour", "good", "time"), shown(list));
        opensAndSpeaks(activity, list, "time");

        tap(list, "good", R.id.item_voc_iv_save);
        assertTrue(saved().contains("good=bom"));
        tap(list, "hour", R.id.item_voc_iv_delete);
        // Saving good copies it into saved while it stays in history; deleting hour removes only
        // that entry.
        assertEquals(List.of("good=bom", "time=tempo, vez"), stored(activity.database));

        shadowOf(activity).clickMenuItem(R.id.mn_delete);
        // The first answer to the clear alert keeps all entries; only the second one empties the
        // history and shows the empty view.
        answerAlert(-3);
        assertEquals(List.of("good", "time"), shown(list));
        shadowOf(activity).clickMenuItem(R.id.mn_delete);
        answerAlert(-1);
        assertEquals(List.of(), stored(activity.database));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    VocActivity_ wordList(int entry) {
        click(row(main.menuRecycler, R.id.item_menu_feature_content, main.getString(R.string.voc_list)));
        // The word-list row opens a chooser dialog. Picking an entry closes it, as the null lookup
        // checks, before the list screen starts.
        click(dialog(main, 0).findViewById(entry));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        return start(main, VocActivity_.class);
    }

    @Test
    public void wordListsOpenFromTheMenu() {
        int[][] entries = {{R.id.dialog_voc_list_ll_basic_voc, R.string.basic_voc}, {R.id.dialog_voc_list_ll_popular_voc, R.string.popular_voc},
                {R.id.dialog_voc_list_ll_toeic_voc, R.string.toeic_voc}, {R.id.dialog_voc_list_ll_ielts_voc, R.string.ielts_voc},
                {R.id.dialog_voc_list_ll_toefl_voc, R.string.toefl_voc}};
        String[] databases = {"1000voc", "3000voc", "toeic", "ielts", "toefl"};
        // Entry i opens list type i+1, titled with its string and backed by the i-th database
        // file; the third entry, for example, is type 3 on toeic.db.
        for (int i = 0; i < 5; i++) {
            VocActivity_ list = wordList(entries[i][0]);
            assertEquals(i + 1, list.listType);
            assertEquals(main.getString(entries[i][1]), list.getTitle().toString());
            assertEquals(databases[i] + ".db", list.database.getDatabaseName());
        }
    }

    @Test
    public void wordListSearchAndSave() {
        VocActivity_ activity = wordList(R.id.dialog_voc_list_ll_basic_voc);
        RecyclerView list = activity.recyclerView;
        List<String> all = List.of("go", "eat", "big", "small", "water", "time", "good");
        assertEquals(all, shown(list));
        opensAndSpeaks(activity, list, "big");

        // A number filters by id: 5 shows the entries from id 5 onward, and the first row displays
        // 5. A letter filters by the start of the word, so g gives go and good but not big.
        activity.searchEditText.setText("5");
        assertEquals(List.of("water", "time", "good"), shown(list));
        assertEquals("5", text(rowAt(list, 0), R.id.item_voc_tv_id));
        activity.searchEditText.setText("g");
        assertEquals(List.of("go", "good"), shown(list));
        activity.searchEditText.setText("");
        assertEquals(all, shown(list));

        // Saving from a word list shows the row's tick, sets the entry's save flag to 1 in the
        // list database, and copies the word into saved.
        assertEquals(View.GONE, word(list, "big").findViewById(R.id.item_voc_iv_save_tick).getVisibility());
        tap(list, "big", R.id.item_voc_iv_save);
        assertEquals(View.VISIBLE, word(list, "big").findViewById(R.id.item_voc_iv_save_tick).getVisibility());
        assertEquals(1, activity.database.searchWords(0, "big", true).get(0).getSave());
        assertTrue(saved().contains("big=grande"));
    }

    TestReviewActivity_ review(boolean remembered) {
        Activity list = remembered ? open(R.string.remember_voc, RememberVocActivity_.class) : open(R.string.saved_voc, SavedVocActivity_.class);
        click(list.findViewById(remembered ? R.id.activity_remember_voc_fbbtn_learn : R.id.activity_saved_voc_fbbtn_learn));
        return start(list, TestReviewActivity_.class);
    }

    @Test
    public void tenQuestionsThenResult() {
        TestReviewActivity_ review = review(false);
        TextView[] answers = {review.answerText1, review.answerText2, review.answerText3, review.answerText4};
        // Progress equals the question number, from 1 to 10. After showWordIcon reveals the word,
        // the four answers are distinct and exactly one matches a saved meaning.
        for (int question = 1; question <= 10; question++) {
            assertEquals(question, review.progressBar.getProgress());
            click(review.showWordIcon);
            String word = review.questionText.getText().toString();
            assertEquals(4, Arrays.stream(answers).map(a -> a.getText().toString()).distinct().count());
            TextView right = Arrays.stream(answers).filter(a -> saved().contains(word + "=" + a.getText())).findFirst().get();
            // Even questions are answered right; on odd ones the right pick comes second and does not count.
            click(question % 2 == 0 ? right : answers[right == answers[0] ? 1 : 0]);
            click(right);
            // Advances the looper clock by two seconds in all, so timed steps after an answer run;
            // after the tenth answer the screen finishes and starts the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        assertTrue(review.isFinishing());

        // peek leaves the intent queued for start() below, and keeps a copy to build a second
        // result screen for the exit button.
        Intent toResult = shadowOf(review).peekNextStartedActivity();
        ResultTestActivity_ result = start(review, ResultTestActivity_.class);
        // Right answers on the five even questions give 5/10.
        assertEquals("5/10", result.scoreText.getText().toString());
        click(result.findViewById(R.id.activity_result_test_bt_continue));
        assertTrue(result.isFinishing());
        // Continue finishes the result and starts a new review back at question 1.
        assertEquals(1, start(result, TestReviewActivity_.class).progressBar.getProgress());
        result = Robolectric.buildActivity(ResultTestActivity_.class, toResult).setup().get();
        click(result.findViewById(R.id.activity_result_test_bt_exit));
        assertTrue(result.isFinishing());
    }

    @Test
    public void reviewDeleteAndTooFewWords() {
        // Only three words are remembered, so a review from them cannot be built and closes with a
        // toast.
        assertTrue(review(true).isFinishing());
        assertEquals(main.getString(R.string.need_4_or_more_words_to_use_the_feature), ShadowToast.getTextOfLatestToast());

        TestReviewActivity_ saved = review(false);
        click(saved.actionButton);
        // In a review from saved words, the action button moves the current word to remembered:
        // saved goes from 5 to 4 and remembered from 3 to 4.
        assertEquals(List.of(4, 4), List.of(saved().size(), remembered().size()));

        TestReviewActivity_ remembered = review(true);
        // With four remembered words the review now opens. Its action button reads delete_word and
        // removes the word from remembered only, 4 to 3, leaving saved unchanged.
        assertEquals(main.getString(R.string.delete_word), remembered.actionButton.getText().toString());
        click(remembered.actionButton);
        assertEquals(List.of(4, 3), List.of(saved().size(), remembered().size()));
    }
}
