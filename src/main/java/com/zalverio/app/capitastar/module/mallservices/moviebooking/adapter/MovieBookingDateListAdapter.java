/*
 * Shows a run of consecutive calendar days, starting today, as selectable rows and reports the
 * chosen index to a listener. setItemCount sets the row count and rebuilds the date list together,
 * so both stay the same length. Binding reads the row's date, marks the selected row with a
 * background and wires a tap to selectItem. The selected index lives in this adapter and is passed
 * to the listener on each tap.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MovieBookingDateListAdapter extends RecyclerView.Adapter {
    private ArrayList dates = new ArrayList<>();
    private SimpleDateFormat dayFormat = new SimpleDateFormat("E");

    private int itemCount;
    /**
     * Index of the highlighted row; it starts on the first day.
     */
    private int selectedPosition = 0;

    private DateSelectListener listener;
    private Context context;

    public interface DateSelectListener {
        void onDateSelected(int index);
    }

    public MovieBookingDateListAdapter(Context context, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each getTime call returns a separate Date, so advancing the calendar does not alter entries
     * already added. A count of 3 gives today, tomorrow and the day after, and a count of 0 or
     * less leaves the list empty.
     */
    private void addDates(int count) {
        if (count > 0) {
            Calendar calendar = Calendar.getInstance();
            dates.add(calendar.getTime());
            for (int i = 1; i < count; i++) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                dates.add(calendar.getTime());
            }
        }
    }

    /**
     * Redraws the old row first so it loses its background, then the new row so it gains it. With
     * row 0 selected, tapping row 3 refreshes rows 0 and 3 and reports 3 to the listener.
     */
    private void selectItem(int index, View v) {
        notifyItemChanged(selectedPosition);
        selectedPosition = index;
        notifyItemChanged(index);
        listener.onDateSelected(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void bindItem(MovieBookingDateViewHolder holder, int position) {
        if (dates.isEmpty()) return;
        Date date = (Date) dates.get(position);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        holder.mBookingDate.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

        // Row 0 always holds the current day because addDates starts from now, so it gets a fixed
        // label. Other rows show the short weekday name in the default locale, upper-cased.
        if (position == 0) holder.mBookingDay.setText("Today");
        else holder.mBookingDay.setText(dayFormat.format(date).toUpperCase());

        if (selectedPosition == position) {
            holder.mItemContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_movie_booking_selected_date));
        } else {
            holder.mItemContainer.setBackground(null);
        }
        holder.mItemContainer.setOnClickListener(v -> selectItem(position, v));
    }

    @Override
    public MovieBookingDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_movie_booking_date_item, parent, false);
        return new MovieBookingDateViewHolder(v);
    }

    /**
     * Does not notify the list, so the caller refreshes after changing the count.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        dates.clear();
        addDates(itemCount);
    }

    /**
     * Only stores the index; the highlight moves when the affected rows are next bound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MovieBookingDateViewHolder) holder, position);
    }

    class MovieBookingDateViewHolder extends RecyclerView.ViewHolder {

        // region View Definition
        @BindView(R.id.movie_booking_date_item_container)
        LinearLayout mItemContainer;
        @BindView(R.id.movie_booking_date)
        TextView mBookingDate;
        @BindView(R.id.movie_booking_day)
        TextView mBookingDay;
        // endregion

        public MovieBookingDateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
