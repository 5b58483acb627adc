/*
 * Shows a list of MenuEntry rows in a RecyclerView and reports taps. The adapter keeps a reference
 * to the caller's list, and setItems swaps in a new one and redraws every row. Each view holder
 * looks up its views once, adds a press-scale effect to the row, and on click reads the entry at
 * its current adapter position. It then passes that entry first to the optional listener and then
 * to the onItemClick hook.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MenuEntry;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;

import java.util.List;

/**
 * Feature menu; each row shows an icon and a title taken from an MenuEntry.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up only after a notify call
     * such as the one in setItems.
     */
    public List<MenuEntry> items;
    /**
     * May be null; the click handler checks for null before calling it.
     */
    public OnMenuItemListener listener;

    public MenuAdapter(Context ctx, List<MenuEntry> items, OnMenuItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, because no per-item differences are computed.
     */
    public void setItems(List<MenuEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_feature, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).getIcon());
        holder.content.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public ImageView icon;
        public TextView content;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_menu_feature_root);
            icon = itemView.findViewById(R.id.item_menu_feature_icon);
            content = itemView.findViewById(R.id.item_menu_feature_content);

            // Shrinks the row to 96% of its size while pressed.
            AppUtils.addPressScaleEffect(root, 0.96f);
            root.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so a recycled holder reports
                // the entry it currently shows.
                MenuEntry item = items.get(getAdapterPosition());
                if (listener != null) {
                    listener.onItemClick(item);
                }
                onItemClick(item);
            });
        }
    }

    /**
     * Empty hook run after the listener on every row tap; a subclass can override it to react
     * without setting a listener.
     */
    public void onItemClick(MenuEntry item) {

    }

    public interface OnMenuItemListener {
        void onItemClick(MenuEntry item);
    }
}
