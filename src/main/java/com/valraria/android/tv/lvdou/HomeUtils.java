package com.valraria.android.tv.lvdou;

import com.valraria.android.tv.databinding.FragmentHomeBinding;

/**
 * Helpers of the classic home fragment.
 */
public class HomeUtils {

    /** Lays out and redraws the fragment's views again, e.g. after their content changed. */
    public static void refreshBinding(FragmentHomeBinding binding) {
        binding.getRoot().requestLayout();
        binding.getRoot().invalidate();
    }
}
