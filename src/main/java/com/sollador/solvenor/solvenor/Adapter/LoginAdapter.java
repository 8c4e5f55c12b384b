/*
 * Gives a ViewPager its login pages: position 0 builds the phone login page and every other
 * position the email login page. The page count comes from the caller.
 */
package com.sollador.solvenor.solvenor.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sollador.solvenor.solvenor.Fragment.LoginContactFragment;
import com.sollador.solvenor.solvenor.Fragment.LoginEmailFragment;

/**
 * The login pages, one per tab: phone login first, email login second.
 */
public class LoginAdapter extends FragmentPagerAdapter {

    private int tabCount;

    public LoginAdapter(FragmentManager fm, int tabCount) {
        // Only the page on screen is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position but 0, including any beyond the second tab, gets an email login page.
        if (position == 0) {
            return new LoginContactFragment();
        }
        return new LoginEmailFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
