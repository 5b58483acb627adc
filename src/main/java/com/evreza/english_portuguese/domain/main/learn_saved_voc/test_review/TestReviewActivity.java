/*
 * Runs a ten-question meaning quiz over the saved word list, or over the remembered list when
 * deleteMode is set. setUpReview picks the database, loads its words and draws the first question.
 * nextQuestion counts questions and moves the progress bar, then either hands the score to
 * ResultTestActivity_ or draws a new word with four meaning boxes and speaks it. A tap records one
 * pick through selectAnswer1 to 4. revealAnswer shows the right box and the word before calling
 * nextQuestion again, which closes the loop.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.vocab.db.VocabularyDatabase;
import app.model.WordEntry;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;

import java.util.List;
import java.util.Random;

/**
 * Ten-question review of saved words, or of remembered ones in delete mode. Each question shows
 * four meaning choices, scores the first pick and moves on.
 */
@SuppressLint("Registered")
public class TestReviewActivity extends BaseAppCompatActivity {
    public TextView answerText1;
    public TextView answerText2;
    public TextView answerText3;
    public TextView answerText4;
    public TextView questionText;
    public ProgressBar progressBar;
    public Button actionButton;
    public ImageView speakWordIcon;
    public ImageView showWordIcon;

    /**
     * Set by setUpReview to the remembered database in delete mode and to the saved one otherwise.
     */
    public VocabularyDatabase database;
    public List<WordEntry> words;
    /**
     * Questions drawn so far, starting at 0. The tenth question sets it to 10, and the next call,
     * at 11, ends the review.
     */
    public int questionCount;
    public WordEntry currentWord;
    /**
     * 1-based box, 1 to 4, that holds the right meaning for currentWord.
     */
    public int answerPosition;
    public int score;
    /**
     * Read by setUpReview to choose the database and button label, and by deleteWord to choose
     * between removing and moving the word.
     */
    public boolean deleteMode;
    /**
     * Set by the first tap on a question and cleared only by nextQuestion, so later taps on the
     * same question neither score nor start another revealAnswer.
     */
    public boolean answered;

    public TestReviewActivity() {
        super();
        score = 0;
        answered = false;
    }

    public void setUpReview() {
        setTitle(getResources().getString(R.string.test_review));
        AppUtils.addPressScaleEffect(showWordIcon, 0.7f);
        AppUtils.addPressScaleEffect(speakWordIcon, 0.7f);
        if (deleteMode) {
            database = AppUtils.getRememberDatabase(this);
            actionButton.setText(getResources().getString(R.string.delete_word));
        } else {
            database = AppUtils.getSavedDatabase(this);
        }
        // The list is loaded once; deleteWord shrinks it in place for the rest of the session.
        words = database.searchWords(0, null, false);
        nextQuestion();
    }

    public void selectAnswer1(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            revealAnswer();
            answered = true;
            // The score rises only if this box is the right one; a wrong pick still ends the
            // question.
            if (answerPosition == 1) {
                score++;
            }
        }
    }

    /**
     * selectAnswer2 to 4 mirror selectAnswer1, each with its own box number.
     */
    public void selectAnswer2(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            revealAnswer();
            answered = true;
            if (answerPosition == 2) {
                score++;
            }
        }
    }

    public void selectAnswer3(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            revealAnswer();
            answered = true;
            if (answerPosition == 3) {
                score++;
            }
        }
    }

    public void selectAnswer4(View view) {
        if (!answered) {
            view.setBackgroundResource(R.drawable.custom_tv_seleted);
            revealAnswer();
            answered = true;
            if (answerPosition == 4) {
                score++;
            }
        }
    }

    /**
     * In delete mode the word is removed outright; otherwise it moves from the saved list to the
     * remembered list. The screen stays open, and later questions no longer draw the word.
     */
    public void deleteWord() {
        // remove drops the first entry equal to currentWord. If fewer than four words remain, the
        // next nextQuestion call closes the screen with a message.
        words.remove(currentWord);
        if (deleteMode) {
            AppUtils.getRememberDatabase(this).deleteWord(currentWord);
        } else {
            AppUtils.getSavedDatabase(this).deleteWord(currentWord);
            AppUtils.getRememberDatabase(this).insertWord(currentWord);
        }
        Toast.makeText(this, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    }

    public void showWord() {
        // Shows the word before answering; the next nextQuestion puts "..." back.
        questionText.setText(currentWord.getWord());
    }

    public void speakWord() {
        speak(currentWord.getWord());
    }

    public final void nextQuestion() {
        questionCount++;
        // The bar is set before the checks below, including on the call that ends the review.
        progressBar.setProgress(questionCount);
        answered = false;
        // After ten questions, show the result screen
        if (questionCount > 10) {
            // The score travels as the "score" extra; for example 6 right first picks shows as
            // 6/10.
            ResultTestActivity_.intent(this).withScore(score).start();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
            finish();
            return;
        }
        // Checked after the end test; the three loops below need four distinct indices, so a list
        // cut below four by deleteWord closes the screen here.
        if (words.size() < 4) {
            Toast.makeText(this, getResources().getString(R.string.need_4_or_more_words_to_use_the_feature), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The word stays hidden behind "..." while the user chooses; revealAnswer or showWord
        // shows it.
        questionText.setText("...");
        // Clears the last question's colours and re-enables every box.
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
        // nextInt(4) gives 0 to 3; for example 0 puts the right meaning in box 1, and ans1 to ans3
        // fill boxes 2 to 4.
        answerPosition = random.nextInt(4) + 1;
        // Pick three distinct wrong answers
        int ans1;
        // With exactly four words each loop keeps drawing until it hits the one index left, so all
        // four words appear as choices.
        do {
            ans1 = random.nextInt(words.size());
        } while (ans1 == question);
        int ans2;
        do {
            ans2 = random.nextInt(words.size());
        } while (ans2 == question || ans2 == ans1);
        int ans3;
        do {
            ans3 = random.nextInt(words.size());
        } while (ans3 == question || ans3 == ans1 || ans3 == ans2);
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
        // The word is spoken while its text is hidden, so the question can be answered by ear.
        speak(currentWord.getWord());
    }

    /**
     * Highlights the correct box 500 ms after the tap, shows the word, and draws the next question
     * 1500 ms later, 2 s in all. Nothing of it runs once the screen is finishing.
     */
    public final void revealAnswer() {
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            if (answerPosition == 1) {
                answerText1.setBackgroundResource(R.drawable.custom_tv_correct);
            } else if (answerPosition == 2) {
                answerText2.setBackgroundResource(R.drawable.custom_tv_correct);
            } else if (answerPosition == 3) {
                answerText3.setBackgroundResource(R.drawable.custom_tv_correct);
            } else if (answerPosition == 4) {
                answerText4.setBackgroundResource(R.drawable.custom_tv_correct);
            }
            // The word replaces "..." so the user sees what was asked.
            questionText.setText(currentWord.getWord());
            new Handler().postDelayed(() -> {
                // Checked again because the screen can be closed during the 1500 ms wait, for
                // example by the back button.
                if (!isFinishing()) {
                    nextQuestion();
                }
            }, 1500);
        }, 500);
    }
}
