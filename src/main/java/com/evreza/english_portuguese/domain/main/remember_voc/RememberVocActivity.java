/*
 * Shows the words stored in the remember database as a list, in reverse of the order searchWords
 * returns them, and reacts to the adapter's row callbacks. Each delete or move edits the in-memory
 * list, hands it back to the adapter, then writes the change to the database, and shows the
 * empty-data view once the list is empty. RememberVocActivity_ assigns the view fields before
 * calling setupScreen, which must run before any callback uses adapter. From the floating menu the
 * user can clear all words after confirming, or start TestReviewActivity_ in remember mode.
 */
package com.evreza.english_portuguese.domain.main.remember_voc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

@SuppressLint("Registered")
public class RememberVocActivity extends BaseAppCompatActivity implements VocabAdapter.ItemActionListener {

    //region Widget
    public RecyclerView recyclerView;
    public FloatingActionMenu floatingActionMenu;
    public TextView emptyDataView;
    //endregion

    //region Variable
    public List<WordEntry> vocabularies = new ArrayList<>();
    public VocabAdapter adapter;
    //endregion

    //region Override

    @Override
    public void onItemClick(WordEntry vocab) {
        // Opens the translation screen for the tapped word; the list is left unchanged.
        WordTranslateActivity_.intent(this).withWord(vocab.getWord()).start();
    }

    @Override
    public void onSpeakClick(WordEntry vocab) {
        speak(vocab.getWord());
    }

    @Override
    public void onDeleteClick(WordEntry vocab, int position) {
        // Removes the first entry equal to the tapped one; the position argument is not used.
        vocabularies.remove(vocab);
        adapter.setWords(vocabularies);
        // The adapter gets the same list object back, so a full refresh redraws every row.
        adapter.notifyDataSetChanged();
        AppUtils.getRememberDatabase(this).deleteWord(vocab);
        Toast.makeText(this,getResources().getString(R.string.deleted),Toast.LENGTH_SHORT).show();
        if (vocabularies.size() == 0)
            emptyDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveClick(WordEntry vocab, int position) {
        vocabularies.remove(vocab);
        adapter.setWords(vocabularies);
        adapter.notifyDataSetChanged();
        // Deleting from the remember database and then inserting into the saved database moves the
        // word between the two.
        AppUtils.getRememberDatabase(this).deleteWord(vocab);
        AppUtils.getSavedDatabase(this).insertWord(vocab);
        Toast.makeText(this,getResources().getString(R.string.moved_to_saved_vocabulary),Toast.LENGTH_SHORT).show();
        if (vocabularies.size() == 0)
            emptyDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEditClick(WordEntry vocab, int position) {}

    //endregion

    //region Another Function

    public void showDeleteAllDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getResources().getString(R.string.confirm));
        alertDialogBuilder.setMessage(getResources().getString(R.string.describe_delete_all_remember_voc));
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Clears the whole Voc table before the in-memory list, so the screen matches the
                // now-empty database.
                AppUtils.getRememberDatabase(RememberVocActivity.this).executeSql("DELETE FROM Voc");
                vocabularies.clear();
                adapter.setWords(vocabularies);
                adapter.notifyDataSetChanged();
                Toast.makeText(RememberVocActivity.this,getResources().getString(R.string.deleted),Toast.LENGTH_SHORT).show();
                floatingActionMenu.close(false);
                emptyDataView.setVisibility(View.VISIBLE);
            }
        });

        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();
    }

    public void setupScreen() {
        setTitle(getResources().getString(R.string.remember_voc));
        setupRecyclerView();
    }

    public void openTestReview(){
        // Passing true makes TestReviewActivity_ load deleteMode as true.
        TestReviewActivity_.intent(this).setRememberVoc(true).start();
        // Called right after start so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        floatingActionMenu.close(false);
    }

    public final void setupRecyclerView(){
        // Replaces the list object, so the adapter built below and the later callbacks use the
        // list returned by reverseList.
        vocabularies = AppUtils.getRememberDatabase(this).searchWords(0,null,false);
        vocabularies = AppUtils.reverseList(vocabularies);
        adapter = new VocabAdapter(this,vocabularies, 1,this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Here it covers an empty initial load; the callbacks show it again when the last word is
        // removed.
        if (vocabularies.size() == 0)
            emptyDataView.setVisibility(View.VISIBLE);
    }

    //endregion
}
