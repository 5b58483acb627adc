/*
 * Wires SavedVocActivity to its layout. onCreate registers this activity with its own notifier,
 * then sets activity_saved_voc, and each setContentView overload fires onViewChanged.
 * onViewChanged finds the list, menu and empty layout, attaches click handlers to five buttons and
 * then calls loadSavedVoc, so the list loads only once the views exist. IntentBuilder starts this
 * subclass through a fragment, an activity or a plain context.
 */
package com.evreza.english_portuguese.domain.main.saved_voc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evreza.english_portuguese.R;
import com.github.clans.fab.FloatingActionMenu;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SavedVocActivity_ extends SavedVocActivity
    implements HasViews, OnViewChangedListener {
  /**
   * The notifier this activity is registered with; notifyViewChanged on it leads to onViewChanged
   * below.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes onViewChangedNotifier_ the current notifier while init_ registers this activity and
    // super.onCreate runs. The previous notifier is restored afterwards.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    this.init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier swap and super.onCreate; this call triggers onViewChanged, which
    // binds the views and loads the list.
    this.setContentView(R.layout.activity_saved_voc);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after the layout is in place, so internalFindViewById can find the views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public final void init_(Bundle savedInstanceState) {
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
    // The three fields are assigned before any click handler or loadSavedVoc can use them.
    this.recyclerView = f.internalFindViewById(R.id.activity_saved_voc_rcv_voc);
    this.moreOptionsMenu = f.internalFindViewById(R.id.activity_saved_voc_fb_more_option);
    this.emptyLayout = f.internalFindViewById(R.id.activity_saved_voc_ll_empty_data);
    // Both the add button and the fast-add menu button end up in showFastAddDialog, since
    // onAddClick just calls it.
    View _addClickedView = f.internalFindViewById(R.id.activity_saved_voc_bt_add);
    View _showFastAddDialogClickedView = f.internalFindViewById(R.id.activity_saved_voc_fbbtn_fast_add);
    View _showDeleteAllDialogClickedView = f.internalFindViewById(R.id.activity_saved_voc_fbbtn_delete);
    View _showAddWordDialogClickedView = f.internalFindViewById(R.id.activity_saved_voc_fbbtn_type);
    View _openTestReviewClickedView = f.internalFindViewById(R.id.activity_saved_voc_fbbtn_learn);
    // Each handler is attached only if its view exists in the current layout, so an absent button
    // is skipped instead of causing a NullPointerException.
    if (_addClickedView != null) {
      _addClickedView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SavedVocActivity_.this.onAddClick();
        }
      });
    }
    if (_showFastAddDialogClickedView != null) {
      _showFastAddDialogClickedView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SavedVocActivity_.this.showFastAddDialog();
        }
      });
    }
    if (_showDeleteAllDialogClickedView != null) {
      _showDeleteAllDialogClickedView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SavedVocActivity_.this.showDeleteAllDialog();
        }
      });
    }
    if (_showAddWordDialogClickedView != null) {
      _showAddWordDialogClickedView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SavedVocActivity_.this.showAddWordDialog();
        }
      });
    }
    if (_openTestReviewClickedView != null) {
      _openTestReviewClickedView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SavedVocActivity_.this.openTestReview();
        }
      });
    }
    // Runs last, because loadSavedVoc and setupRecyclerView read recyclerView and emptyLayout,
    // which must already be set.
    this.loadSavedVoc();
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
      super(context, SavedVocActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A set fragment takes priority; otherwise an Activity context starts for a result with the
      // stored options, and any other context falls back to startActivity, which delivers no
      // result.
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
