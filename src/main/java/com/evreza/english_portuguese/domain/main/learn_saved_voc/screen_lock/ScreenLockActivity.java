/*
 * Shows one saved word over the lock screen and asks the user to pick its meaning from four boxes.
 * setUpScreen runs once the views are bound: it sets the window flags, loads the saved word list
 * with searchWords and draws the question through nextQuestion. A tap goes through selectAnswer1
 * to 4. After 500 ms a wrong box turns red and the other boxes stay open, while the right box
 * turns green and the screen closes 1000 ms later. The answered flag blocks further taps while a
 * pick is being shown, and deleteWord moves the current word to the remembered list and closes the
 * screen.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.vocab.db.VocabularyDatabase;
import app.model.WordEntry;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseActivity;

import java.util.List;
import java.util.Random;

/**
 * Quiz shown over the lock screen with one saved word and four meaning choices. A wrong pick can
 * be retried; the right one closes the screen.
 */
@SuppressLint("Registered")
public class ScreenLockActivity extends BaseActivity {
    public TextView answerText1;
    public TextView answerText2;
    public TextView answerText3;
    public TextView answerText4;
    public TextView questionText;
    public ImageView speakIcon;
    public Button rememberButton;
    public VocabularyDatabase database;
    /**
     * 1-based index, 1 to 4, of the box holding the current word's meaning; nextQuestion sets it
     * and each selectAnswer method compares against it.
     */
    public int answerPosition;
    public List<WordEntry> words;
    /**
     * True from a tap until that pick's colouring is shown, so a second tap in that 500 ms window
     * is ignored; after a correct pick it stays true until the screen closes.
     */
    public boolean answered;
    /**
     * Turns true 500 ms after the question is drawn and is never reset. onResume therefore speaks
     * the word on later resumes, but normally not on the resume that opens the screen.
     */
    public boolean ready;
    public WordEntry currentWord;

    public ScreenLockActivity() {
        super();
        this.answered = false;
        this.ready = false;
    }

    public void setUpScreen() {
        showOverLockScreen();
        // The word list is read once here; it is not reloaded while the screen is open.
        database = AppUtils.getSavedDatabase(this);
        words = database.searchWords(0, null, false);
        nextQuestion();
        AppUtils.addPressScaleEffect(speakIcon, 0.7f);
        AppUtils.addPressScaleEffect(rememberButton, 0.85f);
    }

    /**
     * Only a tap made while no pick is pending counts. The tapped box is disabled so it can't be
     * chosen twice, and a wrong box stays disabled and red while the user tries the others.
     */
    public void selectAnswer1(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            view.setEnabled(false);
            answered = true;
            if (answerPosition == 1) {
                revealCorrectAnswer();
            } else {
                showWrongAnswer(view);
            }
        }
    }

    /**
     * selectAnswer2 to 4 mirror selectAnswer1, each with its own box number.
     */
    public void selectAnswer2(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            view.setEnabled(false);
            answered = true;
            if (answerPosition == 2) {
                revealCorrectAnswer();
            } else {
                showWrongAnswer(view);
            }
        }
    }

    public void selectAnswer3(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            view.setEnabled(false);
            answered = true;
            if (answerPosition == 3) {
                revealCorrectAnswer();
            } else {
                showWrongAnswer(view);
            }
        }
    }

    public void selectAnswer4(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            view.setEnabled(false);
            answered = true;
            if (answerPosition == 4) {
                revealCorrectAnswer();
            } else {
                showWrongAnswer(view);
            }
        }
    }

    /**
     * Moves the word from the saved database to the remembered one, then closes the quiz with no
     * answer given.
     */
    public void deleteWord() {
        AppUtils.getSavedDatabase(this).deleteWord(currentWord);
        AppUtils.getRememberDatabase(this).insertWord(currentWord);
        Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        finish();
    }

    public void speakWord() {
        speak(currentWord.getWord());
    }

    public final void nextQuestion() {
        answered = false;
        // The question and three distinct wrong answers need four different indices, and the
        // do-while loops below can only finish with at least four words, so a shorter list closes
        // the screen with a message.
        if (words.size() < 4) {
            Toast.makeText(this, getResources().getString(R.string.need_4_or_more_words_to_use_the_feature), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Every box gets the neutral look and is re-enabled, since earlier picks leave boxes
        // coloured and disabled.
        answerText1.setBackgroundResource(R.drawable.custom_tv_choose);
        answerText2.setBackgroundResource(R.drawable.custom_tv_choose);
        answerText3.setBackgroundResource(R.drawable.custom_tv_choose);
        answerText4.setBackgroundResource(R.drawable.custom_tv_choose);
        Random random = new Random();
        int question = random.nextInt(words.size());
        currentWord = words.get(question);
        answerText1.setEnabled(true);
        answerText2.setEnabled(true);
        answerText3.setEnabled(true);
        answerText4.setEnabled(true);
        // nextInt(4) gives 0 to 3, so the position is 1 to 4; for example a draw of 2 puts the
        // correct meaning in box 3.
        answerPosition = random.nextInt(4) + 1;
        // Pick three distinct wrong answers
        int ans1;
        do {
            ans1 = random.nextInt(words.size());
        } while (ans1 == question);
        // Each loop redraws until its index differs from the question and the earlier picks. With
        // exactly four words the last loop has one valid index in four, so it takes four draws on
        // average.
        int ans2;
        do {
            ans2 = random.nextInt(words.size());
        } while (ans2 == question || ans2 == ans1);
        int ans3;
        do {
            ans3 = random.nextInt(words.size());
        } while (ans3 == question || ans3 == ans1 || ans3 == ans2);
        // The correct meaning fills the chosen box and the wrong ones fill the rest in order; for
        // position 3, ans1 goes to box 1, ans2 to box 2 and ans3 to box 4.
        if (answerPosition == 1) {
            answerText1.setText(words.get(question).getMeaning());
            answerText2.setText(words.get(ans1).getMeaning());
            answerText3.setText(words.get(ans2).getMeaning());
            answerText4.setText(words.get(ans3).getMeaning());
        } else if (answerPosition == 2) {
            answerText2.setText(words.get(question).getMeaning());
            answerText1.setText(words.get(ans1).getMeaning());
            answerText3.setText(words.get(ans2).getMeaning());
            answerText4.setText(words.get(ans3).getMeaning());
        } else if (answerPosition == 3) {
            answerText3.setText(words.get(question).getMeaning());
            answerText1.setText(words.get(ans1).getMeaning());
            answerText2.setText(words.get(ans2).getMeaning());
            answerText4.setText(words.get(ans3).getMeaning());
        } else if (answerPosition == 4) {
            answerText4.setText(words.get(question).getMeaning());
            answerText1.setText(words.get(ans1).getMeaning());
            answerText2.setText(words.get(ans2).getMeaning());
            answerText3.setText(words.get(ans3).getMeaning());
        }
        new Handler().postDelayed(() -> ready = true, 500);
        questionText.setText(currentWord.getWord());
    }

    public final void revealCorrectAnswer() {
        // Waiting 500 ms lets the selected highlight show first. The right box then turns green
        // and the screen closes after another 1000 ms, with answered still true so no tap counts
        // in between.
        new Handler().postDelayed(() -> {
            if (answerPosition == 1) {
                answerText1.setBackgroundResource(R.drawable.custom_tv_correct);
            } else if (answerPosition == 2) {
                answerText2.setBackgroundResource(R.drawable.custom_tv_correct);
            } else if (answerPosition == 3) {
                answerText3.setBackgroundResource(R.drawable.custom_tv_correct);
            } else if (answerPosition == 4) {
                answerText4.setBackgroundResource(R.drawable.custom_tv_correct);
            }
            new Handler().postDelayed(this::finish, 1000);
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ready only turns true after a question was drawn, so currentWord is set whenever this
        // branch runs.
        if (ready) {
            speak(currentWord.getWord());
        }
    }

    public final void showWrongAnswer(View view) {
        // After 500 ms the wrong box turns red and taps are accepted again; that box stays
        // disabled, so only the remaining boxes can be picked.
        new Handler().postDelayed(() -> {
            view.setBackgroundResource(R.drawable.custom_tv_incorrect);
            answered = false;
        }, 500);
    }

    //set standby view
    @SuppressLint("ObsoleteSdkInt")
    public void showOverLockScreen() {
        // Lets the window appear over the keyguard, asks the system to dismiss a non-secure
        // keyguard and hides the status bar.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
