/*
 * Fills a spinner with four fixed translator entries and restores the saved choice. The choice is
 * stored in Hawk under "translation" as a list index, so the order of items.add is what saved
 * values mean. After a real user choice it changes the spinner background to that entry's icon and
 * calls SelectionCallback.
 */
package app.translation.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.translate.model.TranslatorItem;

import com.orhanobut.hawk.Hawk;

import com.evreza.english_portuguese.R;

import java.util.ArrayList;

public class TranslatorSpinner {

    public Context context;
    public Spinner spinner;
    public SelectionCallback listener;

    public TranslatorSpinner(Context context, Spinner spinner, SelectionCallback listener) {
        this.context = context;
        this.spinner = spinner;
        this.listener = listener;

    }

    public void populateTranslators() {
        // A one-element array lets the anonymous listener change this flag between calls.
        final boolean[] selected = {false};
        final ArrayList<TranslatorItem> items = new ArrayList<>();

        items.add(new TranslatorItem("Google Translate", R.drawable.goo));
        items.add(new TranslatorItem("MyMemory Translate", R.drawable.memory));
        items.add(new TranslatorItem("Yandex Translate", R.drawable.yandex));
        items.add(new TranslatorItem("Baidu Translate", R.drawable.baidu));
        TranslatorAdapter adapter = new TranslatorAdapter(context, items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The first call comes from the initial setSelection and is ignored
                if (selected[0]) {
                    TranslatorItem item = (TranslatorItem) parent.getItemAtPosition(position);
                    // The index, not the name, is saved; it is read back by the code at the end of
                    // populateTranslators.
                    Hawk.put("translation", position);
                    spinner.setBackground(context.getResources().getDrawable(item.getIcon()));

                    // Position 1 calls back after 1000 ms, through a Handler on the current
                    // thread's looper. Every other position calls back at once.
                    if (position == 1) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)
                                    listener.onSelected();
                            }
                        }, 1000);

                    } else {
                        if (listener != null)
                            listener.onSelected();
                    }

                }
                selected[0] = true;


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }


        });
        // The stored index must be within 0 to 3, or items.get throws. Without a saved value it
        // defaults to 0.
        int pos = Hawk.get("translation", 0);
        // The background is set here because the first onItemSelected is skipped and would not set
        // it.
        spinner.setBackground(context.getResources().getDrawable(items.get(pos).getIcon()));
        spinner.setSelection(pos);
    }


    public interface SelectionCallback {
        void onSelected();
    }

}
