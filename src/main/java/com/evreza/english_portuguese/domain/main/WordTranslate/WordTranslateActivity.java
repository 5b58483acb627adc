/*
 * Shows a word's meanings on tabbed pages, one per dictionary or image source. setupViews builds
 * one fragment for each of the six sources, then reads an ordered list from Hawk under
 * "listWebview" to decide which pages appear, in what order and with what tab title. onResult
 * sends new search text to all six fragments. The word field is filled from the "word" Intent
 * extra by WordTranslateActivity_ before setupViews runs.
 */
package com.evreza.english_portuguese.domain.main.WordTranslate;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.SortDialog;
import app.meaning.ui.HostBlocker;
import app.meaning.ui.BabLaFragment;
import app.meaning.ui.CambridgeFragment;
import app.meaning.ui.GooFragment;
import app.meaning.ui.ImageFragment;
import app.meaning.ui.LingeaMeanFragment;
import app.meaning.ui.MeanPagerAdapter;
import app.meaning.ui.OxfordMeanFragment;
import app.meaning.ui.TextCallback;
import app.util.AppUtils;
import com.orhanobut.hawk.Hawk;

import com.evreza.english_portuguese.R;
import com.evreza.english_portuguese.domain.base.BaseAppCompatActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class WordTranslateActivity extends BaseAppCompatActivity implements TextCallback {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    /**
     * Every source fragment is created in setupViews, including ones the stored list leaves off
     * the pager.
     */
    public LingeaMeanFragment lingeaFragment;
    public OxfordMeanFragment oxfordFragment;
    public ImageFragment imageFragment;
    public CambridgeFragment cambridgeFragment;
    public GooFragment googleFragment;
    public BabLaFragment babLaFragment;


    /**
     * Null unless the launching Intent carried a "word" extra.
     */
    public String word;

    public WordTranslateActivity() {
    }

    @Override
    public void onResult(String text) {
        // Each fragment is called, whether or not it was added to the pager, so this must run
        // after setupViews has created them.
        googleFragment.searchWord(text);
        cambridgeFragment.loadWord(text);
        lingeaFragment.loadPage(text);
        oxfordFragment.loadPage(text);
        imageFragment.loadImageSearch(text);
        babLaFragment.loadWord(text);
    }

    public String getWord() {
        return word;
    }

    /**
     * Looks up views by id, so it must run after the layout is set.
     */
    public void setupViews() {
        setTitle(getResources().getString(R.string.word_translate));
        tabLayout = findViewById(R.id.activity_nghia_tl_sector);
        viewPager = findViewById(R.id.activity_nghia_vp_mean);

        HostBlocker.loadBlocklistAsync(this);
        AppUtils.setupHideKeyboard(getWindow().getDecorView().getRootView(), this);

        fragments = new ArrayList<>();
        lingeaFragment = new LingeaMeanFragment();
        oxfordFragment = new OxfordMeanFragment();
        imageFragment = new ImageFragment();
        cambridgeFragment = new CambridgeFragment();
        googleFragment = new GooFragment();
        babLaFragment = new BabLaFragment();

        // A missing key falls back to all six sources in this order.
        String listWw = Hawk.get("listWebview", "Google, Bab.la, Cambridge, Lingea, Oxford, Image");

        // Entries must be separated by exactly a comma and a space. Each entry is matched by
        // substring, and an entry naming no known source adds no page and no title.
        String[] list = listWw.split(", ");
        List<String> titles = new ArrayList<>();
        // The checks run in this order, so an entry containing several names takes the first
        // match: "Google Image" becomes the image page.
        for (int i = 0; i < list.length; i++) {
            if (list[i].contains("Bab.la")) {
                fragments.add(babLaFragment);
            } else if (list[i].contains("Cambridge")) {
                fragments.add(cambridgeFragment);
            } else if (list[i].contains("Lingea")) {
                fragments.add(lingeaFragment);
            } else if (list[i].contains("Oxford")) {
                fragments.add(oxfordFragment);
            } else if (list[i].contains("Image")) {
                fragments.add(imageFragment);
            } else if (list[i].contains("Google")) {
                fragments.add(googleFragment);
            }
            // A title is added only when this entry added a page, which keeps titles aligned by
            // index with fragments. For "Oxford, Foo, Image", Oxford gives sizes 1/1, Foo adds
            // nothing, and Image gives 2/2.
            if (fragments.size() > titles.size()) {
                titles.add(list[i]);
            }
        }

        MeanPagerAdapter adapter = new MeanPagerAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[0]));

        // A limit equal to the page count keeps all pages attached while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        // Called after setAdapter so the tabs are built from the filled pager.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sort_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches still pass the item to super.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        } else if (item.getItemId() == R.id.mn_sort_webview) {
            SortDialog.newInstance(this).show(getSupportFragmentManager(), "");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands out this activity as the TextCallback, so results delivered through it reach onResult.
     */
    public TextCallback getCallback() {
        return this;
    }
}
