/*
 * Adds view binding and intent handling to VocActivity through the AndroidAnnotations runtime.
 * onCreate reads the typeList extra into listType and then sets the layout. Every setContentView
 * variant notifies this instance's notifier, which calls onViewChanged to find the views, attach a
 * search watcher and finally call initDatabase. VocIntentBuilder starts this screen with the
 * typeList extra under the same key.
 */
package com.evreza.english_portuguese.domain.main.voc_list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

@SuppressLint("Registered")
public final class VocActivity_ extends VocActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates listType but reloads nothing by itself; the new value only matters
        // the next time initDatabase runs.
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own during init_, so the listener
        // registered there lands in onViewChangedNotifier_; the previous notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means listType has already been read, so initDatabase, reached
        // through onViewChanged, opens the right database.
        setContentView(R.layout.activity_voc);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.activity_voc_rcv_voc);
        rootLayout = hasViews.internalFindViewById(R.id.activity_voc_ll_root);
        searchEditText = hasViews.internalFindViewById(R.id.activity_voc_edt_search);
        // The search field is looked up again as a TextView to attach the watcher; if the layout
        // has no such view, no watcher is added.
        TextView view_activity_voc_edt_search = hasViews.internalFindViewById(R.id.activity_voc_edt_search);
        if (view_activity_voc_edt_search!= null) {
            view_activity_voc_edt_search.addTextChangedListener(new TextWatcher(){


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every single character edit reruns the full search.
                    VocActivity_.this.search();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }


                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            );
        }
        // Runs after the three view fields are assigned, because initDatabase builds the adapter
        // on recyclerView and sets up keyboard hiding on rootLayout.
        initDatabase();
    }

    public final void readIntentExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, listType keeps its current value, which is 0 on first launch.
            if (extras_.containsKey("typeList")) {
                listType = ((int) extras_.getInt("typeList"));
            }
        }
    }

    public static VocActivity_.VocIntentBuilder intent(Context context) {
        return new VocActivity_.VocIntentBuilder(context);
    }

    public static class VocIntentBuilder
        extends ActivityIntentBuilder<VocActivity_.VocIntentBuilder>
    {

        public Fragment fragmentX_;

        public VocIntentBuilder(Context context) {
            super(context, VocActivity_.class);
        }

        public VocActivity_.VocIntentBuilder withTypeList(int typeList) {
            // Uses the same "typeList" key that readIntentExtras reads back.
            super.extra("typeList", typeList);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment, when set, starts the activity and receives the result. Otherwise an
            // Activity context starts it for result with any stored options, and any other context
            // can only start it plainly, so no result comes back for requestCode.
            if (fragmentX_!= null) {
                fragmentX_.startActivityForResult(intent, requestCode);
            } else {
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
