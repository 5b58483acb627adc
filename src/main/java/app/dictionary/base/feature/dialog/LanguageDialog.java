/*
 * Shows the language names from a string array in a list and reports the tapped one. newInstance
 * is the only place the listener is set. onCreate closes a dialog that lacks a listener, and the
 * item click dismisses before calling onChoose with the name at the tapped position.
 */
package app.dictionary.base.feature.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.base.BaseDialog;

import com.evreza.english_portuguese.R;

/**
 * Lists the languages the app can pair with English. A tap closes the dialog and hands the
 * English name of the language (e.g. "Portuguese") to the listener.
 */
public class LanguageDialog extends BaseDialog {

    /**
     * Kept only in memory. It is not written to the saved state, so a recreated dialog finds it
     * null.
     */
    public OnLanguageListener listener;

    public static LanguageDialog newInstance(OnLanguageListener listener) {
        LanguageDialog instance = new LanguageDialog();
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
        View rootView = inflater.inflate(R.layout.dialog_language, container, false);
        // The same array feeds the adapter and the click handler, so a tapped position always maps
        // to the name shown in that row.
        String[] languages = getResources().getStringArray(R.array.language_names);
        ListView languageList = rootView.findViewById(R.id.dialog_language_lv_languages);
        languageList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, languages));
        // Dismissed first, because the listener may finish the activity that holds this dialog.
        languageList.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onChoose(languages[position]);
        });
        // Runs after the list is set up, so the title bar is removed once the views exist.
        setupViews();
        return rootView;
    }

    public interface OnLanguageListener {
        void onChoose(String language);
    }
}
