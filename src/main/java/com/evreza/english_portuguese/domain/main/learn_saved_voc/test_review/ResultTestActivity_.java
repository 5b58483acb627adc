/*
 * Wires ResultTestActivity to its layout and launch intent: the score extra is read before the
 * base onCreate, the views are bound when the layout is set, and showScore runs last. onCreate
 * makes viewBinder the current notifier while injectDependencies registers this instance, then
 * restores the previous notifier and sets the layout. That setContentView call fires
 * onViewChanged. The nested builder stores the score under the same key that readScoreFromIntent
 * looks up.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResultTestActivity_
  extends ResultTestActivity
  implements HasViews, OnViewChangedListener
{

  public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Leaves score unchanged when there are no extras or no "score" key, so a launch without the
   * extra shows 0/10.
   */
  public final void readScoreFromIntent() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("score")) {
        score = extras_.getInt("score");
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
    // The score is read here, before the layout is set, so showScore at the end of onViewChanged
    // already sees it.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    setContentView(R.layout.activity_result_test);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replaced intent re-reads the score field; showScore is not called here, and scoreText is
    // only written from onViewChanged.
    readScoreFromIntent();
  }

  public final void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readScoreFromIntent();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    scoreText = finder.internalFindViewById(R.id.activity_result_test_tv_score);
    // The buttons are looked up as plain Views since only their clicks are used; a missing one
    // gets no handler.
    View resultTestBtContinue = finder.internalFindViewById(R.id.activity_result_test_bt_continue);
    View resultTestBtExit = finder.internalFindViewById(R.id.activity_result_test_bt_exit);
    if (resultTestBtContinue!= null) {
      resultTestBtContinue .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ResultTestActivity_.this.continueTest();
        }

      }
      );

    }

    if (resultTestBtExit!= null) {
      resultTestBtExit .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ResultTestActivity_.this.exitTest();
        }

      }
      );

    }

    // Runs after scoreText is assigned, since showScore writes the score into it.
    showScore();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewBinder.notifyViewChanged(this);
  }

  public static ResultTestActivityBuilder intent(Context context) {
    return new ResultTestActivityBuilder(context);
  }

  public static class ResultTestActivityBuilder
    extends ActivityIntentBuilder<ResultTestActivityBuilder>
  {

    public Fragment supportFragment;

    public ResultTestActivityBuilder(Context context) {
      super(context, ResultTestActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(
        int requestCode) {
      // A set fragment launches the screen itself. Otherwise an Activity context passes the
      // request code, and any other context starts it plainly with no result.
      if (supportFragment!= null) {
        supportFragment .startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the score under "score", the key readScoreFromIntent reads; for example withScore(8)
     * makes the result screen show 8/10.
     */
    public ResultTestActivityBuilder withScore(int score) {
      super.extra("score", score);
      return(ResultTestActivityBuilder) this;
    }

  }

}
