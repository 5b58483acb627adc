/*
 * The user types text or loads a picture, and a click takes the direction from AppUtils.isEnglish
 * and hands the text to TranslationService. The answer comes back through the TranslateCallback
 * methods into resultText. TextTranslateActivity_ binds the views and then calls setupViews, which
 * creates the service and the OCR controller, so no handler may run before it. Pictures go from
 * onActivityResult to OcrController, whose read text fills the input through showMessage.
 * lastPicture and lastLanguage are kept so that onEvent, received only between onStart and onStop,
 * can read the picture again.
 */
package com.evreza.english_portuguese.domain.main.text_translate;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.ocr.OcrController;
import app.ocr.model.TrainedDataDownloaded;
import app.translate.api.TranslateCallback;
import app.translate.api.TranslationService;
import app.translate.model.WordMeaning;
import app.translation.ui.TranslatorSpinner;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Translates the typed text with the translator chosen in the spinner. AppUtils.isEnglish sets the
 * direction: English to the app language when true, the app language to English otherwise. A
 * picture from the gallery or the camera is read into the input by OcrController; the last one is
 * read again when the language data it asked to download has come (TrainedDataDownloaded).
 */
@SuppressLint("Registered")
public class TextTranslateActivity extends BaseAppCompatActivity
        implements TranslateCallback, OcrController.ResultListener, TranslatorSpinner.SelectionCallback {

    /**
     * onActivityResult uses these request codes to tell a gallery answer from a camera answer;
     * results with any other code are ignored.
     */
    public static final int REQUEST_GALLERY = 201;
    public static final int REQUEST_CAMERA = 202;

    public EditText inputText;
    public Spinner translatorSpinner;
    public TextView sourceLanguage;
    public TextView targetLanguage;
    public TextView resultText;
    public CheckBox verticalText;
    public TranslationService service;
    public OcrController ocrController;

    /**
     * Filled from the "text" extra before setupViews copies it into the input; it stays null when
     * the intent had no such extra.
     */
    public String text;
    /**
     * Kept together with lastLanguage for the retry in onEvent; both stay null until a picture has
     * been decoded.
     */
    public Bitmap lastPicture;
    public String lastLanguage;

    /**
     * Runs after the views are bound by TextTranslateActivity_.
     */
    public void setupViews() {
        setTitle(getResources().getString(R.string.text_translate));
        AppUtils.setupHideKeyboard(getWindow().getDecorView().getRootView(), this);
        // Both helpers are given this activity, which implements their callback interfaces, so
        // their results arrive in the methods further down.
        service = new TranslationService(this, this);
        ocrController = new OcrController(this, this);
        inputText.setText(text);
        // This is the same key that onVerticalTextChecked writes; it reads false on the first run.
        verticalText.setChecked(Hawk.get("cbVerticalText", false));
        new TranslatorSpinner(this, translatorSpinner, this).populateTranslators();
        showDirection();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is registered only while started, and the subscription is not sticky, so a
        // TrainedDataDownloaded posted while the activity is stopped never reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * OCR.space is asked for its overlay lines while this is checked.
     */
    public void onVerticalTextChecked(boolean checked) {
        Hawk.put("cbVerticalText", checked);
    }

    public final void showDirection() {
        // With isEnglish true, the source label shows the other language and the target shows the
        // app language; false swaps the two, matching the codes passed in onTranslateClick.
        sourceLanguage.setText(AppUtils.isEnglish ? AppUtils.getOtherLanguageName() : AppUtils.getLanguageName());
        targetLanguage.setText(AppUtils.isEnglish ? AppUtils.getLanguageName() : AppUtils.getOtherLanguageName());
    }

    public void onSwapClick() {
        // isEnglish is a static field of AppUtils, so the new direction is seen by everything that
        // reads it, not only by this screen.
        AppUtils.isEnglish = !AppUtils.isEnglish;
        showDirection();
    }

    /**
     * An empty input sends nothing.
     */
    public void onTranslateClick() {
        // trim makes an input of only spaces count as empty.
        String input = inputText.getText().toString().trim();
        if (input.isEmpty()) {
            return;
        }
        if (AppUtils.isEnglish) {
            // Arguments go source code first, then target code, the same pairing that
            // showDirection displays.
            service.translate(input, AppUtils.getOtherLanguageCode(), AppUtils.getLanguageCode());
        } else {
            service.translate(input, AppUtils.getLanguageCode(), AppUtils.getOtherLanguageCode());
        }
    }

    /**
     * Another translator was chosen in the spinner: translate again with it.
     */
    @Override
    public void onSelected() {
        onTranslateClick();
    }

    public void onGalleryClick() {
        pickPicture(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    public void onCameraClick() {
        pickPicture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public final void pickPicture(Intent intent, int requestCode) {
        try {
            // When no app can take the intent, startActivityForResult throws and a toast reports
            // it instead.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showResult(getResources().getString(R.string.text_translate_no_picture_app));
        }
    }

    /**
     * The gallery answers with the picture's uri, the camera with a small bitmap in "data". The
     * picture is read in the source language of the current direction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or a foreign request code stops here, before any data
        // is read.
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // An unreadable uri throws FileNotFoundException and leaves bitmap null, as does a
            // stream BitmapFactory cannot decode; both end in the failure toast below.
            bitmap = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data")
                    : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
        } catch (FileNotFoundException e) {
            Log.e("ocr", "picture not found", e);
        }
        if (bitmap == null) {
            showResult(getResources().getString(R.string.failed_please_try_again));
        } else {
            lastPicture = bitmap;
            // The OCR receives a language name, not a code, taken from the source side of the
            // current direction; for example, with isEnglish true it gets the other language's
            // name.
            lastLanguage = AppUtils.isEnglish ? AppUtils.getOtherLanguageName() : AppUtils.getLanguageName();
            ocrController.recognize(lastPicture, lastLanguage);
        }
    }

    /**
     * TessDataDownloader has stored the language data: read the last picture again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainedDataDownloaded event) {
        // Until a picture has been read, the download event is ignored.
        if (lastPicture != null) {
            ocrController.recognize(lastPicture, lastLanguage);
        }
    }

    /**
     * Notices from OcrController (no text, slow network).
     */
    @Override
    public void showResult(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * Text read from the picture replaces the input.
     */
    @Override
    public void showMessage(String result) {
        inputText.setText(result);
        // Puts the caret after the read text.
        inputText.setSelection(inputText.getText().length());
    }

    @Override
    public void onSuccess(String result, String text) {
        // The second argument, the text that was sent, is not used.
        resultText.setText(result);
    }

    /**
     * Errors go to the result view; the input keeps its text.
     */
    @Override
    public void onFailure(Throwable throwable, String text) {
        Log.e("translate", "failed: " + text, throwable);
        resultText.setText(getResources().getString(R.string.text_translate_failed, throwable.getMessage()));
    }

    @Override
    public void onException(Exception exception, String text) {
        // Exceptions take the same path as failures: they are logged and shown with their message.
        onFailure(exception, text);
    }

    /**
     * Dictionary meanings are shown one per line as "part of speech: meanings".
     */
    @Override
    public void onResults(List<WordMeaning> meanings) {
        StringBuilder result = new StringBuilder();
        for (WordMeaning meaning : meanings) {
            result.append(meaning.partOfSpeech).append(": ").append(meaning.meaning).append("\n");
        }
        // trim drops the final newline; an empty list leaves the result view empty.
        resultText.setText(result.toString().trim());
    }
}
