package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evreza.english_portuguese.R;

import f.a.a.a.d_2;
import f.a.a.b.a_2;
import f.a.a.b.b_2;
import f.a.a.b.c_2;

/**
 * Binds sortList and the close button from dialog_sort_webview to SortDialog.
 */
public final class SortFragment extends SortDialog implements a_2, b_2 {

    public View rootView;
    public final c_2 binder = new c_2();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends d_2<Builder, SortDialog> {
        @Override
        public SortDialog a() {
            SortFragment f = new SortFragment();
            f.setArguments(a);
            return f;
        }
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView, hence the null check below.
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
        // Inflates dialog_sort_webview only when the superclass gives no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_sort_webview, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // sortList is cleared with the view so it is not kept afterwards.
        sortList = null;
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
        // The list is found by the id dialog_language_source_lv_choose in this layout.
        sortList = (RecyclerView) finder.a(R.id.dialog_language_source_lv_choose);
        View view = finder.a(R.id.tv_close_dialog_source);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SortFragment.this.cancel();
                       }
                   }
            );
        }
        // Runs last, because setupViews needs sortList to be set.
        setupViews();
    }
}
