/*
 * Shows a list of strings as rows, each with a move-up icon, and reports a tapped row's text and
 * position to an OnMoveListener; the listener, not the adapter, changes the order. The list is
 * held by reference, so changes the caller makes to it appear after a notify call.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evreza.english_portuguese.R;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    /**
     * Shared with the caller: SortDialog passes its own webviewItems and swaps entries in place.
     */
    public List<String> items;
    public OnMoveListener listener;

    public interface OnMoveListener {
        void onMove(String content, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public TextView nameText;
        public ImageView moveUpIcon;

        public ViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.item_sort_webview_ll_root);
            nameText = view.findViewById(R.id.item_sort_webview_tv_name);
            moveUpIcon = view.findViewById(R.id.item_sort_webview_iv_move_up);

            // A tap anywhere on the row, not only on the icon, reports a move.
            rootLayout.setOnClickListener(view1 -> {
                // A tap after the list changed, before the next layout, finds no position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                String content = items.get(getAdapterPosition());
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onMove(content, getAdapterPosition());
                }
            });
        }
    }

    public SortAdapter(List<String> items, OnMoveListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sort_webview, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(String.valueOf(items.get(position)));
        // The first row gets no up arrow, and INVISIBLE rather than GONE keeps its space so the
        // row text stays aligned. Both branches set visibility because holders are reused for
        // other positions.
        if (position == 0) {
            holder.moveUpIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.moveUpIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only replaces the reference, so the caller must still call a notify method to redraw.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }
}
