/*
 * Runs the main dictionary screen. A search field sends its text to the presenter's searchWords,
 * and the matches come back through showSearchResults. The screen also holds a feature menu,
 * speech input, and toggles for a floating-word service and a screen-lock service. The view fields
 * are filled by MainActivity_, which then calls setupScreen; setupComponent has to run before
 * that, because it injects the presenter and reads application. floatingEnabled and
 * screenLockEnabled change only through the two OnMessageEvent handlers, and setupScreen also
 * calls those handlers with the services' static status flags. The first-run language choice and
 * the rating counter persist in Hawk.
 */
package com.evreza.english_portuguese.domain.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vocab.db.VocabularyDatabase;
import app.dictionary.base.feature.dialog.LanguageDialog;
import app.dictionary.base.feature.dialog.RatingDialog;
import app.ui.dialog.SettingDialog;
import app.ui.dialog.VocListDialog;
import app.main.DaggerMainComponent;
import app.main.MainPresenter;
import app.main.MainView;
import app.main.MenuAdapter;
import app.main.SearchAdapter;
import app.model.ActiveFlag;
import app.model.MenuEntry;
import app.model.ScreenLockFlag;
import app.model.WordEntry;
import app.audio.PronunciationPlayer;
import app.util.AppUtils;

import com.orhanobut.hawk.Hawk;

import com.evreza.english_portuguese.MainApplication;
import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.floating_show.FloatingLearnVocService;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock.ScreenLockService;
import com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review.TestReviewActivity_;
import com.evreza.english_portuguese.domain.main.remember_voc.RememberVocActivity_;
import com.evreza.english_portuguese.domain.main.saved_voc.SavedVocActivity_;
import com.evreza.english_portuguese.domain.main.search_history.SearchHistoryActivity_;
import com.evreza.english_portuguese.domain.main.text_translate.TextTranslateActivity_;
import com.google.android.gms.ads.AdView;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter field has no assignment in this class; createPresenter() returns whatever setupComponent's
 * injection put there. The view fields are set by MainActivity_ when the layout is bound.
 */
@SuppressLint("Registered")
public class MainActivity extends MvpActivity<MainView, MainPresenter>
        implements MainView, MenuAdapter.OnMenuItemListener, TextToSpeech.OnInitListener {

    /**
     * Each of these views stays null until MainActivity_.onViewChanged binds the layout, so every
     * method that touches them relies on the binding having happened first.
     */
    public RecyclerView menuRecycler;
    public RecyclerView searchRecycler;
    public LinearLayout moreLayout;
    public ImageView moreIcon;
    public EditText searchInput;
    public ImageView deleteIcon;
    public ImageView learnIcon;
    public ImageView lockIcon;
    public LinearLayout rootLayout;
    public AdView adBanner;
    public TextView translateText;
    public FrameLayout translateContainer;
    /**
     * menuAdapter is built in setupMenu and searchAdapter in setupSearchList, both from
     * setupScreen.
     */
    public MenuAdapter menuAdapter;
    public SearchAdapter searchAdapter;
    /**
     * True while the menu shows the two extra entries; onMoreClick flips it together with the
     * arrow rotation.
     */
    public boolean moreExpanded;

    /**
     * Handed to SearchAdapter at setup; showSearchResults later replaces this reference and passes
     * the new list to the adapter as well.
     */
    public List<WordEntry> wordList = new ArrayList<>();

    /**
     * Filled by the Dagger injection in setupComponent, then handed out by createPresenter.
     */
    public MainPresenter presenter;
    /**
     * MainActivity_.injectDependencies sets this before calling setupComponent, which reads its
     * app component.
     */
    public MainApplication application;

    /**
     * Created in setupScreen with this activity as its init listener; onInit picks the language,
     * and onDestroy stops and shuts it down.
     */
    public TextToSpeech tts;

    public PronunciationPlayer pronouncer;

    /**
     * Mirrors the floating service state as reported by ActiveFlag events; toggleFloatingService
     * reads it to decide between starting and stopping.
     */
    public boolean floatingEnabled = false;

    /**
     * Mirrors the screen-lock service state from ScreenLockFlag events; onScreenLockClick reads it
     * to decide between starting and stopping.
     */
    public boolean screenLockEnabled = false;

    /**
     * Runs on the main thread because it changes learnIcon and shows a toast. setupScreen also
     * calls it directly, so the icon matches the service before any event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(ActiveFlag activeFlag) {
        floatingEnabled = activeFlag.getEnabled();
        if (activeFlag.getEnabled()) {
            learnIcon.setImageResource(R.drawable.ic_remind_words_enable);
            Toast.makeText(application, getResources().getString(R.string.note_floating_learn), Toast.LENGTH_SHORT).show();
        } else {
            learnIcon.setImageResource(R.drawable.ic_remind_words_disable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(ScreenLockFlag screenLockFlag) {
        // Only the flag and the lock icon change here; unlike the floating handler, no toast is
        // shown.
        screenLockEnabled = screenLockFlag.getEnabled();
        if (screenLockFlag.getEnabled()) {
            lockIcon.setImageResource(R.drawable.ic_screen_lock_enable);
        } else {
            lockIcon.setImageResource(R.drawable.ic_screen_lock_disable);
        }
    }

    /**
     * Wraps the base context with a fixed English locale before attaching it, so resources resolve
     * in English whatever the device language is.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = "en";

        super.attachBaseContext(AppUtils.setAppLocale(newBase, languageCode));
    }

    /**
     * Builds the component on top of the application's app component and injects this activity's
     * fields, the presenter among them; application must already be non-null.
     */
    public void setupComponent() {
        DaggerMainComponent.MainComponentBuilder builder = DaggerMainComponent.builder();
        builder.appComponent(application.getAppComponent());
        builder.build().injectMembers(this);
    }

    /**
     * Runs after view binding. The adapters need the bound recyclers, and the icon sync needs
     * learnIcon and lockIcon. The first-run dialog and the rating check come last.
     */
    public void setupScreen() {
        EventBus.getDefault().register(this);
        setupMenu();
        setupSearchList();
        AppUtils.addPressScaleEffect(moreLayout, 0.96f);
        AppUtils.addPressScaleEffectDefault(rootLayout);
        pronouncer = new PronunciationPlayer();
        tts = new TextToSpeech(this, this);
        AppUtils.loadAd(adBanner);
        // Feeds the services' static running flags through the same handlers the bus uses, so the
        // icons start in the right state.
        OnMessageEvent(new ScreenLockFlag(ScreenLockService.isRunning));
        OnMessageEvent(new ActiveFlag(FloatingLearnVocService.serviceAlive));

        showLanguageChooser();

        handleRating();
    }

    public final void showLanguageChooser() {
        // A missing key reads as false, so the dialog appears until a language has been picked
        // once.
        boolean chooseDone = Hawk.get("isChooseLanguage", false);
        if (!chooseDone) {
            LanguageDialog dialog = LanguageDialog.newInstance(language -> {
                // After a pick, the language and the done flag are stored, a fresh MainActivity_
                // starts, and this instance finishes so the new instance loads with the choice
                // saved.
                Hawk.put("languageApp", language);
                Hawk.put("isChooseLanguage", true);
                MainActivity_.intent(this).start();
                finish();
            });

            dialog.show(getSupportFragmentManager(), "main");
        }
    }

    public final void handleRating() {
        // A missing counter reads as 1. Each call stores the read value plus one. A stored 5 shows
        // the dialog and saves 6; a stored 7 shows nothing and saves 8. The dialog no longer
        // appears once rated is true.
        int rateCount = Hawk.get("rating", 1);
        boolean rated = Hawk.get("rated", false);
        Hawk.put("rating", rateCount + 1);
        // Ask for a rating on every fifth launch until the user has rated
        if (rateCount != 0 && rateCount % 5 == 0 && !rated) {
            RatingDialog ratingDialog = new RatingDialog(this);
            ratingDialog.show();
        }
    }

    /**
     * On API 23 and up without overlay permission, shows a non-cancelable dialog whose settings
     * button calls toggleFloatingService, which then opens the permission screen. With the
     * permission, or below API 23, it toggles directly.
     */
    public final void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(getResources().getString(R.string.app_name));
                dialog.setMessage(getResources().getString(R.string.permission));
                dialog.setIcon(R.mipmap.ic_launcher);
                dialog.setCancelable(false);
                dialog.setPositiveButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        toggleFloatingService();
                    }
                });
                dialog.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                dialog.show();
            } else toggleFloatingService();
        } else {
            toggleFloatingService();
        }
    }

    /**
     * Rebuilds the menu from buildMenuItems, switching between six and eight entries, and turns
     * the arrow 180 degrees while expanded.
     */
    public void onMoreClick(View view) {
        if (moreExpanded) {
            menuAdapter.setItems(buildMenuItems(false));
            moreIcon.setRotation(0);
            moreExpanded = false;
        } else {
            menuAdapter.setItems(buildMenuItems(true));
            moreIcon.setRotation(180);
            moreExpanded = true;
        }
    }

    /**
     * deleteIcon acts as both clear and microphone. With text present, clearing it also fires the
     * watcher, and both the result list and the translate link are hidden. With an empty field,
     * speech input starts.
     */
    public void onSearchButtonClick() {
        if (searchInput.getText().toString().length() > 0) {
            searchInput.setText("");
            searchRecycler.setVisibility(View.GONE);
            translateContainer.setVisibility(View.GONE);
        } else {
            startVoiceInput();
        }
    }

    public void onTextTranslateClick() {
        Log.e("abc", "onGoTextTranslateClick");
        // Passes the current query on to the text translation screen, even when it is empty.
        TextTranslateActivity_.intent(this).text(searchInput.getText().toString()).start();
        // Clears the query; with the field already empty there is nothing to clear.
        if (searchInput.getText().toString().length() > 0) {
            onSearchButtonClick();
        }
    }

    public void onFloatingButtonClick() {
        checkOverlayPermission();
    }

    /**
     * Starting does a stop first, so the service always starts fresh. The flag itself changes only
     * when a ScreenLockFlag event arrives.
     */
    public void onScreenLockClick(View view) {
        Log.e("screenLock", "onScreenLockClick " + screenLockEnabled);
        // The choice comes from screenLockEnabled, which is set only by ScreenLockFlag events, not
        // from querying the service itself.
        if (!screenLockEnabled) {
            try {
                stopService(new Intent(MainActivity.this, ScreenLockService.class));
            } catch (Exception ignore) {
            }
            startService(new Intent(MainActivity.this, ScreenLockService.class));
        } else {
            try {
                stopService(new Intent(MainActivity.this, ScreenLockService.class));
            } catch (Exception ignore) {
            }
        }
    }

    public void onTestReviewClick(View view) {
        TestReviewActivity_.intent(this).setRememberVoc(false).start();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
    }

    /**
     * Called by the text watcher on every change, including setText from code. Non-empty text
     * shows the delete icon and starts a presenter search; empty text shows the microphone and
     * hides the results. Either way the translate link mirrors the query.
     */
    public void onSearchTextChanged() {
        if (!searchInput.getText().toString().isEmpty()) {
            deleteIcon.setImageResource(R.drawable.ic_delete_white);
            presenter.searchWords(searchInput.getText().toString());
        } else {
            deleteIcon.setImageResource(R.drawable.ic_voice);
            searchRecycler.setVisibility(View.GONE);
        }
        translateText.setText(searchInput.getText().toString());
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        // MainActivity_ injects before calling super.onCreate, so this field is already set
        // whenever the base class asks for the presenter during creation.
        return presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(Throwable t) {

    }

    /**
     * The list is made visible even with zero matches. Then the translate container appears
     * instead; for a query with no matches, the list is empty and the link offering full text
     * translation is shown.
     */
    @Override
    public void showSearchResults(List<WordEntry> words) {
        wordList = words;
        searchAdapter.setItems(wordList);
        searchRecycler.scrollToPosition(0);
        searchRecycler.setVisibility(View.VISIBLE);
        Log.e("abc", "getListViSuccess:" + words.size());
        if (words.size() == 0) {
            translateContainer.setVisibility(View.VISIBLE);
        } else {
            translateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(MenuEntry item) {
        // Dispatch compares the entry title with string resources, so the titles built in
        // buildMenuItems must match these strings exactly; a title matching none does nothing.
        if (item.getTitle().equals(getResources().getString(R.string.saved_voc))) {
            SavedVocActivity_.intent(this).start();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        } else if (item.getTitle().equals(getResources().getString(R.string.remember_voc))) {
            RememberVocActivity_.intent(this).start();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        } else if (item.getTitle().equals(getResources().getString(R.string.search_history))) {
            SearchHistoryActivity_.intent(this).start();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        } else if (item.getTitle().equals(getResources().getString(R.string.voc_list))) {
            VocListDialog.newInstance().show(getSupportFragmentManager(), "");
        } else if (item.getTitle().equals(getResources().getString(R.string.setting))) {
            SettingDialog.create().show(getSupportFragmentManager(), "");
        } else if (item.getTitle().equals(getResources().getString(R.string.text_translate))) {
            TextTranslateActivity_.intent(this).text("").start();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        } else if (item.getTitle().equals(getResources().getString(R.string.report_feedback))) {
            // Gathers OS version, device and app version into the body of an email opened through
            // a chooser; appVersionName stays empty if the package lookup fails.
            String sdkVersion = Build.VERSION.SDK;
            String sdkRealeaseVersion = Build.VERSION.RELEASE;
            String manufactureDevice = Build.MANUFACTURER;
            String fullDeviceName = Build.DEVICE;
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            String appVersionName = "";
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                appVersionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "[" + getResources().getString(R.string.app_name) + "]");
            intent.putExtra(Intent.EXTRA_TEXT, "Android version: " + sdkVersion + "(" + sdkRealeaseVersion + ")\nDevice: " + manufactureDevice + " - " + fullDeviceName + "\n App version: "
                    + appVersionName + "\n Id: " + deviceID + "\n...");
            startActivity(Intent.createChooser(intent, "Send email..."));
        } else if (item.getTitle().equals(getResources().getString(R.string.rate_update))) {
            // First tries the store's market scheme; if no app handles it, the
            // ActivityNotFoundException branch opens the web store page for the same package name
            // instead.
            Uri uri = Uri.parse("market://details?id=" + getResources().getString(R.string.package_name));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getResources().getString(R.string.package_name))));
            }
        }
    }


    public final void startVoiceInput() {
        // Asks the recognizer for English speech with the web-search language model; a device
        // without a recognizer gets a toast instead.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something…");

        try {
            // Result is delivered to onActivityResult with request code 125
            startActivityForResult(intent, 125);
        } catch (ActivityNotFoundException e) {
            Toast t = Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support speech input",
                    Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 125 is handled here; other codes, such as 1102 from
        // toggleFloatingService, pass through to super only.
        if (requestCode == 125 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> text = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            // Takes the first recognized phrase. Setting it fires the text watcher, which starts
            // the search, and the cursor is then moved to the end.
            searchInput.setText(text.get(0));
            searchInput.setSelection(searchInput.getText().length());
        }
    }

    public final void setupMenu() {
        // The menu starts collapsed with six entries, and the activity itself listens for item
        // clicks.
        menuAdapter = new MenuAdapter(this, buildMenuItems(false), this);
        menuRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        menuRecycler.setLayoutManager(manager);
        menuRecycler.setAdapter(menuAdapter);
    }

    public final void setupSearchList() {
        // One history database object is created per setup and captured by the row listener below;
        // every opened word is inserted into it.
        VocabularyDatabase database = new VocabularyDatabase(this, "search_history.db");
        searchAdapter = new SearchAdapter(wordList, new SearchAdapter.OnSearchItemListener() {
            @Override
            public void onItemClick(WordEntry word) {
                WordTranslateActivity_.intent(MainActivity.this)
                        .withWord(word.getWord())
                        .start();
                database.insertWord(word);
            }

            @Override
            public void onSaveClick(WordEntry word) {
                // Saved words go to the separate database that AppUtils.getSavedDatabase returns,
                // followed by a confirmation toast.
                AppUtils.getSavedDatabase(MainActivity.this).insertWord(word);
                Toast.makeText(application, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpeakClick(WordEntry word) {
                // pronouncer and tts are assigned later in setupScreen, after this adapter is
                // built but before any row can be clicked.
                pronouncer.speakWord(MainActivity.this, word.getWord(), "us", tts);
            }
        });
        searchRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchRecycler.setLayoutManager(manager);
        searchRecycler.setAdapter(searchAdapter);
    }

    /**
     * Leaves the event bus, and TTS is stopped and shut down before super.onDestroy. The null
     * check covers a destroy before setupScreen ran.
     */
    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in setupScreen.
        EventBus.getDefault().unregister(this);
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // The US locale is set unless the engine reports ERROR during initialization.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    /**
     * The six base entries always come in this order, and true appends feedback and rating. Each
     * title is the key that onItemClick matches on.
     */
    public final List<MenuEntry> buildMenuItems(boolean moreSelected) {
        List<MenuEntry> rs = new ArrayList<>();
        rs.add(new MenuEntry(R.drawable.ic_star_big, getResources().getString(R.string.saved_voc)));
        rs.add(new MenuEntry(R.drawable.ic_vocabularys, getResources().getString(R.string.voc_list)));
        rs.add(new MenuEntry(R.drawable.ic_text, getResources().getString(R.string.text_translate)));
        rs.add(new MenuEntry(R.drawable.ic_setting, getResources().getString(R.string.setting)));
        rs.add(new MenuEntry(R.drawable.ic_remember, getResources().getString(R.string.remember_voc)));
        rs.add(new MenuEntry(R.drawable.ic_history, getResources().getString(R.string.search_history)));
        if (moreSelected) {
            rs.add(new MenuEntry(R.drawable.ic_email, getResources().getString(R.string.report_feedback)));
            rs.add(new MenuEntry(R.drawable.ic_like, getResources().getString(R.string.rate_update)));
        }
        return rs;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared static AppUtils.isEnglish flag each time this screen comes back to the
        // foreground.
        AppUtils.isEnglish = false;
    }

    /**
     * On API 23 and up without overlay permission, this only opens the system overlay settings for
     * this package, with request 1102, and toggles nothing; the user has to tap again. Otherwise
     * floatingEnabled decides: when it is false, the service is stopped and then started again so
     * the instance is fresh; when it is true, the service is stopped. Below API 23 the same choice
     * runs with no permission check.
     */
    public final void toggleFloatingService() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Log.e("abc", "sersion: " + Build.VERSION.SDK_INT);
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 1102);
            } else {
                if (!floatingEnabled) {
                    try {
                        stopService(new Intent(MainActivity.this, FloatingLearnVocService.class));
                    } catch (Exception ignore) {
                    }
                    startService(new Intent(this, FloatingLearnVocService.class));
                } else {
                    try {
                        stopService(new Intent(MainActivity.this, FloatingLearnVocService.class));
                    } catch (Exception ignore) {
                    }
                }
            }
        } else {
            if (!floatingEnabled) {
                try {
                    stopService(new Intent(MainActivity.this, FloatingLearnVocService.class));
                } catch (Exception ignore) {
                }
                startService(new Intent(this, FloatingLearnVocService.class));
            } else {
                try {
                    stopService(new Intent(MainActivity.this, FloatingLearnVocService.class));
                } catch (Exception ignore) {
                }
            }
        }
    }
}
