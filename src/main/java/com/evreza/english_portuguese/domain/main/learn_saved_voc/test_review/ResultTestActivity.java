/*
 * Result screen that shows a finished review's score out of ten and loads a full-screen ad. From
 * there the user either starts a fresh review or closes the screen.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.evreza.english_portuguese.R;

public class ResultTestActivity extends AppCompatActivity {
    /**
     * Count of right first picks, 0 to 10; ResultTestActivity_ fills it from the "score" intent
     * extra before showScore runs.
     */
    public int score;
    public TextView scoreText;

    public void showScore() {
        setTitle(getResources().getString(R.string.test_review));
        // For example a score of 7 shows as 7/10.
        scoreText.setText(String.valueOf(score) + "/10");
        loadFullScreenAd();
    }

    public void continueTest() {
        // A fresh TestReviewActivity_ instance starts again at question one with the score at
        // zero.
        TestReviewActivity_.intent(this).start();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        finish();
    }

    public void exitTest() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        finish();
    }

    public final void loadFullScreenAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.id_ad_full_test_review));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        interstitialAd.loadAd(adRequest);
        // Show the ad as soon as it has loaded
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }
}
