/*
 * Builds one movie booking page per day for a date tab pager. The page count is set from outside,
 * and each page is created holding its own date as a yyyy-MM-dd string.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingContentFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One movie list page per day, starting today; page i shows the showtimes of today plus i days.
 */
public class DateTabPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;

    public DateTabPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Calls notifyDataSetChanged so the pager reads getCount again; until this is called the count
     * is 0 and no page shows.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Calendar day = Calendar.getInstance();
        // Calendar rolls over month and year ends, so position 1 on the 31st of December gives the
        // 1st of January of the next year.
        day.add(Calendar.DAY_OF_YEAR, position);
        MovieBookingContentFragment fragment = new MovieBookingContentFragment();
        // Locale.ENGLISH keeps the digits ASCII whatever the device language is.
        fragment.setSelectedDate(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()));
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
