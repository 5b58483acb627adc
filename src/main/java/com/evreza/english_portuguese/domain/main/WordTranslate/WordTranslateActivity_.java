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

import f.a.a.a.f_2;
import f.a.a.b.a_2;
import f.a.a.b.b_2;
import f.a.a.b.c_2;

@SuppressLint("Registered")
public final class WordTranslateActivity_
    extends WordTranslateActivity
    implements a_2, b_2
{

    public final c_2 annotationHelper = new c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousHelper = c_2.a(annotationHelper);
        // Reads the "word" extra before super.onCreate, so word is already set when the base
        // activity's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousHelper);
        setContentView(R.layout.activity_word_translate);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.a((a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.a((a_2) this);
    }

    /**
     * Runs setupViews. Each setContentView override calls annotationHelper.a(this) right after the
     * layout is set, so the views looked up by id exist by then.
     */
    @Override
    public void a(a_2 hasViews) {
        setupViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps word in step with an intent that replaces the original after creation.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    public final void init_(Bundle savedInstanceState) {
        injectExtras_();
        c_2.a((b_2) this);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "word" key, word keeps its previous value.
        if (extras_!= null) {
            if (extras_.containsKey("word")) {
                word = extras_.getString("word");
            }
        }
    }


    public static WordTranslateActivity_.IntentBuilder intent(Context context) {
        return new WordTranslateActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends f.a.a.a.a_2<WordTranslateActivity_.IntentBuilder>
    {

        public Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, WordTranslateActivity_.class);
        }


        public WordTranslateActivity_.IntentBuilder withWord(String word) {
            // Uses the same key that injectExtras_ reads.
            super.a("word", word);
            return this;
        }

        @Override
        public f_2 b(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                // Only an Activity can use requestCode. Any other context starts the screen
                // without a result.
                if (a instanceof Activity) {
                    Activity activity = ((Activity) a);
                    ActivityCompat.startActivityForResult(activity, b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new f_2(a);
        }

    }

}
