/*
 * Shows search hits as rows with a word, its short meaning, and save and speak buttons. The
 * adapter keeps a reference to the caller's list, and setItems replaces it and redraws all rows.
 * Each holder binds its views once and sets three click handlers. Each handler drops the tap when
 * the holder has no adapter position and otherwise reads the current WordEntry. A row tap goes to
 * the listener's onItemClick and then to this adapter's onItemClick hook. The save and speak
 * buttons call only their matching listener method and never reach the hook.
 */
package app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.WordEntry;
import app.util.AppUtils;

import com.evreza.english_portuguese.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up only after a notify call.
     */
    public List<WordEntry> items;
    /**
     * May be null; every click handler checks it before calling.
     */
    public OnSearchItemListener listener;

    public SearchAdapter(List<WordEntry> items, OnSearchItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, because no per-item differences are computed.
     */
    public void setItems(List<WordEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // Only the word and meaning are bound per position; the buttons carry no per-row state and
        // read the item at click time.
        holder.wordView.setText(items.get(position).getWord());
        holder.meaningView.setText(items.get(position).getMeaning());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public ImageView saveButton;
        public ImageView speakButton;
        public TextView wordView;
        public TextView meaningView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_search_ll_root);
            saveButton = itemView.findViewById(R.id.item_search_iv_save);
            speakButton = itemView.findViewById(R.id.item_search_iv_speak);
            wordView = itemView.findViewById(R.id.item_search_tv_word);
            meaningView = itemView.findViewById(R.id.item_search_tv_short_mean);

            // The buttons shrink to 70% while pressed, a stronger effect than the row-level scale
            // used in the menu list.
            AppUtils.addPressScaleEffect(saveButton, 0.7f);
            AppUtils.addPressScaleEffect(speakButton, 0.7f);

            root.setOnClickListener(v -> {
                // A tap after the list changed, before the next layout, finds no position.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                WordEntry item = items.get(getAdapterPosition());
                if (listener != null) {
                    listener.onItemClick(item);
                }
                onItemClick(item);
            });

            // Same position guard as the row tap, but only onSaveClick is called and the
            // onItemClick hook is skipped.
            saveButton.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                WordEntry item = items.get(getAdapterPosition());
                if (listener != null) {
                    listener.onSaveClick(item);
                }
            });

            // Like save, this calls only onSpeakClick and does not run the onItemClick hook.
            speakButton.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                WordEntry item = items.get(getAdapterPosition());
                if (listener != null) {
                    listener.onSpeakClick(item);
                }
            });
        }
    }

    /**
     * Empty hook run after the listener on row taps only; a subclass can override it.
     */
    public void onItemClick(WordEntry item) {

    }

    /**
     * Implementers receive the WordEntry shown in the tapped row, resolved when the tap happens.
     */
    public interface OnSearchItemListener {
        void onItemClick(WordEntry item);
        void onSaveClick(WordEntry item);
        void onSpeakClick(WordEntry item);
    }
}
