package app.ui.dialog;

import android.os.Bundle;
import android.widget.EditText;

import app.ui.base.BaseDialog;

public class TypeVocDialog extends BaseDialog {
    public EditText wordInput;

    public EditText meaningInput;

    public OnConfirmListener listener;

    public static TypeVocDialog newInstance(OnConfirmListener listener) {
        TypeVocDialog instance = TypeVocFragment.newBuilder().build();
        // listener is set after the builder returns, and confirm() needs it.
        instance.listener = listener;
        return instance;
    }

    /**
     * A dialog that the system recreates, as on rotation, has lost its listener, so it closes
     * instead of failing on confirm.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }
    }

    /**
     * Passes this so the listener decides whether to dismiss. confirm itself never dismisses.
     */
    public void confirm(){
        listener.onConfirm(wordInput.getText().toString(), meaningInput.getText().toString(), this);
    }

    public void cancel() {
        dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(String origin, String meaning, TypeVocDialog instance);
    }
}
