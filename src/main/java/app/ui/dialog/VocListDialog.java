/*
 * Offers a choice of vocabulary lists. Each open method starts VocActivity_ with its own list type
 * number from 1 to 5, applies a slide transition and closes the dialog; cancel only closes it.
 */
package app.ui.dialog;

import app.ui.base.BaseDialog;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.main.voc_list.VocActivity_;

import java.util.Objects;

public class VocListDialog extends BaseDialog {
    public static VocListDialog newInstance() {
        return VocListFragment.newBuilder().build();
    }

    public void cancel() {
        dismiss();
    }

    public void openBasicVoc() {
        // Order matters: overridePendingTransition applies to the activity start just requested,
        // so it must follow start(), and the dialog is dismissed last.
        VocActivity_
                .intent(getContext())
                .withTypeList(1)
                .start();
        // requireNonNull throws NullPointerException if the dialog is no longer attached to an
        // activity.
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        dismiss();
    }

    public void openPopularVoc() {
        // Same steps as openBasicVoc, with list type 2; the methods below use 3, 4 and 5.
        VocActivity_
                .intent(getContext())
                .withTypeList(2)
                .start();
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        dismiss();
    }

    public void openToeicVoc() {
        VocActivity_
                .intent(getContext())
                .withTypeList(3)
                .start();
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        dismiss();
    }

    public void openIeltsVoc() {
        VocActivity_
                .intent(getContext())
                .withTypeList(4)
                .start();
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        dismiss();
    }

    public void openToeflVoc() {
        VocActivity_
                .intent(getContext())
                .withTypeList(5)
                .start();
        Objects.requireNonNull(getActivity())
                .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_two);
        dismiss();
    }
}
