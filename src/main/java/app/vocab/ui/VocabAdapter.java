/*
 * Shows a list of WordEntry objects in a RecyclerView, drawing position 0 from the ad layout,
 * which holds an AdView plus the same word views, and every other position from the plain word
 * layout. Both holder types look up the same row views, hide icons according to mode, and route
 * taps through the shared ItemActionListener using the live adapter position. onBindViewHolder
 * fills word, meaning and id text, and in mode 2 toggles the save and tick icons from each entry's
 * save flag. The words list is shared by reference, so callers that change it or call setWords
 * must notify the adapter themselves.
 */
package app.vocab.ui;

import android.content.Context;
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
import com.google.android.gms.ads.AdView;

import java.util.List;

public class VocabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by every bind, count and click; it is the caller's own object, so the
     * caller's edits show up once the adapter is notified.
     */
    public List<WordEntry> words;
    /**
     * Selects which icons a new holder hides: 0, 1, 2 or 3 are handled, and any other value hides
     * nothing; 2 also switches binding to entry ids and save toggling.
     */
    public int mode;
    /**
     * May be null; every icon click checks it first, and a row click still reaches onWordClicked
     * without it.
     */
    public ItemActionListener listener;

    /**
     * Positions passed here are adapter positions read when the click happens. A tap on a row
     * that has no position, as after a change before the next layout, is ignored.
     */
    public interface ItemActionListener {
        /**
         * Gets the entry and the adapter position read at click time.
         */
        void onDeleteClick(WordEntry word, int position);

        void onEditClick(WordEntry word, int position);

        /**
         * Called before the onWordClicked hook for a tap on the row body.
         */
        void onItemClick(WordEntry word);

        /**
         * Gets the position too; in mode 2 the row's icons change only when the row is rebound
         * after its save flag changes.
         */
        void onSaveClick(WordEntry word, int position);

        /**
         * Gets only the entry, with no position.
         */
        void onSpeakClick(WordEntry word);
    }

    /**
     * Holder used for position 0 only: the ad layout's AdView plus the word row views, wired the
     * same way as WordViewHolder.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdView adView;
        public ImageView deleteIcon;
        public ImageView editIcon;
        public TextView idText;
        public LinearLayout rootLayout;
        public ImageView saveIcon;
        public ImageView saveTickIcon;
        public ImageView speakIcon;
        public TextView shortMeanText;
        public TextView wordText;

        /**
         * Looks up views, starts the ad load and attaches listeners once per holder; later binds
         * change only text and the save icons.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            this.adView = itemView.findViewById(R.id.item_ad_ad_medium);
            // Runs once when the holder is created, not on each bind, so rebinding the row
            // requests no new ad.
            AppUtils.loadAd(this.adView);
            this.rootLayout = itemView.findViewById(R.id.item_voc_ll_root);
            this.editIcon = itemView.findViewById(R.id.item_voc_iv_edit);
            this.deleteIcon = itemView.findViewById(R.id.item_voc_iv_delete);
            this.saveIcon = itemView.findViewById(R.id.item_voc_iv_save);
            this.saveTickIcon = itemView.findViewById(R.id.item_voc_iv_save_tick);
            this.speakIcon = itemView.findViewById(R.id.item_voc_iv_speak);
            this.idText = itemView.findViewById(R.id.item_voc_tv_id);
            this.wordText = itemView.findViewById(R.id.item_voc_tv_word);
            this.shortMeanText = itemView.findViewById(R.id.item_voc_tv_short_mean);
            // Press effect goes on the four tappable icons only; the tick icon gets none and has
            // no click listener.
            AppUtils.addPressScaleEffect(this.editIcon, 0.7f);
            AppUtils.addPressScaleEffect(this.deleteIcon, 0.7f);
            AppUtils.addPressScaleEffect(this.speakIcon, 0.7f);
            AppUtils.addPressScaleEffect(this.saveIcon, 0.7f);
            // Mode is read only here, when the holder is created, so changing it later leaves
            // existing rows as they are.
            switch (VocabAdapter.this.mode) {
                // Mode 0 keeps edit, delete and speak visible.
                case 0:
                    this.saveIcon.setVisibility(View.GONE);
                    this.saveTickIcon.setVisibility(View.GONE);
                    break;
                // Mode 1 keeps delete, save and speak visible.
                case 1:
                    this.editIcon.setVisibility(View.GONE);
                    this.saveTickIcon.setVisibility(View.GONE);
                    break;
                // Mode 2 keeps save, tick and speak; onBindViewHolder then shows exactly one of
                // save or tick per row.
                case 2:
                    this.editIcon.setVisibility(View.GONE);
                    this.deleteIcon.setVisibility(View.GONE);
                    break;
                // Mode 3 hides the same icons as mode 1.
                case 3:
                    this.editIcon.setVisibility(View.GONE);
                    this.saveTickIcon.setVisibility(View.GONE);
                    break;
            }
            // The listener, when set, runs first, then the onWordClicked hook, which runs even
            // when no listener is set.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Indexes words by adapter position, so the list must already match what the
                    // adapter was notified of; a list changed without a notify can make this index
                    // hit another entry or run past the end.
                    WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                    if (VocabAdapter.this.listener != null) {
                        VocabAdapter.this.listener.onItemClick(entry);
                    }
                    VocabAdapter.this.onWordClicked(entry);
                }
            });
            this.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        // The position passed is the same adapter position used to pick the entry.
                        VocabAdapter.this.listener.onEditClick(entry, getAdapterPosition());
                    }
                }
            });
            this.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        // This adapter removes nothing itself; any change to words and the
                        // matching notify happen in the listener.
                        VocabAdapter.this.listener.onDeleteClick(entry, getAdapterPosition());
                    }
                }
            });
            this.saveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        VocabAdapter.this.listener.onSaveClick(entry, getAdapterPosition());
                    }
                }
            });
            this.speakIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        // Speak passes only the entry.
                        VocabAdapter.this.listener.onSpeakClick(entry);
                    }
                }
            });
        }
    }

    /**
     * Holder for every position after 0; the same as AdViewHolder without the AdView and its ad
     * load.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIcon;
        public ImageView editIcon;
        public TextView idText;
        public LinearLayout rootLayout;
        public ImageView saveIcon;
        public ImageView saveTickIcon;
        public ImageView speakIcon;
        public TextView shortMeanText;
        public TextView wordText;

        /**
         * Same lookups, press effects and listeners as AdViewHolder, so a change to one
         * constructor needs the same change here to keep rows alike.
         */
        public WordViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.item_voc_ll_root);
            this.editIcon = itemView.findViewById(R.id.item_voc_iv_edit);
            this.deleteIcon = itemView.findViewById(R.id.item_voc_iv_delete);
            this.saveIcon = itemView.findViewById(R.id.item_voc_iv_save);
            this.saveTickIcon = itemView.findViewById(R.id.item_voc_iv_save_tick);
            this.speakIcon = itemView.findViewById(R.id.item_voc_iv_speak);
            this.idText = itemView.findViewById(R.id.item_voc_tv_id);
            this.wordText = itemView.findViewById(R.id.item_voc_tv_word);
            this.shortMeanText = itemView.findViewById(R.id.item_voc_tv_short_mean);
            AppUtils.addPressScaleEffect(this.editIcon, 0.7f);
            AppUtils.addPressScaleEffect(this.deleteIcon, 0.7f);
            AppUtils.addPressScaleEffect(this.speakIcon, 0.7f);
            AppUtils.addPressScaleEffect(this.saveIcon, 0.7f);
            // Same mode-to-icon mapping as AdViewHolder, again read only when the holder is
            // created.
            switch (VocabAdapter.this.mode) {
                case 0:
                    this.saveIcon.setVisibility(View.GONE);
                    this.saveTickIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    this.editIcon.setVisibility(View.GONE);
                    this.saveTickIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    this.editIcon.setVisibility(View.GONE);
                    this.deleteIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    this.editIcon.setVisibility(View.GONE);
                    this.saveTickIcon.setVisibility(View.GONE);
                    break;
            }
            // Listener first, then onWordClicked, as in AdViewHolder.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Same position-to-index rule as the ad row: words must match what the adapter
                    // was notified of.
                    WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                    if (VocabAdapter.this.listener != null) {
                        VocabAdapter.this.listener.onItemClick(entry);
                    }
                    VocabAdapter.this.onWordClicked(entry);
                }
            });
            this.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        VocabAdapter.this.listener.onEditClick(entry, getAdapterPosition());
                    }
                }
            });
            this.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        VocabAdapter.this.listener.onDeleteClick(entry, getAdapterPosition());
                    }
                }
            });
            this.saveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        VocabAdapter.this.listener.onSaveClick(entry, getAdapterPosition());
                    }
                }
            });
            this.speakIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (VocabAdapter.this.listener != null) {
                        WordEntry entry = VocabAdapter.this.words.get(getAdapterPosition());
                        VocabAdapter.this.listener.onSpeakClick(entry);
                    }
                }
            });
        }
    }

    /**
     * Keeps the caller's list object itself, not a copy, along with the mode and listener.
     */
    public VocabAdapter(Context context, List<WordEntry> words, int mode, ItemActionListener listener) {
        this.words = words;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Position 0 gets type 0, the ad layout, and every other position gets type 1. With three
     * words the types are 0, 1, 1, and the ad row still shows words[0], so positions and list
     * indexes match one to one.
     */
    @Override
    public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates item_ad into an AdViewHolder, any other type item_voc into a
        // WordViewHolder; attachToRoot false lets RecyclerView attach the view itself.
        if (viewType == 0) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false));
        }
        return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is cast to AdViewHolder because getItemViewType maps it to type 0, so
        // changing one without the other breaks the cast. Outside mode 2 the id column shows
        // position + 1, so row 0 reads 1 and row 4 reads 5.
        if (position == 0) {
            ((AdViewHolder) holder).wordText.setText(this.words.get(position).getWord());
            ((AdViewHolder) holder).shortMeanText.setText(this.words.get(position).getMeaning());
            // In mode 2 the id column shows the entry's own id, and the save state comes from its
            // save flag.
            if (this.mode == 2) {
                ((AdViewHolder) holder).idText.setText(String.valueOf(this.words.get(position).getId()));
                // Both icons are set on every bind because holders are recycled, and setting only
                // one would leave the other as a previous entry left it. A save value of 1 shows
                // the tick; any other value shows the save icon.
                if (this.words.get(position).getSave() == 1) {
                    ((AdViewHolder) holder).saveIcon.setVisibility(View.GONE);
                    ((AdViewHolder) holder).saveTickIcon.setVisibility(View.VISIBLE);
                    return;
                }
                ((AdViewHolder) holder).saveIcon.setVisibility(View.VISIBLE);
                ((AdViewHolder) holder).saveTickIcon.setVisibility(View.GONE);
                // Returning here stops the position + 1 id text below from overwriting the entry
                // id.
                return;
            }
            ((AdViewHolder) holder).idText.setText(String.valueOf(position + 1));
            // Ends the position-0 branch, so the WordViewHolder cast below never meets the ad
            // holder.
            return;
        }
        ((WordViewHolder) holder).wordText.setText(this.words.get(position).getWord());
        ((WordViewHolder) holder).shortMeanText.setText(this.words.get(position).getMeaning());
        // Same rules as the position-0 branch: save 1 shows the tick instead of the save icon.
        if (this.mode == 2) {
            ((WordViewHolder) holder).idText.setText(String.valueOf(this.words.get(position).getId()));
            // Both icons are reset on each bind for the same recycling reason as in the position-0
            // branch.
            if (this.words.get(position).getSave() == 1) {
                ((WordViewHolder) holder).saveIcon.setVisibility(View.GONE);
                ((WordViewHolder) holder).saveTickIcon.setVisibility(View.VISIBLE);
                return;
            }
            ((WordViewHolder) holder).saveIcon.setVisibility(View.VISIBLE);
            ((WordViewHolder) holder).saveTickIcon.setVisibility(View.GONE);
            // Returning keeps position + 1 from replacing the entry id in mode 2.
            return;
        }
        ((WordViewHolder) holder).idText.setText(String.valueOf(position + 1));
    }

    /**
     * Swaps in the new list without notifying the adapter; until the caller notifies it, bound
     * rows show old data while clicks already read the new list by position.
     */
    public void setWords(List<WordEntry> words) {
        this.words = words;
    }

    /**
     * An empty list gives zero rows, with no ad row either, since the ad row is simply position 0
     * of the list.
     */
    @Override
    public int getItemCount() {
        return this.words.size();
    }

    /* Hook called after a row click; does nothing here. */
    public void onWordClicked(WordEntry word) {
    }
}
