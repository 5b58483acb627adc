package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evreza.english_portuguese.R;

import f.a.a.a.d_2;
import f.a.a.b.a_2;
import f.a.a.b.b_2;
import f.a.a.b.c_2;

/**
 * Binds the word and meaning inputs and the cancel and confirm buttons from dialog_type_voc.
 */
public final class TypeVocFragment extends TypeVocDialog implements a_2, b_2 {

    public View rootView;
    public final c_2 binder = new c_2();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends d_2<Builder, TypeVocDialog> {
        @Override
        public TypeVocDialog a() {
            TypeVocFragment f = new TypeVocFragment();
            f.setArguments(a);
            return f;
        }
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView, hence the null checks below.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binder is swapped in only while register and super.onCreate run. The previous value is
        // restored afterwards.
        c_2 previousBinder = c_2.a(binder);
        register(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates dialog_type_voc only when the superclass gives no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_type_voc, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // confirm() reads these inputs, so it works only while the view exists.
        wordInput = null;
        meaningInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binder.a((a_2) this);
    }

    public final void register(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    @Override
    public void a(a_2 finder) {
        wordInput = (EditText) finder.a(R.id.dialog_type_voc_edt_word);
        meaningInput = (EditText) finder.a(R.id.dialog_type_voc_edt_mean);
        View view = finder.a(R.id.dialog_type_voc_btn_cancel);
        View view1 = finder.a(R.id.dialog_type_voc_btn_confirm);
        // A button missing from the layout gets no listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           TypeVocFragment.this.cancel();
                       }
                   }
            );
        }
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           TypeVocFragment.this.confirm();
                       }
                   }
            );
        }
        // Runs last, after every field and listener is set.
        setupViews();
    }
}
