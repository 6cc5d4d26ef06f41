/*
 * Shows a list of showtimes as tappable cells and reports the tapped showtime's value and display
 * text to one listener. The parent list supplies the data and the listener through setShowtimes
 * and setClickListener, and it decides when to redraw, since neither setter notifies. Each cell's
 * click handler captures the Showtime bound to it.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.cinema.Showtime;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;

import java.util.List;

public class MovieShowtimeAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, not copied, so changes the caller makes to the list appear on the next
     * redraw; null counts as no items.
     */
    private List showtimes;
    private ShowtimeClickListener listener;

    /**
     * Taps are dropped while no listener is set. Otherwise the listener gets the raw value first
     * and the display text second.
     */
    private void onShowtimeClicked(Showtime showtime, View v) {
        if (listener != null) {
            listener.onShowtimeClick(showtime.getShowTimeValue(), showtime.getShowTimeDisplay());
        }
    }

    @Override
    public int getItemCount() {
        return showtimes != null ? showtimes.size() : 0;
    }

    /**
     * Does nothing for a null or empty list, which matches the item count of zero in those cases.
     */
    public void bindItem(MovieShowtimeHolder holder, int position) {
        if (showtimes != null && !showtimes.isEmpty()) {
            Showtime showtime = (Showtime) showtimes.get(position);
            // An empty display text clears the view's text.
            if (!TextUtils.isEmpty(showtime.getShowTimeDisplay()))
                holder.mContent.setText(showtime.getShowTimeDisplay());
            else
                holder.mContent.setText("");
            // Set on every bind so a reused cell reports the showtime it now shows, not one from
            // an earlier position.
            holder.mContainer.setOnClickListener(v -> onShowtimeClicked(showtime, v));
        }
    }

    @Override
    public MovieShowtimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_movie_booking_showtime_item, parent, false);
        return new MovieShowtimeHolder(v);
    }

    public void setShowtimes(List showtimes) {
        this.showtimes = showtimes;
    }

    public void setClickListener(ShowtimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MovieShowtimeHolder) holder, position);
    }

    public interface ShowtimeClickListener {
        void onShowtimeClick(String showtime, String timeDisplay);
    }

    class MovieShowtimeHolder extends RecyclerView.ViewHolder {

        // region View Definition
        @BindView(R.id.movie_booking_showtime_container)
        LinearLayout mContainer;
        @BindView(R.id.movie_booking_showtime_content)
        TextView mContent;
        // endregion

        public MovieShowtimeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
