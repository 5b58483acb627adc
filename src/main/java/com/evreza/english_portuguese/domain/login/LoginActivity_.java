package com.evreza.english_portuguese.domain.login;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the login layout's test view and then calls setupScreen. Each setContentView overload
 * notifies onViewChangedNotifier_, so every layout change rebinds and reruns setupScreen.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public <T extends android.view.View> T internalFindViewById(int viewId) {
    return findViewById(viewId);
  }

  @Override
  public void onCreate(android.os.Bundle bundle) {
    // The notifier is swapped in before injectDependencies so the listener registration lands on
    // it. The previous notifier is restored after super.onCreate, and setContentView comes last to
    // trigger binding.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectDependencies(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_login);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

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

  @Override
  public void onViewChanged(HasViews finder) {
    android.view.View view = finder.internalFindViewById(R.id.tv_test);
    if(view != null ) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          onTestClick();
        }
      });
    }
    // Runs after the click binding, even when tv_test is absent.
    setupScreen();
  }

  @Override
  public void setContentView(android.view.View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

}
