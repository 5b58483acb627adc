/*
 * Supplies the views and click handling for SettingDialog through the AndroidAnnotations view API.
 * onCreate attaches this fragment as a listener to its own OnViewChangedNotifier. onCreateView
 * inflates dialog_setting unless the base class returned a view. onViewCreated then fires the
 * notifier, which calls onViewChanged to look up each view, wire its click to the matching
 * SettingDialog method and finally run setupViews. onDestroyView drops the view references, so
 * they are looked up again for the next view; instances come from Builder, which also attaches any
 * arguments.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreza.english_portuguese.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment extends SettingDialog implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById looks up views only
     * through it.
     */
    public View rootView;
    /**
     * Per-instance notifier that onViewCreated fires to trigger the lookup in onViewChanged.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends FragmentBuilder<Builder, SettingDialog> {
        @Override
        public SettingDialog build() {
            // Builds the subclass but returns it typed as SettingDialog, with whatever args
            // FragmentBuilder collected.
            SettingFragment f = new SettingFragment();
            f.setArguments(args);
            return f;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks each looked-up button before wiring it.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binder is current only around register and super.onCreate. The notifier that was
        // current before, possibly null, is put back afterwards.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
        register(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class wins, and dialog_setting is inflated only when it returned
        // null. The layout is not attached to container, because the fragment system adds the
        // returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_setting, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every reference set in onViewChanged is cleared, so the fragment does not hold the
        // destroyed view hierarchy; they are set again when a new view is created.
        rootView = null;
        btnStop = null;
        btnStart = null;
        rootLayout = null;
        timeResetText = null;
        timeDisplayText = null;
        textSizeText = null;
        bgColorImage = null;
        textColorImage = null;
        speakWordCheck = null;
        speakMeanCheck = null;
        showIpaCheck = null;
        speakMeanLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has set rootView, so internalFindViewById(int) can find the views.
        super.onViewCreated(view, savedInstanceState);
        binder.notifyViewChanged(this);
    }

    public final void register(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, which is why onCreate makes binder current
        // before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup searches rootView by id, and an id absent from the layout yields null.
        btnStop = finder.internalFindViewById(R.id.dialog_setting_btn_stop);
        btnStart = finder.internalFindViewById(R.id.dialog_setting_btn_start);
        rootLayout = finder.internalFindViewById(R.id.dialog_setting_ll_root);
        timeResetText = finder.internalFindViewById(R.id.dialog_setting_tv_time_reset);
        timeDisplayText = finder.internalFindViewById(R.id.dialog_setting_tv_time_display);
        textSizeText = finder.internalFindViewById(R.id.dialog_setting_tv_text_size);
        bgColorImage = finder.internalFindViewById(R.id.dialog_setting_iv_background_color);
        textColorImage = finder.internalFindViewById(R.id.dialog_setting_iv_text_color);
        speakWordCheck = finder.internalFindViewById(R.id.dialog_setting_cb_speak_word);
        speakMeanCheck = finder.internalFindViewById(R.id.dialog_setting_cb_speak_mean);
        showIpaCheck = finder.internalFindViewById(R.id.dialog_setting_cb_show_ipa);
        speakMeanLayout = finder.internalFindViewById(R.id.dialog_setting_ll_contain_speak_mean);
        // The plus and minus buttons are needed only for their clicks, so they stay local instead
        // of becoming fields.
        View timeResetMinus = finder.internalFindViewById(R.id.dialog_setting_bt_time_reset_minus);
        View timeResetPlus = finder.internalFindViewById(R.id.dialog_setting_bt_time_reset_plus);
        View timeDisplayMinus = finder.internalFindViewById(R.id.dialog_setting_bt_time_display_minus);
        View timeDisplayPlus = finder.internalFindViewById(R.id.dialog_setting_bt_time_display_plus);
        View textSizeMinus = finder.internalFindViewById(R.id.dialog_setting_bt_text_size_minus);
        View textSizePlus = finder.internalFindViewById(R.id.dialog_setting_bt_text_size_plus);
        // Each click only forwards to a SettingDialog method; cancel and save both close the
        // dialog, and save writes to Hawk first.
        if (btnStop != null) {
            btnStop.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.cancel();
                       }
                   }
            );
        }
        if (btnStart != null) {
            btnStart.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.save();
                       }
                   }
            );
        }
        if (timeResetMinus != null) {
            timeResetMinus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.decreaseTimeReset();
                       }
                   }
            );
        }
        if (timeResetPlus != null) {
            timeResetPlus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.increaseTimeReset();
                       }
                   }
            );
        }
        if (timeDisplayMinus != null) {
            timeDisplayMinus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.decreaseTimeDisplay();
                       }
                   }
            );
        }
        if (timeDisplayPlus != null) {
            timeDisplayPlus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.increaseTimeDisplay();
                       }
                   }
            );
        }
        if (textSizeMinus != null) {
            textSizeMinus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.decreaseTextSize();
                       }
                   }
            );
        }
        if (textSizePlus != null) {
            textSizePlus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.increaseTextSize();
                       }
                   }
            );
        }
        // Tapping a colour swatch opens the picker for that colour, starting from its current
        // value.
        if (bgColorImage != null) {
            bgColorImage.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.pickBgColor();
                       }
                   }
            );
        }
        if (textColorImage != null) {
            textColorImage.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.pickTextColor();
                       }
                   }
            );
        }
        // Runs last, after every field is set, because SettingDialog.setupViews adds press effects
        // to the buttons and loadSettings writes to all bound views.
        setupViews();
    }
}
