/*
 * Builds a dialog with no title and two buttons. Rate records the choice in Hawk, closes the
 * dialog and sends the user to the store page for this package. It falls back to the web page when
 * no app handles the market link.
 */
package app.dictionary.base.feature.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import com.evreza.english_portuguese.R;
import com.orhanobut.hawk.Hawk;

/**
 * Asks the user to rate the app. Rating opens the store page and stores "rated", which stops
 * MainActivity from asking again; "later" only closes the dialog.
 */
public class RatingDialog extends Dialog {

    public RatingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        findViewById(R.id.dialog_rating_btn_rate).setOnClickListener(v -> rate());
        findViewById(R.id.dialog_rating_btn_later).setOnClickListener(v -> dismiss());
    }

    /**
     * Opens the store the way MainActivity's rate entry does: the market scheme first, the web
     * page when no activity handles it.
     */
    public void rate() {
        // Stored before anything is started, so the flag stays set even when the store page never
        // opens.
        Hawk.put("rated", true);
        dismiss();
        String packageName = getContext().getResources().getString(R.string.package_name);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as a separate task. The web fallback is started without these flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
