/*
 * Inflates a meaning field with cancel and confirm buttons. The listener comes only from
 * newInstance, and onCreate closes a dialog recreated without it. Confirm passes the field's text
 * together with the dialog itself, so the listener can dismiss it when done.
 */
package app.vocab.core.feature.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.base.BaseDialog;

import com.evreza.english_portuguese.R;

/**
 * Asks for a new meaning of a saved word. Confirm hands the typed meaning and this dialog to the
 * listener, which decides when to dismiss; cancel only dismisses.
 */
public class EditVocDialog extends BaseDialog {

    public EditText meaningInput;

    /**
     * Not saved with the fragment's state, so it is null after the system recreates the dialog.
     */
    public ConfirmUpdate listener;

    public static EditVocDialog newInstance(ConfirmUpdate listener) {
        EditVocDialog instance = new EditVocDialog();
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
        View rootView = inflater.inflate(R.layout.dialog_edit_voc, container, false);
        meaningInput = rootView.findViewById(R.id.dialog_edit_voc_edt_mean);
        rootView.findViewById(R.id.dialog_edit_voc_btn_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.dialog_edit_voc_btn_confirm).setOnClickListener(
                v -> listener.onConfirm(meaningInput.getText().toString(), this));
        setupViews();
        return rootView;
    }

    public interface ConfirmUpdate {
        void onConfirm(String mean, EditVocDialog dialog);
    }
}
