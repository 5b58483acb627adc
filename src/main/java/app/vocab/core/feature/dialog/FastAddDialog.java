/*
 * Looks a typed word up in the shared main dictionary taken from the application component. On an
 * exact match, the dictionary's entry is copied into the saved-words database, the listener is
 * told and the dialog closes. Otherwise a toast reports that the word was not found.
 */
package app.vocab.core.feature.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.model.WordEntry;
import app.ui.base.BaseDialog;
import app.util.AppUtils;
import app.vocab.db.VocabularyDatabase;

import com.evreza.english_portuguese.MainApplication;
import com.evreza.english_portuguese.R;

/**
 * Saves a typed word with its short meaning from the main dictionary. A word the dictionary lacks
 * is not saved, and the dialog stays open.
 */
public class FastAddDialog extends BaseDialog {

    public EditText wordInput;

    /**
     * Set only through newInstance and not kept when the system recreates the dialog.
     */
    public OnFastAddListener listener;

    public static FastAddDialog newInstance(OnFastAddListener listener) {
        FastAddDialog instance = new FastAddDialog();
        instance.listener = listener;
        return instance;
    }

    /**
     * A dialog that the system recreates, as on rotation, has lost its listener, so it closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fast_add, container, false);
        wordInput = rootView.findViewById(R.id.dialog_fast_add_edt_word);
        rootView.findViewById(R.id.dialog_fast_add_btn_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.dialog_fast_add_btn_save).setOnClickListener(v -> save());
        setupViews();
        return rootView;
    }

    /**
     * The prefix search returns the word's row among the longer words it begins, matching letter
     * case as typed; only the row of the word itself is saved.
     */
    public void save() {
        // Trimmed so that leading or trailing spaces do not block an exact match.
        String word = wordInput.getText().toString().trim();
        VocabularyDatabase dictionary = ((MainApplication) requireActivity().getApplication()).getAppComponent().vocabularyDatabase();
        // Example: typing "cat" may return cat, catalog and category, and only the cat row passes
        // the equals test. Typing "Cat" saves nothing when the dictionary holds only "cat".
        for (WordEntry entry : dictionary.searchByPrefix(word)) {
            if (entry.getWord().equals(word)) {
                AppUtils.getSavedDatabase(requireContext()).insertWord(entry);
                // The listener hears of the save before dismiss. The return stops the loop after
                // the first match, so a word is inserted at most once per tap.
                listener.onSaved();
                dismiss();
                return;
            }
        }
        Toast.makeText(requireContext(), getString(R.string.fast_add_not_found), Toast.LENGTH_SHORT).show();
    }

    public interface OnFastAddListener {
        void onSaved();
    }
}
