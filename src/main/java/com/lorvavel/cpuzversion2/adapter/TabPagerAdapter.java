package com.lorvavel.cpuzversion2.adapter;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.r;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends r {
    List<i> fragments = new ArrayList<>();
    List<String> fragmentTitles = new ArrayList<>();

    public TabPagerAdapter(n fm) {
        super(fm);
    }

    /**
     * Appends to both lists together, so a fragment and its title always share an index.
     */
    public void  addFragment(i fragment, String title){
        fragments.add(fragment);
        fragmentTitles.add(title);
    }

    @Override
    public i a(int i) {
        return fragments.get(i);
    }

    @Override
    public int b() {
        return fragmentTitles.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless position is below the number of added titles.
     */
    @Override
    public CharSequence c(int position) {
        return fragmentTitles.get(position);
    }

}
