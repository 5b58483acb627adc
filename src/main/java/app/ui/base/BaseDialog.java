/*
 * A DialogFragment base whose setupViews removes the shown dialog's title bar.
 */
package app.ui.base;

import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the bound dialogs. Their generated subclasses call setupViews once the views are bound,
 * before the dialog receives its content.
 */
public class BaseDialog extends DialogFragment {

    /**
     * Subclasses that override this call super first; the dialog shows only its own layout, with
     * no platform title bar.
     */
    public void setupViews() {
        // The platform throws if a window feature is requested after content is added, so this
        // must run before that point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
