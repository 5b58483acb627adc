/*
 * Edits the app's display and speech settings in a dialog. loadSettings copies stored values from
 * Hawk into fields and onto the views, and the plus/minus and colour-picker methods change only
 * those fields and their on-screen labels. save writes everything back to Hawk, posts
 * SettingsSaved on the default EventBus and closes the dialog. Views are bound by the
 * SettingFragment subclass, which calls setupViews only after binding, so loadSettings does not
 * run against unset views. cancel closes without writing, so any edits held in the fields are
 * dropped.
 */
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
import com.orhanobut.hawk.Hawk;
import app.model.SettingsSaved;
import org.greenrobot.eventbus.EventBus;
import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingDialog extends BaseDialog {
    /**
     * Bound by SettingFragment.onViewChanged and cleared again in its onDestroyView, so these are
     * null outside that window.
     */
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

    /**
     * Pending values: loadSettings fills them, the step and picker methods change them, and only
     * save stores them.
     */
    public int timeReset, timeDisplay, textSize;
    public int bgColor, textColor;
    public boolean speakWord, speakMean, showIpa;

    /**
     * Returns a SettingFragment built through its builder, so that subclass's view binding and
     * click wiring apply.
     */
    public static SettingDialog create() {
        return SettingFragment.newBuilder().build();
    }

    public void cancel() {
        dismiss();
    }

    public void save() {
        Hawk.put("timeReset", timeReset);
        Hawk.put("timeDisplay", timeDisplay);
        Hawk.put("textSize", textSize);
        Hawk.put("bgColor", bgColor);
        Hawk.put("textColor", textColor);
        // Checkbox states are read straight from the views here, not from the speakWord, speakMean
        // and showIpa fields, which only loadSettings sets.
        Hawk.put("speakWord", speakWordCheck.isChecked());
        Hawk.put("speakMean", speakMeanCheck.isChecked());
        Hawk.put("showIpa", showIpaCheck.isChecked());

        // Posted before dismissing, so anything subscribed to SettingsSaved learns that the stored
        // values have just changed.
        EventBus.getDefault().post(new SettingsSaved());
        dismiss();
    }

    public void pickBgColor() {
        // The picker opens at the current bgColor. Only OK updates the field and the swatch tint,
        // so Cancel keeps the earlier colour, and nothing is stored until save.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(getContext(), bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                bgColor = color;
                bgColorImage.setColorFilter(bgColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    public void pickTextColor() {
        // Same flow as pickBgColor, applied to textColor and its own swatch.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(getContext(), textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                textColor = color;
                textColorImage.setColorFilter(textColor);

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    /**
     * Each step changes the field by one and refreshes its label, while the stored value changes
     * only on save; for example, textSize 14 shows as 13 after one tap here.
     */
    public void decreaseTextSize() {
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

    public final void loadSettings() {
        // Defaults apply when a key has never been saved: 10 for both times, size 14, yellow
        // background, black text, speaking the word on, and meaning and IPA off.
        timeReset = Hawk.get("timeReset", 10);
        timeDisplay = Hawk.get("timeDisplay", 10);
        textSize = Hawk.get("textSize", 14);
        bgColor = Hawk.get("bgColor", Color.YELLOW);
        textColor = Hawk.get("textColor", Color.BLACK);
        speakWord = Hawk.get("speakWord", true);
        speakMean = Hawk.get("speakMean", false);
        showIpa = Hawk.get("showIpa", false);
        timeResetText.setText(String.valueOf(timeReset));
        timeDisplayText.setText(String.valueOf(timeDisplay));
        textSizeText.setText(String.valueOf(textSize));
        speakWordCheck.setChecked(speakWord);
        speakMeanCheck.setChecked(speakMean);
        showIpaCheck.setChecked(showIpa);
        // Colours are shown by tinting the swatch images with setColorFilter rather than by
        // changing their content.
        bgColorImage.setColorFilter(bgColor);
        textColorImage.setColorFilter(textColor);
        speakMeanLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupViews() {
        // loadSettings must stay after the views are bound, because it writes to every view field
        // without a null check.
        super.setupViews();
        AppUtils.addPressScaleEffect(btnStart, 0.85f);
        AppUtils.addPressScaleEffect(btnStop, 0.85f);
        AppUtils.addPressScaleEffectDefault(rootLayout);
        loadSettings();
    }
}
