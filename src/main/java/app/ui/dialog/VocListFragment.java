/*
 * Connects VocListDialog to the dialog_vocabulary_list layout. After the view is created,
 * onViewChanged finds a close control and five list rows, routes each click to cancel or the
 * matching open method, then calls setupViews. onCreate registers this fragment on its own
 * OnViewChangedNotifier between two replaceNotifier calls, and onViewCreated fires that notifier,
 * so lookup happens only once rootView exists. No view is kept in a field, so onDestroyView only
 * drops rootView.
 */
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

public final class VocListFragment extends VocListDialog implements HasViews, OnViewChangedListener {

    /**
     * The only handle on the view: internalFindViewById searches inside it and returns null while
     * it is unset.
     */
    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, VocListDialog> {
        @Override
        public VocListDialog build() {
            // Arguments collected by FragmentBuilder are attached before the instance is returned
            // as VocListDialog.
            VocListFragment f = new VocListFragment();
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
        // previousBinder may be null. It is put back after super.onCreate, so this fragment's
        // binder is current only while it registers.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        register(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching to container, because the fragment system adds the
            // returned view.
            rootView = inflater.inflate(R.layout.dialog_vocabulary_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment through the binder it registered with in onCreate.
        binder.notifyViewChanged(this);
    }

    public final void register(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each control is fetched as a plain View because only its click is used; missing ids give
        // null and are skipped below.
        View closeView = finder.internalFindViewById(R.id.dialog_voc_list_tv_close);
        View basicVocView = finder.internalFindViewById(R.id.dialog_voc_list_ll_basic_voc);
        View popularVocView = finder.internalFindViewById(R.id.dialog_voc_list_ll_popular_voc);
        View toeicVocView = finder.internalFindViewById(R.id.dialog_voc_list_ll_toeic_voc);
        View ieltsVocView = finder.internalFindViewById(R.id.dialog_voc_list_ll_ielts_voc);
        View toeflVocView = finder.internalFindViewById(R.id.dialog_voc_list_ll_toefl_voc);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.cancel();
                       }
                   }
            );
        }
        // Each row maps to one open method, and through it to one list type number passed to
        // VocActivity_.
        if (basicVocView != null) {
            basicVocView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openBasicVoc();
                       }
                   }
            );
        }
        if (popularVocView != null) {
            popularVocView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openPopularVoc();
                       }
                   }
            );
        }
        if (toeicVocView != null) {
            toeicVocView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openToeicVoc();
                       }
                   }
            );
        }
        if (ieltsVocView != null) {
            ieltsVocView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openIeltsVoc();
                       }
                   }
            );
        }
        if (toeflVocView != null) {
            toeflVocView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           VocListFragment.this.openToeflVoc();
                       }
                   }
            );
        }
        // Called after all clicks are wired, so any setup in setupViews sees a fully connected
        // dialog.
        setupViews();
    }
}
