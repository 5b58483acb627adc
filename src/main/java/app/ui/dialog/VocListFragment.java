package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the close control and the five list entries of dialog_vocabulary_list to VocListDialog
 * methods. No view fields are kept.
 */
public final class VocListFragment extends VocListDialog implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, VocListDialog> {
        @Override
        public VocListDialog build() {
            VocListFragment f = new VocListFragment();
            f.setArguments(args);
            return f;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so the lookups below are
        // null-checked.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binder is swapped in only while register and super.onCreate run. The previous value is
        // restored afterwards.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        register(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates dialog_vocabulary_list only when the superclass gives no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_vocabulary_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only rootView needs clearing, since no other view is stored in a field.
        rootView = null;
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
        // Ids map in order: view goes to cancel, and view1 to view5 go to the basic, popular,
        // toeic, ielts and toefl entries.
        View view = finder.internalFindViewById(R.id.dialog_voc_list_tv_close);
        View view1 = finder.internalFindViewById(R.id.dialog_voc_list_ll_basic_voc);
        View view2 = finder.internalFindViewById(R.id.dialog_voc_list_ll_popular_voc);
        View view3 = finder.internalFindViewById(R.id.dialog_voc_list_ll_toeic_voc);
        View view4 = finder.internalFindViewById(R.id.dialog_voc_list_ll_ielts_voc);
        View view5 = finder.internalFindViewById(R.id.dialog_voc_list_ll_toefl_voc);
        // An entry missing from the layout gets no listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.cancel();
                       }
                   }
            );
        }
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openBasicVoc();
                       }
                   }
            );
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openPopularVoc();
                       }
                   }
            );
        }
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openToeicVoc();
                       }
                   }
            );
        }
        if (view4 != null) {
            view4.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openIeltsVoc();
                       }
                   }
            );
        }
        if (view5 != null) {
            view5.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openToeflVoc();
                       }
                   }
            );
        }
        // Runs last, after all listeners are set.
        setupViews();
    }
}
