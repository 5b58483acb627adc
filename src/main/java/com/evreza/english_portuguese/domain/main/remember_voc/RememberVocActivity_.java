/*
 * Subclass of RememberVocActivity that finds its list, floating menu and empty-data view by id,
 * wires the menu's delete and learn buttons to showDeleteAllDialog and openTestReview, then calls
 * setupScreen to load the list. onCreate makes this activity's notifier current, registers through
 * inject, runs the superclass onCreate, restores the old notifier and sets the layout, whose
 * setContentView override triggers onViewChanged. Unlike the test-review activity, it reads no
 * intent extras.
 */
package com.evreza.english_portuguese.domain.main.remember_voc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
 * Binds the remember-word screen's views and buttons. Intents built by intent(Context) target this
 * class.
 */
@SuppressLint("Registered")
public final class RememberVocActivity_ extends RememberVocActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Holds this activity's listener; fired by each setContentView override below.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Starts this class rather than RememberVocActivity, so the view binding here takes place.
	 */
	public static RememberVocIntentBuilder intent(Context context) {
		return new RememberVocIntentBuilder(context);
	}

	@Override
	public <T extends View> T internalFindViewById(int i) {
		return findViewById(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Route view notifications to this activity's notifier while the superclass initializes
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Registers before super.onCreate so the listener attaches to this notifier, not to the
		// one restored afterwards.
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Puts back the notifier that was current before onCreate, keeping registrations made
		// elsewhere off this activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout after restoring still reaches onViewChangedNotifier_ through the
		// override, which binds the views and loads the list.
		setContentView(R.layout.activity_remember_voc);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each call re-runs onViewChanged, so setupScreen queries the database and builds a new
		// adapter again.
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

	public final void inject(Bundle savedInstanceState) {
		// Only registers; there are no extras to load, and savedInstanceState is unused.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.recyclerView = hasViews.internalFindViewById(R.id.activity_remember_voc_rcv_voc);
		this.floatingActionMenu = hasViews.internalFindViewById(R.id.activity_remember_voc_fb_more_option);
		this.emptyDataView = hasViews.internalFindViewById(R.id.activity_remember_voc_tv_empty_data);
		// The two menu buttons stay local because only their click listeners are needed.
		View deleteButton = hasViews.internalFindViewById(R.id.activity_remember_voc_fbbtn_delete);
		View learnButton = hasViews.internalFindViewById(R.id.activity_remember_voc_fbbtn_learn);
		if (deleteButton != null) {
			deleteButton.setOnClickListener(new android.view.View.OnClickListener() {
																			 @Override
																			 public void onClick(View view) {
					showDeleteAllDialog();
				}
			
			});
		}
		if (learnButton != null) {
			learnButton.setOnClickListener(new android.view.View.OnClickListener() {
																			 @Override
																			 public void onClick(View view) {
					openTestReview();
				}
			
			});
		}
		// Runs after all three fields are set, because setupRecyclerView uses recyclerView and
		// emptyDataView.
		setupScreen();
	}

	public static class RememberVocIntentBuilder extends ActivityIntentBuilder<RememberVocActivity_.RememberVocIntentBuilder> {

		public Fragment fragment;

		public RememberVocIntentBuilder(Context context) {
			super(context, RememberVocActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Same start order as the test-review builder: fragment first, then an Activity
			// context with the result, otherwise startActivity without one.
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
	}
}
