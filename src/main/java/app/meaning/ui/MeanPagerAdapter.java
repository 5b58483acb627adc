/*
 * Feeds a pager a fixed list of fragments and their tab titles, reading both by the same position.
 */
package app.meaning.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MeanPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    /**
     * Indexed by the same position as fragments, so it needs at least as many entries as there are
     * fragments, or getPageTitle throws.
     */
    public String[] titles;

    public MeanPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
