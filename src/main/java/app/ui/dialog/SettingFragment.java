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

import f.a.a.a.d_2;
import f.a.a.b.a_2;
import f.a.a.b.b_2;
import f.a.a.b.c_2;

/**
 * Binds the views of dialog_setting to the SettingDialog fields and wires each control to its
 * SettingDialog method.
 */
public final class SettingFragment extends SettingDialog implements a_2, b_2 {

    public View rootView;
    public final c_2 binder = new c_2();

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builds a SettingFragment but hands it out typed as SettingDialog.
     */
    public static class Builder extends d_2<Builder, SettingDialog> {
        @Override
        public SettingDialog a() {
            SettingFragment f = new SettingFragment();
            f.setArguments(a);
            return f;
        }
    }

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView. That is why every lookup below
        // is null-checked.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is put back after super.onCreate, so binder is swapped in only
        // for the length of this call. register must run inside that window.
        c_2 previousBinder = c_2.a(binder);
        register(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins, and the layout is inflated only if it gives none.
        // attachToRoot is false because the fragment system attaches the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_setting, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Every view field is cleared so no View is held once the view is gone. A handler running
        // after this would find them null.
        super.onDestroyView();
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
        // Runs after onCreateView has set rootView, so a(int) can find the views.
        super.onViewCreated(view, savedInstanceState);
        binder.a((a_2) this);
    }

    public final void register(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    @Override
    public void a(a_2 finder) {
        // Any id missing from the layout leaves its field null.
        btnStop = (Button) finder.a(R.id.dialog_setting_btn_stop);
        btnStart = (Button) finder.a(R.id.dialog_setting_btn_start);
        rootLayout = (LinearLayout) finder.a(R.id.dialog_setting_ll_root);
        timeResetText = (TextView) finder.a(R.id.dialog_setting_tv_time_reset);
        timeDisplayText = (TextView) finder.a(R.id.dialog_setting_tv_time_display);
        textSizeText = (TextView) finder.a(R.id.dialog_setting_tv_text_size);
        bgColorImage = (ImageView) finder.a(R.id.dialog_setting_iv_background_color);
        textColorImage = (ImageView) finder.a(R.id.dialog_setting_iv_text_color);
        speakWordCheck = (CheckBox) finder.a(R.id.dialog_setting_cb_speak_word);
        speakMeanCheck = (CheckBox) finder.a(R.id.dialog_setting_cb_speak_mean);
        showIpaCheck = (CheckBox) finder.a(R.id.dialog_setting_cb_show_ipa);
        speakMeanLayout = (LinearLayout) finder.a(R.id.dialog_setting_ll_contain_speak_mean);
        View view_minus = finder.a(R.id.dialog_setting_bt_time_reset_minus);
        View view_plus = finder.a(R.id.dialog_setting_bt_time_reset_plus);
        View view_minus1 = finder.a(R.id.dialog_setting_bt_time_display_minus);
        View view_plus1 = finder.a(R.id.dialog_setting_bt_time_display_plus);
        View view_minus2 = finder.a(R.id.dialog_setting_bt_text_size_minus);
        View view_plus2 = finder.a(R.id.dialog_setting_bt_text_size_plus);
        // A control missing from the layout gets no listener.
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
        if (view_minus != null) {
            view_minus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.decreaseTimeReset();
                       }
                   }
            );
        }
        if (view_plus != null) {
            view_plus.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.increaseTimeReset();
                       }
                   }
            );
        }
        if (view_minus1 != null) {
            view_minus1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.decreaseTimeDisplay();
                       }
                   }
            );
        }
        if (view_plus1 != null) {
            view_plus1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.increaseTimeDisplay();
                       }
                   }
            );
        }
        if (view_minus2 != null) {
            view_minus2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.decreaseTextSize();
                       }
                   }
            );
        }
        if (view_plus2 != null) {
            view_plus2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           SettingFragment.this.increaseTextSize();
                       }
                   }
            );
        }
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
        // Must stay last, because loadSettings inside setupViews writes to the fields assigned
        // above.
        setupViews();
    }
}
