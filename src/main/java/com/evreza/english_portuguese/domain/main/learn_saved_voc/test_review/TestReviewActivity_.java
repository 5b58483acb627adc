/*
 * Subclass of TestReviewActivity that reads the isRememberVoc boolean extra into deleteMode, then
 * binds the quiz views by id and hooks their clicks to the superclass's handlers. onCreate makes
 * this activity's notifier current and calls inject to register the listener and load extras. It
 * then runs the superclass onCreate, restores the old notifier and sets the layout. The
 * setContentView override fires onViewChanged, which assigns the fields, attaches the listeners
 * and ends with setUpReview. The nested builder starts the activity and writes the same extra key
 * that loadExtras reads.
 */
package com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity that binds the test-review views and extras for TestReviewActivity. Intents from
 * intent(Context) target this class.
 */
@SuppressLint("Registered")
public final class TestReviewActivity_
		extends com.evreza.english_portuguese.domain.main.learn_saved_voc.test_review.TestReviewActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this activity; onViewChanged is registered on it during inject and fired
	 * by each setContentView override.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Entry point for callers such as RememberVocActivity; the builder targets this class, not
	 * TestReviewActivity, so the binding below takes place.
	 */
	public static TestReviewIntentBuilder intent(Context context) {
		return new TestReviewIntentBuilder(context);
	}

	@Override
	public <T extends View> T internalFindViewById(int i) {
		// Returns null when the id is absent from the current layout, which is why onViewChanged
		// checks each view before attaching a listener.
		return findViewById(i);
	}

	public final void loadExtras() {
		// If the intent carries no extras, or lacks the key, deleteMode keeps whatever value it
		// already has.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("isRememberVoc")) {
				deleteMode = extras.getBoolean("isRememberVoc");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Route view notifications to this activity's notifier while the superclass initializes
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so the listener attaches to this notifier and deleteMode is
		// already set when the superclass's onCreate runs.
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restores the previous notifier so that later registrations do not attach to this
		// activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Set only after restoring. The call goes through the override below, which notifies
		// onViewChangedNotifier_ and binds the views.
		setContentView(R.layout.activity_test_review);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after the layout is set lets onViewChanged find the views; each call to any of
		// these overloads re-runs the binding and setUpReview.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Only deleteMode is refreshed from the replacement intent; setUpReview is not called
		// again here.
		loadExtras();
	}

	public final void inject(Bundle savedInstanceState) {
		// Must run while this activity's notifier is current, so the registration lands on
		// onViewChangedNotifier_ rather than on whichever notifier was current before.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadExtras();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Assigns the superclass's view fields; an id missing from the layout leaves its field
		// null.
		this.answerText1 = hasViews.internalFindViewById(R.id.activity_test_review_tv_answer_1);
		this.answerText2 = hasViews.internalFindViewById(R.id.activity_test_review_tv_answer_2);
		this.answerText3 = hasViews.internalFindViewById(R.id.activity_test_review_tv_answer_3);
		this.answerText4 = hasViews.internalFindViewById(R.id.activity_test_review_tv_answer_4);
		this.questionText = hasViews.internalFindViewById(R.id.activity_test_review_tv_content);
		this.progressBar = hasViews.internalFindViewById(R.id.activity_test_review_pb);
		this.actionButton = hasViews.internalFindViewById(R.id.activity_test_review_bt_remember);
		this.speakWordIcon = hasViews.internalFindViewById(R.id.activity_test_review_iv_speak);
		this.showWordIcon = hasViews.internalFindViewById(R.id.activity_test_review_iv_show);
		if (answerText1 != null) {
			answerText1.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					selectAnswer1(view);
				}
			
			});
		}
		if (answerText2 != null) {
			answerText2.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					selectAnswer2(view);
				}
			
			});
		}
		if (answerText3 != null) {
			answerText3.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					selectAnswer3(view);
				}
			
			});
		}
		if (answerText4 != null) {
			answerText4.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					selectAnswer4(view);
				}
			
			});
		}
		if (speakWordIcon != null) {
			speakWordIcon.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					speakWord();
				}
			
			});
		}
		if (showWordIcon != null) {
			showWordIcon.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					showWord();
				}
			
			});
		}
		if (actionButton != null) {
			actionButton.setOnClickListener(new android.view.View.OnClickListener() {
																 @Override
																 public void onClick(View view) {
					deleteWord();
				}
			
			});
		}
		// Runs last, after every field and listener is in place and deleteMode has been loaded in
		// inject.
		setUpReview();
	}

	public static class TestReviewIntentBuilder extends ActivityIntentBuilder<TestReviewActivity_.TestReviewIntentBuilder> {

		public Fragment fragment;

		public TestReviewIntentBuilder(Context context) {
			super(context, TestReviewActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Prefers the fragment, so the result returns to it; otherwise an Activity context
			// receives the result with any stored options, and a plain Context falls back to
			// startActivity, dropping requestCode so no result comes back.
			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

		public TestReviewActivity_.TestReviewIntentBuilder setRememberVoc(boolean isRememberVoc) {
			// Writes the key loadExtras reads; RememberVocActivity passes true.
			super.extra("isRememberVoc", isRememberVoc);
			return this;
		}
	}
}
