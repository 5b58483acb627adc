/*
 * Runs as a foreground service that floats a draggable bubble over other apps and cycles through
 * saved vocabulary. onStartCommand builds the views, attaches the bubble, starts the cycle with
 * showWord(0), installs drag handling and posts ActiveFlag(true). Each cycle is a chain of Handler
 * callbacks: pick a random word, show it, speak it, add the meaning, hide it, then start again.
 * Each step checks the active flag, so the chain ends after onDestroy. Timing, colours and speech
 * come from Hawk settings, reloaded on every SettingsSaved event. Taps on the bubble delete the
 * word or open its translation, and dropping the bubble on the bottom-centre close area stops the
 * service.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.floating_show;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.model.ActiveFlag;
import app.model.SettingsSaved;
import app.model.WordEntry;
import app.audio.PronunciationPlayer;
import app.util.AppUtils;
import app.vocab.db.VocabularyDatabase;
import com.orhanobut.hawk.Hawk;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.MainActivity_;
import com.evreza.english_portuguese.domain.main.WordTranslate.WordTranslateActivity_;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingLearnVocService extends Service implements TextToSpeech.OnInitListener {
    /**
     * Static, so other classes can check it without binding. It is set true in initViews and false
     * in onDestroy.
     */
    public static boolean serviceAlive;
    public TextView wordText;
    public boolean speakWord, speakMean, showIpa;
    public LinearLayout closeArea;
    public ImageView closeIcon;
    public WindowManager windowManager;
    public LinearLayout bubbleView;
    public TextToSpeech tts;
    public PronunciationPlayer audioPlayer;
    public GestureDetector gestureDetector;
    public WindowManager.LayoutParams bubbleParams, closeParams;
    public int textSize, bgColor, textColor, screenHeight, screenWidth;
    /**
     * Counts taps since the last handled burst; the delayed runnable in handleTapAction resets it
     * to 0.
     */
    public int tapCount = 0;
    public VocabularyDatabase repository;
    /**
     * In-memory copy of the saved words that pickRandomWord draws from. A one-tap delete removes
     * the word here and in the database.
     */
    public List<WordEntry> words = new ArrayList<>();
    /**
     * Milliseconds: loadSettings multiplies the stored seconds by 1000.
     */
    public int resetDelay, displayDelay;
    public WordEntry currentWord;
    /**
     * Read at the start of each delayed step; false stops the display cycle.
     */
    public boolean active;

    /**
     * Runs on the main thread. New delays and speech flags apply to steps scheduled afterwards,
     * and colours and size apply at the next word.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(SettingsSaved event) {
        loadSettings();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Resources for this service resolve in English.
        super.attachBaseContext(AppUtils.setAppLocale(base, "en"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets OnMessageEvent reload settings on each SettingsSaved event. Undone in onDestroy.
        EventBus.getDefault().register(this);

        NotificationCompat.Builder builder;
        NotificationManager nm;
        Intent intent = new Intent(this, MainActivity_.class);
        // Tapping the notification opens MainActivity_.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Before Android O no channel is needed. From O the notification is posted on the
        // "channel_2" channel created here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this);
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String appName = getString(R.string.app_name);
            String channelId = "channel_2";
            NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this);
            builder.setChannelId(channelId);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // The same id is used for notify and startForeground, so both refer to one notification.
        nm.notify(1112, notification);
        startForeground(1112, notification);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the text, stops speech and removes both overlay windows. removeView throws when a
        // view is not attached, which is why those exceptions are swallowed.
        wordText.setText("");
        wordText.setVisibility(View.GONE);
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        try {
            windowManager.removeView(bubbleView);
        } catch (Exception ignored) {
        }
        try {
            windowManager.removeView(closeArea);
        } catch (Exception e) {
        }

        windowManager = null;

        // With active false, pending Handler callbacks return early. ActiveFlag(false) tells
        // subscribers the bubble is gone.
        serviceAlive = false;
        active = false;
        EventBus.getDefault().post(new ActiveFlag(false));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInit(int status) {
        // Sets US English once the engine is ready. On ERROR the language is left as it is.
        if (status != TextToSpeech.ERROR) {
            tts.setLanguage(Locale.US);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The order matters: initViews loads words and settings and creates the views, attachViews
        // adds the bubble, and only then can showWord(0) pick a word and fill the text.
        initViews();
        attachViews();
        showWord(0);

        setupDrag();

        EventBus.getDefault().post(new ActiveFlag(true));
        // screenWidth is still 0 on the first call, so this reads the real display metrics and
        // ignores the flag.
        updateScreenSize(false);

        // The system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupDrag() {

        bubbleView.setOnTouchListener(new View.OnTouchListener() {
            public int initialX, initialY;
            public int downRawY, downRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An event the detector recognises as a tap is handled as one and skips the drag
                // logic; any other event is treated as part of a drag.
                if (gestureDetector.onTouchEvent(event)) {
                    handleTapAction();
                    return true;
                }

                Log.e("abc", "Move");
                switch (event.getAction()) {
                    // Records the finger and window positions the move offsets are measured from,
                    // and shows the close area for the length of the drag.
                    case MotionEvent.ACTION_DOWN: {
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        initialX = bubbleParams.x;
                        initialY = bubbleParams.y;

                        try {
                            windowManager.addView(closeArea, closeParams);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // The release point decides whether to close; the close area is hidden
                        // either way.
                        checkCloseZone((int) event.getRawX(), (int) event.getRawY());

                        try {
                            windowManager.removeView(closeArea);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // New position = start position + finger travel since down. Bubble at
                        // (0,0), down at (500,800), finger now at (560,750) gives (60,-50), an
                        // offset from the screen centre because of the CENTER gravity.
                        int newx = (int) event.getRawX() - downRawX;
                        int newy = (int) event.getRawY() - downRawY;

                        bubbleParams.x = initialX + newx;
                        bubbleParams.y = initialY + newy;
                        try {
                            windowManager.updateViewLayout(bubbleView, bubbleParams);
                        } catch (Exception e) {
                        }

                        break;
                    }
                }
                return false;
            }
        });


    }

    /**
     * A recognised tap never reaches the ACTION_UP branch, so the close area added on ACTION_DOWN
     * is removed here instead.
     */
    public final void handleTapAction() {
        try {
            windowManager.removeView(closeArea);
        } catch (Exception e) {
        }

        tapCount++;
        Handler handler = new Handler();
        // One tap deletes the current word, two or more open its translation
        Runnable r = () -> {
            // Runs 300 ms after each tap and reads the count reached by then. It acts on whichever
            // word is current at that moment.
            if (tapCount == 1) {
                words.remove(currentWord);
                AppUtils.getSavedDatabase(FloatingLearnVocService.this)
                        .deleteWord(currentWord);

                Toast.makeText(FloatingLearnVocService.this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                // Deleting the last word stops the service.
                if (words.size() == 0) {
                    Toast.makeText(FloatingLearnVocService.this, "size = 0", Toast.LENGTH_SHORT).show();
                    stopSelf();
                }
            } else if (tapCount >= 2) {
                WordTranslateActivity_.IntentBuilder starter = WordTranslateActivity_.intent(FloatingLearnVocService.this)
                        .withWord(currentWord.getWord());
                // NEW_TASK is required to start an activity from a Service context; CLEAR_TASK
                // clears that task first.
                starter.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                starter.start();
            }
            // Resetting means the later runnables from the same burst see 0 and do nothing. Two
            // taps within 300 ms open the translation once.
            tapCount = 0;
        };
        handler.postDelayed(r, 300);

    }

    public final void initViews() {

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        bubbleView = new LinearLayout(this);
        closeArea = new LinearLayout(this);
        closeIcon = new ImageView(this);
        closeIcon.setImageResource(R.mipmap.ic_close);

        wordText = new TextView(this);
        wordText.setGravity(Gravity.CENTER);

        gestureDetector = new GestureDetector(this, new GestureListener());
        repository = AppUtils.getSavedDatabase(this);
        // The word list is loaded only here, and the cycle draws from this copy.
        words = repository.searchWords(0, null, false);
        // The engine initialises asynchronously and calls onInit when ready.
        tts = new TextToSpeech(this, this);
        audioPlayer = new PronunciationPlayer();

        serviceAlive = true;
        active = true;

        loadSettings();
    }

    public final void attachViews() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bubbleView.setLayoutParams(params);
        closeArea.addView(closeIcon);

        // Before O the overlay uses TYPE_PHONE; from O it must be TYPE_APPLICATION_OVERLAY.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.e("abc", "android 8-");
            bubbleParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            closeParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            Log.e("abc", "android 8+");
            bubbleParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            closeParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        bubbleParams.gravity = Gravity.CENTER;
        bubbleView.setOrientation(LinearLayout.VERTICAL);
        bubbleView.addView(wordText);

        // Only the bubble is added now; closeArea is added on each ACTION_DOWN and removed on
        // release.
        windowManager.addView(bubbleView, bubbleParams);

        closeParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * With the timings in showWord, the text is hidden at displayDelay and the next word appears
     * resetDelay later. With both at 10 s, a new word appears every 20 s.
     */
    public final void scheduleReset(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (active == false)
                    return;
                wordText.setText("");
                wordText.setVisibility(View.GONE);
                // speakMeaning switched to Portuguese, so English is restored before the word is
                // spoken again.
                tts.setLanguage(Locale.US);
                if (speakWord)
                    audioPlayer.speakWord(FloatingLearnVocService.this, currentWord.getWord(), "us", tts);


                showWord(resetDelay);
            }
        }, delay);
    }

    public final void loadSettings() {
        // Stored in seconds, so the default 10 becomes 10000 ms.
        resetDelay = Hawk.get("timeReset", 10) * 1000;
        displayDelay = Hawk.get("timeDisplay", 10) * 1000;
        textSize = Hawk.get("textSize", 14);
        bgColor = Hawk.get("bgColor", Color.YELLOW);
        textColor = Hawk.get("textColor", Color.BLACK);
        speakWord = Hawk.get("speakWord", true);
        speakMean = Hawk.get("speakMean", false);
        showIpa = Hawk.get("showIpa", false);

    }


    public final void showMeaning(int delay) {
        new Handler().postDelayed(()->{
            if (active == false)
                return;
            // The meaning goes on a new line below the word and any IPA line.
            wordText.setText(wordText.getText() + "\n" + currentWord.getMeaning());

            speakMeaning();

            // Hides the text half of displayDelay later, at displayDelay overall.
            scheduleReset(displayDelay/2);
        }, delay);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Stops the service when the bubble is dropped on the close area at the bottom centre
    public final void checkCloseZone(int rawX, int rawY) {

        // The drop counts when rawX is within 40 dp of the screen centre and rawY is within 50 dp
        // of the bottom, both converted with AppUtils.dpToPx. On a 1080 px wide screen the zone is
        // centred at x = 540.
        float halfwidth = screenWidth / 2;
        float ratio = AppUtils.dpToPx(40, FloatingLearnVocService.this);
        float ratioX = 50;

        if (rawX < halfwidth + ratio && rawX > halfwidth - ratio) {
            if (rawY > screenHeight - AppUtils.dpToPx(ratioX, this)) {
                Log.e("kaka", "close service screen shot");
                Toast.makeText(this, getResources().getString(R.string.close), Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        }
    }

    /**
     * One cycle, counted from delay: the text appears at 0, the word is spoken at displayDelay/4,
     * the meaning line is added at displayDelay/2, and the text is hidden at displayDelay. With the
     * 10 s default, that is 0, 2.5 s, 5 s and 10 s.
     */
    public final void showWord(int delay) {
        if (active == false)
            return;
        // Must return before pickRandomWord, since Random.nextInt(0) throws.
        if (words.size() < 1) {
            Toast.makeText(FloatingLearnVocService.this, "size = 0", Toast.LENGTH_SHORT).show();
            stopSelf();
            return;
        }
        // The word is chosen now, but the text is only filled after delay.
        pickRandomWord();

        try {
            wordText.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {

        }

        new Handler().postDelayed( () ->{
            // The type is shown in parentheses with dots removed: word "run" with type "v."
            // displays "run (v)".
            if (!currentWord.getType().equals("")) {
                String suffix = " (" + currentWord.getType()
                        .replace(".", "")
                        + ")";
                wordText.setText(currentWord.getWord() + suffix);
            } else
                wordText.setText(currentWord.getWord());

            // The IPA line is added only when showIpa is on and the trimmed IPA text is neither
            // empty nor the text "null".
            if (showIpa && !currentWord.getIpa()
                    .trim()
                    .equals("")
                    &&
                    !currentWord.getIpa()
                            .trim()
                            .equals("null")) {
                wordText.setText(wordText.getText() + "\n" + currentWord.getIpa());
            }

            // Applied each cycle, so changed settings show from the next word; the size is in sp.
            wordText.setTextColor(textColor);
            wordText.setBackgroundColor(bgColor);
            wordText.setTextSize(textSize);

            // Measured from when the text appears.
            speakWordDelayed(displayDelay/4);

        }, delay);


    }

    public final void speakWordDelayed(int delay) {
        new Handler().postDelayed(()-> {
            if (active == false)
                return;
            if (speakWord)
                audioPlayer.speakWord(FloatingLearnVocService.this, currentWord.getWord(), "us", tts);
            // The meaning appears displayDelay/4 after the word is spoken, at displayDelay/2
            // overall.
            showMeaning(displayDelay/4);
        }, delay);
    }

    public final void speakMeaning() {
        // Switches the engine to Portuguese even when speakMean is off; scheduleReset switches it
        // back.
        Locale locale = new Locale("pt");
        tts.setLanguage(locale);
        if (speakMean == true) {
            if (active == false)
                return;
            audioPlayer.speakWord(FloatingLearnVocService.this, currentWord.getMeaning(), "us", tts);

        }
    }

    public final void pickRandomWord() {
        // Uniform index from 0 to size-1, so the same word can come up twice in a row.
        int randomSize = new Random().nextInt(words.size());
        currentWord = words.get(randomSize);
    }

    /**
     * The first call reads the real display size. Later calls only swap the stored sides, putting
     * the longer one on height in portrait and on width in landscape. Stored 1080x2340 turned to
     * landscape becomes width 2340 and height 1080.
     */
    public final void updateScreenSize(boolean isLandscape) {
        if (screenWidth == 0) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels;
            screenWidth = displaymetrics.widthPixels;
        } else {
            int h1 = screenHeight;
            int w1 = screenWidth;

            if (h1 < w1) {
                h1 = screenWidth;
                w1 = screenHeight;
            }
            if (isLandscape) {
                screenWidth = h1;
                screenHeight = w1;
            } else {
                screenWidth = w1;
                screenHeight = h1;
            }
        }
        Log.e("abccc", "w:" + screenWidth + " h:" + screenHeight);
    }

    /**
     * Returning true for single taps and double taps makes gestureDetector.onTouchEvent return
     * true, which the touch listener counts as a tap.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = false;
        // Any orientation other than landscape is handled as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        updateScreenSize(isLandscape);
    }
}
