/*
 * Binds SortDialog's views from the dialog_sort_webview layout with the AndroidAnnotations view
 * API. onCreate registers this fragment on its own notifier, and onCreateView inflates the layout
 * unless the base class supplied a view. onViewCreated fires the notifier, so onViewChanged finds
 * the list and close control and then runs setupViews.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SortFragment extends SortDialog implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, SortDialog> {
        @Override
        public SortDialog build() {
            SortFragment f = new SortFragment();
            f.setArguments(args);
            return f;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register must run while binder is current; the prior notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        register(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // sortList is the only bound field, because the close control is wired but not kept.
        sortList = null;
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
        // SortDialog.setupViews uses sortList without a null check, so this id has to exist in the
        // layout.
        sortList = finder.internalFindViewById(R.id.dialog_language_source_lv_choose);
        View view = finder.internalFindViewById(R.id.tv_close_dialog_source);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SortFragment.this.cancel();
                       }
                   }
            );
        }
        // Called after sortList is set, because setupViews attaches the adapter and layout manager
        // to it.
        setupViews();
    }
}
