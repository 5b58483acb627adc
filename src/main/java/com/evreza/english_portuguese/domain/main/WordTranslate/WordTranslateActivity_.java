/*
 * Extends WordTranslateActivity with lifecycle wiring and an Intent builder. onCreate makes its
 * own OnViewChangedNotifier current while init_ reads the extras and registers this activity as a
 * listener, then sets the layout. Each setContentView override notifies that notifier, which calls
 * onViewChanged and so setupViews. setIntent reads the extras again. IntentBuilder puts the "word"
 * extra on a launch Intent and starts it from a fragment, an Activity or any other Context.
 */
package com.evreza.english_portuguese.domain.main.WordTranslate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class WordTranslateActivity_
    extends WordTranslateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier this activity's listener is registered on, and which each setContentView
     * override fires.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that registerOnViewChangedListener in init_ attaches to
        // it. The previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, so setupViews runs here, after
        // super.onCreate and after word has been read.
        setContentView(R.layout.activity_word_translate);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Runs setupViews. Each setContentView override calls onViewChangedNotifier_.notifyViewChanged(this) right after the
     * layout is set, so the views looked up by id exist by then.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so word follows the new Intent, when that Intent carries the key.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void init_(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * word is overwritten only when the extras contain "word"; otherwise it keeps its earlier
     * value.
     */
    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("word")) {
                word = extras_.getString("word");
            }
        }
    }


    /**
     * Entry point for callers such as FloatingLearnVocService, which chain withWord and flags
     * before start.
     */
    public static WordTranslateActivity_.IntentBuilder intent(Context context) {
        return new WordTranslateActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<WordTranslateActivity_.IntentBuilder>
    {

        /**
         * When set, startForResult launches through this fragment, so the result returns to it.
         */
        public Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, WordTranslateActivity_.class);
        }


        public WordTranslateActivity_.IntentBuilder withWord(String word) {
            super.extra("word", word);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence, then an Activity context with lastOptions. Any other
            // Context, such as a Service, falls back to plain startActivity, where requestCode is
            // not used and no result comes back.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned whichever branch ran.
            return new PostActivityStarter(context);
        }

    }

}
