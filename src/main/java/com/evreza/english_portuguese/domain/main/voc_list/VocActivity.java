/*
 * Shows one of five bundled vocabulary lists in a RecyclerView, chosen by listType, with a search
 * box that filters by index or by word. initDatabase expects listType and the view fields to be
 * set already; it opens the matching database, sets the title, loads the full list and builds the
 * adapter, which calls back here on item, save and speak taps. search replaces the words list and
 * pushes it to that same adapter, so it must run only after initDatabase has created it.
 */
package com.evreza.english_portuguese.domain.main.voc_list;

import android.annotation.SuppressLint;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.vocab.db.VocabularyDatabase;
import app.model.WordEntry;
import app.vocab.ui.VocabAdapter;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class VocActivity extends BaseAppCompatActivity implements VocabAdapter.ItemActionListener {
    public RecyclerView recyclerView;
    public LinearLayout rootLayout;
    public EditText searchEditText;

    public int listType;

    public VocabAdapter adapter;
    public VocabularyDatabase database;
    public List<WordEntry> words = new ArrayList<>();

    @Override
    public void onItemClick(WordEntry word) {
        // Opens the translation screen for the tapped entry, passing only its word text.
        WordTranslateActivity_.intent(this).withWord(word.getWord()).start();
    }

    @Override
    public void onSaveClick(WordEntry word, int position) {
        Toast.makeText(this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();

        // The word is copied to the saved database first and then flagged with 1 in this list's
        // database. The in-memory row gets the same flag so the redrawn item matches without a
        // reload.
        AppUtils.getSavedDatabase(this).insertWord(word);
        this.database.updateSaved(word.getWord(), 1);
        words.get(position).setSave(1);
        adapter.setWords(words);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onEditClick(WordEntry word, int position) {

    }

    @Override
    public void onDeleteClick(WordEntry word, int position) {

    }

    @Override
    public void onSpeakClick(WordEntry word) {
        speak(word.getWord());
    }

    public final List<WordEntry> loadWords() {
        // Index 0 with no text is the unfiltered query; search uses the same arguments when the
        // box is empty.
        return database.searchWords(0, null, true);
    }

    public void initDatabase() {
        // Values 1 to 5 each map to a database file and a title string; any other value, including
        // 0 when no extra was passed, leaves database unchanged.
        switch (listType) {
            case 1:
                database = new VocabularyDatabase(this, "1000voc.db");
                setTitle(getResources().getString(R.string.basic_voc));
                break;
            case 2:
                database = new VocabularyDatabase(this, "3000voc.db");
                setTitle(getResources().getString(R.string.popular_voc));
                break;
            case 3:
                database = new VocabularyDatabase(this, "toeic.db");
                setTitle(getResources().getString(R.string.toeic_voc));
                break;
            case 4:
                database = new VocabularyDatabase(this, "ielts.db");
                setTitle(getResources().getString(R.string.ielts_voc));
                break;
            case 5:
                database = new VocabularyDatabase(this, "toefl.db");
                setTitle(getResources().getString(R.string.toefl_voc));
                break;
            default:
                break;
        }

        words = loadWords();
        setupRecyclerView();

        AppUtils.setupHideKeyboard(rootLayout, this);
    }

    public void search() {
        // A numeric query searches by index, any other text by word
        try {
            int index = Integer.parseInt(searchEditText.getText().toString());
            words = database.searchWords(index, null, true);
        } catch (Exception e) {
            // For example, "12" searches from index 12, while "casa" makes parseInt throw and is
            // searched as text.
            words = database.searchWords(0, searchEditText.getText().toString(), true);
        }

        // Empty text also makes parseInt throw, so the text search above has already run with an
        // empty string; this replaces its result with the full list.
        if (searchEditText.getText().toString().isEmpty()) {
            words = database.searchWords(0, null, true);
        }

        adapter.setWords(words);
        // The adapter receives a new list object, so the whole data set is refreshed rather than
        // single items, and the view returns to the top so the first match shows.
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    public final void setupRecyclerView() {
        // Passing this as the listener routes item taps back to onItemClick, onSaveClick and the
        // other handlers in this class.
        adapter = new VocabAdapter(this, words, 2, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(searchEditText, this);
    }
}
