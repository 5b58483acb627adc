/*
 * Binds the lock-screen quiz's views and click handlers onto ScreenLockActivity and offers a
 * builder for the intent that opens it. onCreate routes the listener registration to this
 * instance's viewBinder and then sets the layout. Each setContentView variant fires viewBinder,
 * which calls onViewChanged. onViewChanged looks up the seven views by id, routes their taps to
 * the base-class handlers and ends with setUpScreen, so the quiz starts only after every field it
 * uses is assigned.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.screen_lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class ScreenLockActivity_
  extends ScreenLockActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners registered while this activity is created; notifying it runs onViewChanged
   * on this instance.
   */
  public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // injectDependencies registers with whichever notifier is current. viewBinder is made current
    // first, and the previous notifier is put back right after super.onCreate so later
    // registrations elsewhere don't land here.
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    // The layout is set after the registration; setting it earlier would notify a viewBinder with
    // no listeners and bind nothing.
    setContentView(R.layout.activity_screen_lock);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so the views are rebound whichever one is called.
    viewBinder.notifyViewChanged(this);
  }

  public final void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static ScreenLockActivityBuilder intent(Context context) {
    return new ScreenLockActivityBuilder(context);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    answerText1 = finder.internalFindViewById(R.id.activity_screen_lock_tv_answer_1);
    answerText2 = finder.internalFindViewById(R.id.activity_screen_lock_tv_answer_2);
    answerText3 = finder.internalFindViewById(R.id.activity_screen_lock_tv_answer_3);
    answerText4 = finder.internalFindViewById(R.id.activity_screen_lock_tv_answer_4);
    questionText = finder.internalFindViewById(R.id.activity_screen_lock_tv_content);
    speakIcon = finder.internalFindViewById(R.id.activity_screen_lock_iv_speak);
    rememberButton = finder.internalFindViewById(R.id.activity_screen_lock_bt_remember);
    // A view missing from the layout stays null and simply gets no click handler.
    if (answerText1!= null) {
      answerText1 .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ScreenLockActivity_.this.selectAnswer1(view);
        }

      }
      );

    }

    if (answerText2!= null) {
      answerText2 .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ScreenLockActivity_.this.selectAnswer2(view);
        }

      }
      );

    }

    if (answerText3!= null) {
      answerText3 .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ScreenLockActivity_.this.selectAnswer3(view);
        }

      }
      );

    }

    if (answerText4!= null) {
      answerText4 .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ScreenLockActivity_.this.selectAnswer4(view);
        }

      }
      );

    }

    if (speakIcon!= null) {
      speakIcon .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          ScreenLockActivity_.this.speakWord();
        }

      }
      );

    }

    if (rememberButton!= null) {
      rememberButton .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(
            View view) {
          // The remember button moves the word out of the saved list and closes the screen.
          ScreenLockActivity_.this.deleteWord();
        }

      }
      );

    }

    // Called last because nextQuestion writes into the answer boxes and setUpScreen reads
    // speakIcon and rememberButton.
    setUpScreen();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewBinder.notifyViewChanged(this);
  }

  /**
   * Fluent intent builder aimed at ScreenLockActivity_; when supportFragment is set, the fragment
   * launches it so the result goes back to that fragment.
   */
  public static class ScreenLockActivityBuilder
    extends ActivityIntentBuilder<ScreenLockActivityBuilder>
  {

    public Fragment supportFragment;

    public ScreenLockActivityBuilder(Context context) {
      super(context, ScreenLockActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(
        int requestCode) {
      if (supportFragment!= null) {
        supportFragment .startActivityForResult(intent, requestCode);
      } else {
        // From an Activity the request code and any stored options are passed on. From any other
        // context the activity is started plainly, the request code is dropped and no result comes
        // back.
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
