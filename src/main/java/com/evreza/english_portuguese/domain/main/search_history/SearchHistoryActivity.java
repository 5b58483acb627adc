/*
 * Lists search history entries kept in their own database file and lets the user open, speak, save
 * or delete them. setupScreen sets the title and calls setupRecyclerView, which opens the
 * database, queries it and hands the list to a VocabAdapter. The delete menu item empties the
 * table after confirmation; a row delete removes one entry from both the list and the database,
 * and the save action copies an entry into the saved database. emptyView is made visible whenever
 * the list is found or left empty.
 */
package com.evreza.english_portuguese.domain.main.search_history;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vocab.db.VocabularyDatabase;
import app.vocab.ui.VocabAdapter;
import app.model.WordEntry;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class SearchHistoryActivity extends BaseAppCompatActivity
  implements VocabAdapter.ItemActionListener {

  public RecyclerView recyclerView;

  public TextView emptyView;

  /**
   * Shared between the adapter, the menu handler and the row callbacks.
   */
  public List<WordEntry> historyList = new ArrayList<>();

  /**
   * Set in setupRecyclerView; the delete-all and row delete both write through it.
   */
  public VocabularyDatabase database;

  public VocabAdapter adapter;

  public void setupScreen() {
    setTitle(getResources().getString(R.string.search_history));
    setupRecyclerView();
  }

  public final void setupRecyclerView() {
    // Opens search_history.db directly, and a new VocabularyDatabase object is made on each call. Unlike
    // the saved list, the rows are shown in query order without reversing.
    database = new VocabularyDatabase(this, "search_history.db");
    historyList = database.searchWords(0, null, false);
    adapter = new VocabAdapter(this, historyList, 3, this);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);

    if (historyList.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_delete, menu);
    // The menu_delete items are added before the call to super, so the delete action appears.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.mn_delete:
        // Only mn_delete is handled here; any other item goes straight to super.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.confirm));
        builder.setMessage(getResources().getString(R.string.describe_delete_all_search_history));
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
          // Empties the Voc table in the history database, then clears the list in place before
          // notifying the adapter.
          database.executeSql("DELETE FROM Voc");
          historyList.clear();
          adapter.notifyDataSetChanged();
          Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
          dialog.dismiss();
          emptyView.setVisibility(View.VISIBLE);
        });

        builder.setNeutralButton(getResources().getString(R.string.no), (dialog, which) -> dialog.dismiss());

        builder.show();
        break;
    }

    // Also reached for mn_delete after the dialog opens, since that case breaks rather than
    // returning.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onItemClick(WordEntry entry) {
    WordTranslateActivity_.intent(this).withWord(entry.getWord()).start();
  }

  @Override
  public void onSpeakClick(WordEntry entry) {
    speak(entry.getWord());
  }

  @Override
  public void onSaveClick(WordEntry entry, int position) {
    // Copies the entry into the saved database; the history list and the screen stay unchanged.
    AppUtils.getSavedDatabase(this).insertWord(entry);
    Toast.makeText(this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onEditClick(WordEntry entry, int position) {

  }

  @Override
  public void onDeleteClick(WordEntry entry, int position) {
    // Removed from the screen list first, then from the history database.
    historyList.remove(entry);
    adapter.setWords(historyList);
    adapter.notifyDataSetChanged();
    database.deleteWord(entry);

    Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    if (historyList.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }
}
