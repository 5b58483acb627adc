/*
 * onCreate puts this activity's own OnViewChangedNotifier in place while init_ reads the extras
 * and registers the activity as its listener. It then restores the previous notifier and sets the
 * layout. Every setContentView overload tells that notifier, which calls onViewChanged; that
 * method finds the views, wires the click and check listeners to the handlers of
 * TextTranslateActivity, and only then calls setupViews. The nested IntentBuilder builds intents
 * for this class using the same "text" key the extras are read from.
 */
package com.evreza.english_portuguese.domain.main.text_translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the "text" extra, binds the views and click handlers after the layout is set, then runs
 * setupViews.
 */
@SuppressLint("Registered")
public final class TextTranslateActivity_ extends TextTranslateActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_; each setContentView call notifies them.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is put back after
        // super.onCreate, so registrations made here land only in this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the text field is already set when the base class starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap is undone; the override below still fires onViewChanged,
        // so setupViews runs inside onCreate.
        setContentView(R.layout.activity_text_translate);
    }

    public final void init_(Bundle savedInstanceState) {
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing key leaves text as it was, which is null on a first start.
        if (extras_ != null && extras_.containsKey("text")) {
            text = extras_.getString("text");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the field changes here; the input view is filled from text in setupViews.
        injectExtras_();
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout gives null for that field.
        inputText = hasViews.internalFindViewById(R.id.activity_text_translate_edt_input);
        translatorSpinner = hasViews.internalFindViewById(R.id.activity_text_translate_sp_translator);
        sourceLanguage = hasViews.internalFindViewById(R.id.activity_text_translate_tv_source);
        targetLanguage = hasViews.internalFindViewById(R.id.activity_text_translate_tv_target);
        resultText = hasViews.internalFindViewById(R.id.activity_text_translate_tv_result);
        verticalText = hasViews.internalFindViewById(R.id.activity_text_translate_cb_vertical_text);
        View swap = hasViews.internalFindViewById(R.id.activity_text_translate_btn_swap);
        View translate = hasViews.internalFindViewById(R.id.activity_text_translate_btn_translate);
        View gallery = hasViews.internalFindViewById(R.id.activity_text_translate_btn_gallery);
        View camera = hasViews.internalFindViewById(R.id.activity_text_translate_btn_camera);
        // Listeners are attached only to views that were found.
        if (swap != null) {
            swap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSwapClick();
                }
            });
        }
        if (translate != null) {
            translate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTranslateClick();
                }
            });
        }
        if (gallery != null) {
            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGalleryClick();
                }
            });
        }
        if (camera != null) {
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCameraClick();
                }
            });
        }
        if (verticalText != null) {
            // Attached before setupViews restores the saved state, so restoring true fires this
            // listener and writes the same value back to Hawk.
            verticalText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onVerticalTextChecked(isChecked);
                }
            });
        }
        // Runs last: setupViews fills the bound views.
        setupViews();
    }

    /**
     * Entry point for callers, for example
     * TextTranslateActivity_.intent(context).text("hello").start().
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * When set, startForResult goes through this fragment so that the result returns to it.
         */
        public Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TextTranslateActivity_.class);
        }

        /**
         * Uses the same key that injectExtras_ reads.
         */
        public IntentBuilder text(String text) {
            return super.extra("text", text);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                // The options saved by the builder are passed along with the request code.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an activity cannot receive a result, so the intent is
                // started plainly and requestCode is dropped.
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
