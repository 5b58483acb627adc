/*
 * Base class for plain activities. Each instance forces an "en" app locale on its context and
 * creates its own text-to-speech engine and pronunciation player in onCreate. Both are released in
 * onDestroy. Back presses and the toolbar home item share one exit path that plays a slide
 * transition. Subclasses should call super in every overridden lifecycle method so that the speech
 * setup and its teardown still happen.
 */
package com.evreza.english_portuguese.domain.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.audio.PronunciationPlayer;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;

import java.util.Locale;

@SuppressLint("Registered")
public abstract class BaseActivity extends Activity implements TextToSpeech.OnInitListener {

    public TextToSpeech tts;
    public PronunciationPlayer pronouncer;


    /**
     * Needs onCreate to have run; before that pronouncer is null and this throws.
     */
    public void speak(String ss) {
        pronouncer.speakWord(this, ss, "us", tts);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by AppUtils.setAppLocale for "en" is passed to super, so resources
        // loaded by this activity go through that wrapped context.
        super.attachBaseContext(AppUtils.setAppLocale(newBase, "en"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The transition is set after super.onBackPressed so that it applies to the exit that call
        // starts.
        overridePendingTransition(R.anim.slide_in_right_two, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The engine starts asynchronously with this activity as listener, so speech may not be
        // ready when onCreate returns.
        super.onCreate(savedInstanceState);

        // Set up the TextToSpeech object
        tts = new TextToSpeech(this, this);
        pronouncer = new PronunciationPlayer();


    }


    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate never reached the point of creating the
        // engine. stop comes before shutdown so any speech still playing is cut off before the
        // engine is released.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // onInit arrives after the constructor. US English is set only when the status is not
        // ERROR, so a failed engine is left untouched.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item is handled as a back press, but the item is still passed to super and
        // super's return value is returned.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }
}
