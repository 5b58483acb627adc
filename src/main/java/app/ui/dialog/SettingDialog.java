package app.ui.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseDialog;
import app.util.AppUtils;
import b.g.a.g_2;
import app.model.EmptyRecord;
import f.b.a.c_2;
import i.a.a_2;

/**
 * Settings form. The ints and colours stay in fields until save(). The three flags are read
 * straight from the checkboxes when saving.
 */
public class SettingDialog extends BaseDialog {
    public Button btnStop;
    public Button btnStart;
    public LinearLayout rootLayout;
    public TextView timeResetText;
    public TextView timeDisplayText;
    public TextView textSizeText;
    public ImageView bgColorImage;
    public ImageView textColorImage;
    public CheckBox speakWordCheck;
    public CheckBox speakMeanCheck;
    public CheckBox showIpaCheck;
    public LinearLayout speakMeanLayout;

    public int timeReset, timeDisplay, textSize;
    public int bgColor, textColor;
    public boolean speakWord, speakMean, showIpa;

    /**
     * Returns a SettingFragment, which binds the views and then calls setupViews.
     */
    public static SettingDialog create() {
        return SettingFragment.newBuilder().a();
    }

    public void cancel() {
        dismiss();
    }

    /**
     * cancel() writes nothing, so edits made since loadSettings are kept only if this runs. Each
     * key written here must match the key read in loadSettings.
     */
    public void save() {
        g_2.b("timeReset", timeReset);
        g_2.b("timeDisplay", timeDisplay);
        g_2.b("textSize", textSize);
        g_2.b("bgColor", bgColor);
        g_2.b("textColor", textColor);
        // Checkbox state is written here, not the speakWord, speakMean and showIpa fields. Those
        // fields are set only on load.
        g_2.b("speakWord", speakWordCheck.isChecked());
        g_2.b("speakMean", speakMeanCheck.isChecked());
        g_2.b("showIpa", showIpaCheck.isChecked());

        // Runs after all eight writes and before dismiss.
        c_2.d().a(new EmptyRecord());
        dismiss();
    }

    public void pickBgColor() {
        // The chosen colour is kept in the field only. It is written out by save().
        a_2 colorPickerDialog = new a_2(getContext(), bgColor, new a_2.h_2() {
            @Override
            public void a(a_2 dialog, int color) {
                bgColor = color;
                bgColorImage.setColorFilter(bgColor);
            }

            // This callback leaves bgColor as it was.
            @Override
            public void a(a_2 dialog) {

            }
        });
        colorPickerDialog.i();
    }

    public void pickTextColor() {
        a_2 colorPickerDialog = new a_2(getContext(), textColor, new a_2.h_2() {
            @Override
            public void a(a_2 dialog, int color) {
                textColor = color;
                textColorImage.setColorFilter(textColor);

            }

            // This callback leaves textColor as it was.
            @Override
            public void a(a_2 dialog) {

            }
        });
        colorPickerDialog.i();
    }

    public void decreaseTextSize() {
        // The field is what save() writes. The label only mirrors it.
        textSize--;
        textSizeText.setText(String.valueOf(textSize));
    }

    public void increaseTextSize() {
        textSize++;
        textSizeText.setText(String.valueOf(textSize));
    }

    public void decreaseTimeDisplay() {
        timeDisplay--;
        timeDisplayText.setText(String.valueOf(timeDisplay));
    }

    public void increaseTimeDisplay() {
        timeDisplay++;
        timeDisplayText.setText(String.valueOf(timeDisplay));
    }

    public void decreaseTimeReset() {
        timeReset--;
        timeResetText.setText(String.valueOf(timeReset));
    }

    public void increaseTimeReset() {
        timeReset++;
        timeResetText.setText(String.valueOf(timeReset));
    }

    /**
     * Writes into the bound views, so it must run after binding. The defaults apply to keys never
     * saved: 10, 10, 14, yellow, black, speakWord on, speakMean and showIpa off.
     */
    public final void loadSettings() {
        timeReset = g_2.a("timeReset", 10);
        timeDisplay = g_2.a("timeDisplay", 10);
        textSize = g_2.a("textSize", 14);
        bgColor = g_2.a("bgColor", Color.YELLOW);
        textColor = g_2.a("textColor", Color.BLACK);
        speakWord = g_2.a("speakWord", true);
        speakMean = g_2.a("speakMean", false);
        showIpa = g_2.a("showIpa", false);
        timeResetText.setText(String.valueOf(timeReset));
        timeDisplayText.setText(String.valueOf(timeDisplay));
        textSizeText.setText(String.valueOf(textSize));
        speakWordCheck.setChecked(speakWord);
        speakMeanCheck.setChecked(speakMean);
        showIpaCheck.setChecked(showIpa);
        bgColorImage.setColorFilter(bgColor);
        textColorImage.setColorFilter(textColor);
        // The meaning row is shown every time, whatever speakMean holds.
        speakMeanLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        AppUtils.addPressScaleEffect(btnStart, 0.85f);
        AppUtils.addPressScaleEffect(btnStop, 0.85f);
        AppUtils.addPressScaleEffectDefault(rootLayout);
        // Runs last, because it writes into the views.
        loadSettings();
    }
}
