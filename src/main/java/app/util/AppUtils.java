/*
 * Static helpers shared across screens. Several read Hawk: the app's language comes from the
 * stored languageApp name, is paired with English as the fixed other side, and is turned into an
 * ISO code by searching the JDK's language list. The rest wrap platform calls for touch feedback,
 * hiding the keyboard, locale contexts, connectivity and ad loading. The saved and remember word
 * databases are each opened on their own file.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.vocab.db.VocabularyDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: press feedback, keyboard, locale, network, ads, the word databases and the
 * language pair (the language chosen at first start against English).
 */
public class AppUtils {

    /**
     * Text translation direction; MainActivity clears it before opening the translation screen.
     */
    public static boolean isEnglish = false;

    /**
     * OCR language groups, checked in this order by OcrController: Tesseract, OCR.space, not
     * supported. Any other language is read by ML Kit.
     */
    public static List<String> tesseractLanguages = Arrays.asList("Hindi", "Bangla", "Thai", "Tamil", "Greek");
    public static List<String> ocrSpaceLanguages = Arrays.asList("Chinese - Simplified", "Chinese - Traditional", "Japanese", "Korean", "Arabic", "Russian");
    public static List<String> unsupportedLanguages = Arrays.asList("Amharic", "Khmer", "Lao", "Burmese");

    /**
     * Shrinks the view to scale while it is pressed. A clickable view still gets its click; a
     * view with no click of its own keeps the gesture so that the release restores its size.
     */
    public static void addPressScaleEffect(View view, final float scale) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both animations last 100 ms. With the default 0.97, a view 200 pixels wide
                    // shrinks to 194 pixels while held.
                    v.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL is handled with UP, so a drag that leaves the view or is taken by a
                // parent still restores full size.
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
            }
            return !v.isClickable();
        });
    }

    public static void addPressScaleEffectDefault(View view) {
        addPressScaleEffect(view, 0.97f);
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by the screen density; for example, 16 dp at a density of 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Both database getters build a new VocabularyDatabase on every call, one on saved_voc.db and
     * one on remember_voc.db, and nothing is cached.
     */
    public static VocabularyDatabase getSavedDatabase(Context context) {
        return new VocabularyDatabase(context, "saved_voc.db");
    }

    public static VocabularyDatabase getRememberDatabase(Context context) {
        return new VocabularyDatabase(context, "remember_voc.db");
    }

    /**
     * The English name stored as "languageApp" by the language chooser, e.g. "Portuguese".
     */
    public static String getLanguageName() {
        return Hawk.get("languageApp", "Portuguese");
    }

    /**
     * ISO 639-1 code of getLanguageName; a variant such as "Chinese - Simplified" uses its base
     * language.
     */
    public static String getLanguageCode() {
        // Example: "Chinese - Simplified" becomes "Chinese", and the loop returns the first code
        // whose English display name is "Chinese". A name with no such code falls back to "pt".
        String name = getLanguageName().split(" - ")[0];
        for (String code : Locale.getISOLanguages()) {
            if (new Locale(code).getDisplayLanguage(Locale.ENGLISH).equals(name)) {
                return code;
            }
        }
        return "pt";
    }

    public static String getOtherLanguageName() {
        return "English";
    }

    public static String getOtherLanguageCode() {
        return "en";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which gives false rather than an
        // exception.
        return info != null && info.isConnected();
    }

    public static void loadAd(AdView adView) {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Keeps letters, digits, spaces, hyphens and apostrophes.
     */
    public static String removeSpecialCharacters(String text) {
        // Example: "don't stop!" becomes "don't stop". The Unicode classes keep accented and
        // non-Latin letters, so "café" stays whole.
        return text.replaceAll("[^\\p{L}\\p{N} '-]", "");
    }

    /**
     * Returns a new list in reverse order; the given list is left as it was.
     */
    public static <T> List<T> reverseList(List<T> list) {
        // An empty list comes back as a new empty list; a null one throws.
        List<T> reversed = new ArrayList<>(list);
        Collections.reverse(reversed);
        return reversed;
    }

    /**
     * A context whose resources resolve in the given language.
     */
    public static Context setAppLocale(Context context, String languageCode) {
        // The configuration is copied so the original context keeps its locale; only the returned
        // context uses the new one.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(languageCode));
        return context.createConfigurationContext(config);
    }

    /**
     * Touching any view outside a text field hides the keyboard; applied to the whole tree.
     */
    public static void setupHideKeyboard(View view, final Activity activity) {
        // Text fields are skipped so that tapping one still lets the keyboard appear.
        // setOnTouchListener replaces any listener already on the view, such as the press-scale
        // effect.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(v, activity);
                // Returning false leaves the touch to the view's own handling, so clicks and
                // scrolling still work.
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion reaches every current descendant, but views added after this call get
                // no listener.
                setupHideKeyboard(group.getChildAt(i), activity);
            }
        }
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window will do, since only its window token is passed.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
