package com.rs.Kids_Songs;

import androidx.fragment.app.Fragment;

/**
 * The nav_home destination: the grid of song cards. Each card's onClick reaches
 * MainActivity.click.
 */
public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
