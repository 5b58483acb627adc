/*
 * Binds a list of WordMeaning items to rows, one per item, each showing a part of speech and a
 * short meaning. The holder finds both text views once when a row is created, and onBindViewHolder
 * fills them from the item at the row's position. setMeanings swaps in a whole new list and asks
 * the RecyclerView to rebind every row.
 */
package app.meaning.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.translate.model.WordMeaning;

import com.evreza.english_portuguese.R;

import java.util.List;

public class MeaningAdapter extends RecyclerView.Adapter<MeaningAdapter.MeaningViewHolder> {
    /**
     * Held by reference. Changes a caller makes to this list outside setMeanings are not announced
     * to the view.
     */
    public List<WordMeaning> meanings;

    public MeaningAdapter(List<WordMeaning> meanings) {
        this.meanings = meanings;
    }

    @NonNull
    @Override
    public MeaningViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goo, parent, false);
        return new MeaningViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MeaningViewHolder holder, int position) {
        // The type view shows the part of speech followed by a period.
        holder.getTypeView().setText(meanings.get(position).getPartOfSpeech()+".");
        // This view shows the short meaning.
        holder.getMeaningView().setText(meanings.get(position).getMeaning());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count, so an empty list shows no rows.
        return meanings.size();
    }

    public void setMeanings(List<WordMeaning> meanings) {
        this.meanings = meanings;
        // A full refresh: every row is rebound, with no per-item change notifications.
        notifyDataSetChanged();
    }

    /**
     * Caches the two views from item_goo, so binding needs no view lookups.
     */
    public class MeaningViewHolder extends RecyclerView.ViewHolder{
        public TextView typeView;
        public TextView meaningView;

        public TextView getTypeView() {
            return typeView;
        }

        public TextView getMeaningView() {
            return meaningView;
        }

        public MeaningViewHolder(View itemView) {
            super(itemView);
            this.typeView = itemView.findViewById(R.id.item_goo_tv_type);
            this.meaningView = itemView.findViewById(R.id.item_goo_tv_mean);
        }
    }
}
