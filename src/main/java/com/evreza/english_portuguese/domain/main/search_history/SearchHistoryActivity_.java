/*
 * Hooks SearchHistoryActivity into its layout. onCreate registers the activity with its own
 * notifier, then sets activity_search_history, and each setContentView overload then triggers
 * onViewChanged. IntentBuilder starts this subclass by way of a fragment, an activity or a plain
 * context.
 */
package com.evreza.english_portuguese.domain.main.search_history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the history views after the layout is set, then calls setupScreen.
 */
@SuppressLint("Registered")
public final class SearchHistoryActivity_ extends SearchHistoryActivity
    implements HasViews, OnViewChangedListener {
  /**
   * The notifier this activity is registered with; notifyViewChanged on it runs onViewChanged.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Keeps onViewChangedNotifier_ current while this activity registers as listener during init_
    // and super.onCreate. The previous notifier is put back afterwards.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    this.init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier swap, so the resulting onViewChanged call reaches this activity.
    this.setContentView(R.layout.activity_search_history);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after the layout exists, so the view lookups in onViewChanged succeed.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public final void init_(Bundle savedInstanceState) {
    // Called inside onCreate while onViewChangedNotifier_ is current, which is what ties this
    // activity to that notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews f) {
    this.recyclerView = f.internalFindViewById(R.id.activity_search_history_rcv_voc);
    this.emptyView = f.internalFindViewById(R.id.activity_search_history_tv_empty_data);
    // Called after both views are assigned, because setupScreen goes on to setupRecyclerView.
    this.setupScreen();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
  {
    public Fragment fragment;

    public IntentBuilder(Context context) {
      super(context, SearchHistoryActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A set fragment takes priority; otherwise an Activity context starts for a result with the
      // stored options, and any other context uses plain startActivity, which delivers no result.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
