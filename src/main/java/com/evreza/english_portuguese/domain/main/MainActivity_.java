/*
 * Fills in MainActivity's views, click handlers and search text watcher, sets its application
 * field, and offers an intent builder for launching the screen. In onCreate, a per-instance
 * notifier is made current, this activity registers as a listener on it, application is set and
 * the component injected, and setContentView runs last. Every setContentView overload calls
 * notifyViewChanged, so onViewChanged runs after each layout change: it binds all fields, attaches
 * listeners only to views it found, and ends with setupScreen. The intent builder is how other
 * code starts this screen, as showLanguageChooser does when it restarts it.
 */
package com.evreza.english_portuguese.domain.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evreza.english_portuguese.R;
import com.google.android.gms.ads.AdView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds every MainActivity view and click handler, then runs setupScreen. This subclass is the one
 * launched, through intent and its builder.
 */
@SuppressLint("Registered")
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier; registerOnViewChangedListener adds to whichever notifier is current,
   * which is why onCreate swaps this one in first.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public <T extends android.view.View> T internalFindViewById(int viewId) {
    // Lookup that onViewChanged uses, through the HasViews interface, to find each bound view.
    return findViewById(viewId);
  }

  @Override
  public void onCreate(android.os.Bundle bundle) {
    // injectDependencies runs before super.onCreate so application and the component are ready.
    // The notifier swap routes the listener registration to this instance. setContentView comes
    // last and triggers onViewChanged.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectDependencies(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_main);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each overload calls super first and then notifies, so the views exist before onViewChanged
    // looks them up.
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Order matters: the listener registers while the swapped notifier is current, application is
   * set next, and setupComponent runs last because it reads application.
   */
  public final void injectDependencies(android.os.Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    application = com.evreza.english_portuguese.MainApplication_.getInstance();
    setupComponent();
  }

  @Override
  public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static MainActivityIntentBuilder intent(Context context) {
    // Returns a builder bound to MainActivity_, so screens started this way go through the view
    // binding.
    return new MainActivityIntentBuilder(context);
  }

  @Override
  public void setContentView(android.view.View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // A lookup returns null when the layout lacks that id; the listener blocks below skip any null
    // view.
    menuRecycler = finder.internalFindViewById(R.id.activity_main_rcv_menu_feature);
    searchRecycler = finder.internalFindViewById(R.id.activity_main_rcv_search);
    moreLayout = finder.internalFindViewById(R.id.activity_main_ll_more);
    moreIcon = finder.internalFindViewById(R.id.activity_main_iv_more);
    searchInput = finder.internalFindViewById(R.id.activity_main_edt_search);
    deleteIcon = finder.internalFindViewById(R.id.activity_main_iv_delete);
    learnIcon = finder.internalFindViewById(R.id.activity_main_iv_learn_floating);
    lockIcon = finder.internalFindViewById(R.id.activity_main_iv_screen_lock);
    rootLayout = finder.internalFindViewById(R.id.activity_main_ll_root);
    adBanner = finder.internalFindViewById(R.id.activity_main_ad_banner_medium);
    translateText = finder.internalFindViewById(R.id.activity_main_tv_go_text_translate);
    translateContainer = finder.internalFindViewById(R.id.activity_main_fl_contain_tv_go_text_transalte);
    // The test-review view only needs a click handler, so it is kept local and never stored in a
    // field.
    final android.view.View view = finder.internalFindViewById(R.id.activity_main_iv_test_review);
    if(moreLayout != null ) {
      moreLayout.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onMoreClick(view);
        }
      });
    }
    if(deleteIcon != null ) {
      deleteIcon.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onSearchButtonClick();
        }
      });
    }
    if(learnIcon != null ) {
      learnIcon.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onFloatingButtonClick();
        }
      });
    }
    if(lockIcon != null ) {
      lockIcon.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onScreenLockClick(view);
        }
      });
    }
    if(view != null ) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onTestReviewClick(view);
        }
      });
    }
    if(translateContainer != null ) {
      translateContainer.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onTextTranslateClick();
        }
      });
    }
    // The search field is looked up a second time as a TextView to attach the watcher. Only
    // onTextChanged forwards to onSearchTextChanged, and it does so on every edit.
    TextView searchText = finder.internalFindViewById(R.id.activity_main_edt_search);
    if (searchText != null) {
      searchText.addTextChangedListener(new android.text.TextWatcher() {

        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
          onSearchTextChanged();
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
        }

        @Override
        public void beforeTextChanged(java.lang.CharSequence s, int start, int before, int count) {
        }
      });
    }
    // Runs last so that setupScreen finds every field bound and every listener attached.
    setupScreen();
  }

  public static class MainActivityIntentBuilder extends ActivityIntentBuilder<MainActivityIntentBuilder> {

    /**
     * When set, startForResult launches through this fragment, so the result returns to the
     * fragment rather than to the activity.
     */
    public androidx.fragment.app.Fragment fragment;

    public MainActivityIntentBuilder(android.content.Context context) {
      super(context, MainActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The fragment is tried first, then an Activity context with the stored options. Any other
      // context falls back to a plain start, which carries no request code.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof android.app.Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
