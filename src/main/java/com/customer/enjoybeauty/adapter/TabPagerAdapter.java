/*
 * Supplies a ViewPager with a list of fragments and a parallel array of tab titles, both indexed
 * by page position.
 */
package com.customer.enjoybeauty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments,
                           String[] titles) {
        super(fm);
        // Replaces the list created by the field initializer; titles must have at least as many
        // entries as fragments, or getPageTitle throws for the extra pages.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public String getTitle(int position) {
        return titles[position];
    }
}
