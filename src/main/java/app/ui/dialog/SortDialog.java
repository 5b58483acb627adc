/*
 * Lets the user reorder a comma-separated list stored under the Hawk key listWebview. setupViews
 * splits the stored string into webviewItems. Each tap on a row swaps it with the one above,
 * refreshes the list and writes the new order back.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortDialog extends BaseDialog {
    /**
     * Set by newInstance and used only to build the layout manager.
     */
    public Context context;
    public RecyclerView sortList;

    public List<String> webviewItems = new ArrayList<>();
    public SortAdapter adapter;

    public static SortDialog newInstance(Context context) {
        SortDialog instance = SortFragment.newBuilder().build();
        instance.context = context;
        return instance;
    }

    public void cancel() {
        dismiss();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The stored value is split on a comma followed by a space, so "A, B, C" becomes three
        // items.
        String webviews = Hawk.get("listWebview", "Google, Bab.la, Cambridge, Lingea, Oxford, Image");
        String[] splitWebviews = webviews.split(", ");
        Collections.addAll(webviewItems, splitWebviews);

        adapter = new SortAdapter(webviewItems, (content, position) -> {
            // the first entry cannot move further up
            if (position <= 0) {
                return;
            }
            // Swaps the entry with the previous one: tapping position 2 of [A, B, C] gives [A, C,
            // B].
            String temp = webviewItems.get(position);
            webviewItems.set(position, webviewItems.get(position - 1));
            webviewItems.set(position - 1, temp);
            adapter.setItems(webviewItems);
            adapter.notifyDataSetChanged();
            // The saved string ends with ", ", as in "A, C, B, ". split drops the trailing empty
            // piece, so reading it back gives the same three items.
            String save = "";
            for (int i = 0; i < webviewItems.size(); i++){
                save += webviewItems.get(i) + ", ";
            }
            Hawk.put("listWebview", save);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        sortList.setLayoutManager(layoutManager);
        sortList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        sortList.setNestedScrollingEnabled(false);
    }
}
