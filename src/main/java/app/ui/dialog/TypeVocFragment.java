/*
 * Builds the view side of TypeVocDialog by inflating dialog_type_voc and finding the word and
 * meaning inputs and two buttons. Cancel is wired to dismiss, and confirm passes both texts and
 * the dialog itself to the OnConfirmListener. onCreate registers this fragment on its own
 * notifier, and onViewCreated fires it, which runs onViewChanged and then setupViews. Confirm does
 * not close the dialog itself; the listener receives the instance and can do so.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TypeVocFragment extends TypeVocDialog implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, TypeVocDialog> {
        @Override
        public TypeVocDialog build() {
            // Returns a bare instance; TypeVocDialog.newInstance sets the listener on it
            // afterwards.
            TypeVocFragment f = new TypeVocFragment();
            f.setArguments(args);
            return f;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        register(savedInstanceState);
        // super.onCreate is TypeVocDialog.onCreate, which dismisses when no listener is set; by
        // then register has already run and the previous notifier is restored only after it
        // returns.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching to container, because the fragment system adds the
            // returned view.
            rootView = inflater.inflate(R.layout.dialog_type_voc, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        wordInput = null;
        // Cleared so the destroyed views are not held; onViewChanged sets them again for the next
        // view.
        meaningInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    public final void register(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // confirm reads both inputs, so these ids are expected in the layout, and a missing one
        // leaves its field null.
        wordInput = finder.internalFindViewById(R.id.dialog_type_voc_edt_word);
        meaningInput = finder.internalFindViewById(R.id.dialog_type_voc_edt_mean);
        View cancelView = finder.internalFindViewById(R.id.dialog_type_voc_btn_cancel);
        View confirmView = finder.internalFindViewById(R.id.dialog_type_voc_btn_confirm);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           TypeVocFragment.this.cancel();
                       }
                   }
            );
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The listener gets the current text of both inputs, and either may be
                           // an empty string.
                           TypeVocFragment.this.confirm();
                       }
                   }
            );
        }
        // Runs last, so setupViews finds the inputs already bound.
        setupViews();
    }
}
