/*
 * Shows the saved vocabulary list and lets the user add, edit, delete and review its words.
 * loadSavedVoc queries the saved database with searchWords(0, null, false), reverses the result
 * and passes it to setupRecyclerView, which builds a VocabAdapter over it and toggles the empty
 * layout. After a save, the two add dialogs re-query and reverse the list; delete-all, edit and
 * per-row delete change vocList in place and push it back into the adapter. The fields
 * recyclerView, moreOptionsMenu and emptyLayout must be assigned before loadSavedVoc or any dialog
 * callback runs.
 */
package com.evreza.english_portuguese.domain.main.saved_voc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vocab.core.feature.dialog.EditVocDialog;
import app.vocab.core.feature.dialog.FastAddDialog;
import app.ui.dialog.TypeVocDialog;
import app.vocab.db.VocabularyDatabase;
import app.vocab.ui.VocabAdapter;
import app.model.WordEntry;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review.TestReviewActivity_;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the VocabAdapter's ItemActionListener, so row taps, speak, edit and delete come
 * back to the overrides below.
 */
public class SavedVocActivity extends BaseAppCompatActivity
  implements VocabAdapter.ItemActionListener {

  public RecyclerView recyclerView;

  public FloatingActionMenu moreOptionsMenu;

  public LinearLayout emptyLayout;

  /**
   * Shared by the adapter and every callback; reloads replace it with a new list, which is why
   * each reload calls adapter.setWords again.
   */
  public List<WordEntry> vocList = new ArrayList<>();

  /**
   * Set in loadSavedVoc; the add callbacks re-query through this field, so they rely on
   * loadSavedVoc having run first.
   */
  public VocabularyDatabase database;

  public VocabAdapter adapter;

  public void loadSavedVoc() {
    setTitle(getResources().getString(R.string.saved_voc));
    database = AppUtils.getSavedDatabase(this);
    vocList = database.searchWords(0, null, false);
    // The query result is shown reversed, e.g. rows A, B, C come back from searchWords and are
    // displayed as C, B, A.
    vocList = AppUtils.reverseList(vocList);
    setupRecyclerView();
  }

  public void onAddClick() {
    showFastAddDialog();
  }

  public void showFastAddDialog() {
    FastAddDialog.newInstance(new FastAddDialog.OnFastAddListener() {
      @Override
      public void onSaved() {
        // The dialog stores the word itself; this callback only re-reads and reverses the list,
        // then shows or hides the empty layout from the new size.
        vocList = database.searchWords(0, null, false);
        vocList = AppUtils.reverseList(vocList);
        adapter.setWords(vocList);
        adapter.notifyDataSetChanged();
        moreOptionsMenu.close(false);
        Toast.makeText(SavedVocActivity.this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
        if (vocList.size() == 0) {
          emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
          emptyLayout.setVisibility(View.GONE);
        }
      }
    }).show(getSupportFragmentManager(), "");
  }

  public void showDeleteAllDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.confirm));
    builder.setMessage(getResources().getString(R.string.describe_delete_all_saved_voc));
    builder.setIcon(R.mipmap.ic_launcher);

    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Removes every row of the Voc table in the saved database, then clears the in-memory list
        // to match, so the screen empties without a new query.
        AppUtils.getSavedDatabase(SavedVocActivity.this).executeSql("DELETE FROM Voc");
        vocList.clear();
        adapter.setWords(vocList);
        adapter.notifyDataSetChanged();
        Toast.makeText(SavedVocActivity.this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        moreOptionsMenu.close(false);
        // Shown unconditionally because the list was just cleared.
        emptyLayout.setVisibility(View.VISIBLE);
      }
    });

    builder.setNeutralButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    builder.show();
  }

  public void showAddWordDialog() {
    TypeVocDialog.newInstance(new TypeVocDialog.OnConfirmListener() {
      @Override
      public void onConfirm(String word, String note, TypeVocDialog dialog) {
        // The typed word and note go in with id 0 and two empty strings for the other fields;
        // insertion uses a fresh database handle while the reload below reads through the database
        // field.
        AppUtils.getSavedDatabase(SavedVocActivity.this).insertWord(new WordEntry(0, word, note, "", ""));
        dialog.dismiss();
        Toast.makeText(SavedVocActivity.this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
        vocList = database.searchWords(0, null, false);
        vocList = AppUtils.reverseList(vocList);
        adapter.setWords(vocList);
        adapter.notifyDataSetChanged();
        moreOptionsMenu.close(false);
        if (vocList.size() == 0) {
          emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
          emptyLayout.setVisibility(View.GONE);
        }
      }
    }).show(getSupportFragmentManager(), "");
  }

  public void openTestReview() {
    // The false flag is passed to the review screen; the transition override comes right after
    // start so it applies to this launch.
    TestReviewActivity_.intent(this).setRememberVoc(false).start();
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
    moreOptionsMenu.close(false);
  }

  public final void setupRecyclerView() {
    adapter = new VocabAdapter(this, vocList, 0, this);
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);

    // Toggles the empty layout from the size of vocList when the adapter is built.
    if (vocList.size() == 0) {
      emptyLayout.setVisibility(View.VISIBLE);
    }
    else {
      emptyLayout.setVisibility(View.GONE);
    }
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

  }

  @Override
  public void onEditClick(WordEntry entry, int position) {

    EditVocDialog.newInstance(new EditVocDialog.ConfirmUpdate() {
      @Override
      public void onConfirm(String mean, EditVocDialog dialog) {
        AppUtils.getSavedDatabase(SavedVocActivity.this).updateMean(entry.getWord(), mean);
        dialog.dismiss();
        // The entry is found again by indexOf, which relies on WordEntry equality; its meaning is
        // changed on the stored element and the whole list redrawn.
        int pos = vocList.indexOf(entry);
        vocList.get(pos).setMeaning(mean);

        adapter.setWords(vocList);
        adapter.notifyDataSetChanged();
      }
    }).show(getSupportFragmentManager(), "");
  };

  @Override
  public void onDeleteClick(WordEntry entry, int position) {
    // The entry leaves the screen list and the saved database, then goes into the remember
    // database, so deleting here moves it from one store to the other.
    vocList.remove(entry);
    adapter.setWords(vocList);
    adapter.notifyDataSetChanged();
    AppUtils.getSavedDatabase(this).deleteWord(entry);
    AppUtils.getRememberDatabase(this).insertWord(entry);
    Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    // Only shows the empty layout, since removing an entry cannot make an empty list non-empty.
    if (vocList.size() == 0) {
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

}
