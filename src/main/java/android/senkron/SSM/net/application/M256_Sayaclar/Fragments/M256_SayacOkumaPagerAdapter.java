/*
 * Supplies the two pages of the meter reading screen, the detail fragment at position 0 and the
 * history fragment at position 1, each with a tab title.
 */
package android.senkron.SSM.net.application.M256_Sayaclar.Fragments;

import android.content.Context;
import android.senkron.SSM.net.application.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class M256_SayacOkumaPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set only by the two-argument constructor; when it is null, getPageTitle falls back to fixed
     * titles.
     */
    Context context;

    public M256_SayacOkumaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public M256_SayacOkumaPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 2, so the pager asks only for positions 0 and 1; any other position
        // returns null.
        switch (position) {
            case 0:
                return new M256_SayacOkumaDetay();
            case 1:
                return new M256_SayacOkumaDetayHistory();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabName0, tabName1;

        // Titles come from string resources when a context was given.
        if (context != null) {
            tabName0 = context.getString(R.string.SayacOkumaPagerTabname_0);
            tabName1 = context.getString(R.string.SayacOkumaPagerTabname_1);
        } else {
            tabName0 = "DETAY";
            tabName1 = "OKUMA GEÇMİŞİ";
        }

        switch (position) {
            case 0:
                return tabName0;
            case 1:
                return tabName1;

        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
