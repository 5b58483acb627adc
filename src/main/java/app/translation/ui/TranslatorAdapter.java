/*
 * An ArrayAdapter that draws TranslatorItem rows for a spinner. The closed view and the dropdown
 * both go through one initView. Each row shows the item's icon, and the name is set but hidden.
 */
package app.translation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.translate.model.TranslatorItem;

import com.evreza.english_portuguese.R;

import java.util.ArrayList;

public class TranslatorAdapter extends ArrayAdapter<TranslatorItem> {


    public TranslatorAdapter(Context context, ArrayList<TranslatorItem> items) {

        // Passes resource 0 because both view methods are overridden and inflate their own layout.
        super(context, 0, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return initView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    public final View initView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when Android passes one in; otherwise the row layout is
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_translation_small, parent, false);
        }

        ImageView image = convertView.findViewById(R.id.image_view_flag);
        TextView name = convertView.findViewById(R.id.text_view_name);


        TranslatorItem currentItem = getItem(position);

        if (currentItem != null) {

            image.setImageResource(currentItem.getIcon());
            name.setText(currentItem.getName());
            // The name stays in the view but is hidden, so only the icon shows.
            name.setVisibility(View.GONE);

        }

        return convertView;
    }

}
