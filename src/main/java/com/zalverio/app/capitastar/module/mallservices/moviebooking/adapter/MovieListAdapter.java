/*
 * Shows a list of movie schedules mixed with section headers, and turns a tap on a showtime into
 * an analytics event plus an in-app browser page for seat selection. A schedule whose type equals
 * TYPE_HEADER_SECTION, in any case, becomes a header row. Every other entry becomes a movie row
 * with an image, a title, an info line and a nested three-column grid of showtimes backed by
 * MovieShowtimeAdapter. Each grid click listener captures the schedule it was bound with, so a tap
 * passes that schedule's codes and date, plus the tapped showtime, to trackCtaClick and then
 * openSeatingPlan. Callers fill the list through setItems.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.model.cinema.MovieSchedule;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.GridSpacingItemDecoration;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter {
    /**
     * Owned by this adapter: setItems copies entries into it, while getItems hands out this same
     * live list.
     */
    private List items = new ArrayList();
    private Context context;

    public MovieListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Runs for a grid that was created during the current bind; its steps are the same as
     * onShowtimeTappedExisting.
     */
    private void onShowtimeTappedNew(MovieSchedule movie, String showtime, String timeDisplay) {
        trackCtaClick(movie.getTitle(), movie.getShowDate(), timeDisplay);
        openSeatingPlan(movie.getLocationCode(), movie.getMovieCode(), movie.getShowDate(), showtime);
    }

    private void onShowtimeTappedExisting(MovieSchedule movie, String showtime, String timeDisplay) {
        // open seating url
        trackCtaClick(movie.getTitle(), movie.getShowDate(), timeDisplay);
        openSeatingPlan(movie.getLocationCode(), movie.getMovieCode(), movie.getShowDate(), showtime);
    }

    /**
     * Builds an https URL whose fixed parameters are always present, some with empty values. The
     * four code, date and time parameters are added only when non-empty, so an empty showTime
     * leaves out hShowTimeInt altogether rather than sending it blank. The finished URL is handed
     * to BrowserActivity under KEY_URL_IN_APP and started from the adapter's context.
     */
    private void openSeatingPlan(String locationCode, String movieCode, String movieDate, String showTime) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").authority("www.gv.com.sg").path("servlet/BkSeatingPlanServlet");
        builder.appendQueryParameter("gvAction", "getSeatingPlan");
        builder.appendQueryParameter("hLocationName", "");
        builder.appendQueryParameter("hFilmTitle", "");
        builder.appendQueryParameter("hFilmSubtitle", "");
        builder.appendQueryParameter("hCensorRatingCode", "");
        builder.appendQueryParameter("hShowTimeStr", "");
        builder.appendQueryParameter("capitalstar", "");
        if (!TextUtils.isEmpty(locationCode)) builder.appendQueryParameter("hLocationCode", locationCode);
        if (!TextUtils.isEmpty(movieCode)) builder.appendQueryParameter("hFilmCode", movieCode);
        if (!TextUtils.isEmpty(movieDate)) builder.appendQueryParameter("hShowDate", movieDate);
        if (!TextUtils.isEmpty(showTime)) builder.appendQueryParameter("hShowTimeInt", showTime);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("KEY_URL_IN_APP", builder.build().toString());
        context.startActivity(intent);
    }

    /**
     * True only when a next entry exists and is a header. For the last row there is no next entry,
     * so it returns false and the row keeps the normal gap.
     */
    private boolean isFollowedByHeader(int selectedPosition) {
        if (selectedPosition + 1 < items.size())
            return "TYPE_HEADER_SECTION".equalsIgnoreCase(((MovieSchedule) items.get(selectedPosition + 1)).getType());
        return false;
    }

    /**
     * The show date arrives in dd-MM-yyyy form and is converted to dd MMM yyyy. It is then sent
     * with the title and the displayed time as one button-tap event.
     */
    private void trackCtaClick(String title, String rawDate, String movieTime) {
        JsonObject jsonObject = new JsonObject();
        String date = DateUtils.reformatDateUpper(rawDate, "dd-MM-yyyy", "dd MMM yyyy");
        jsonObject.addProperty("GVDate", date);
        jsonObject.addProperty("GVMovieName", title);
        jsonObject.addProperty("GVMovieTime", movieTime);
        AnalyticsTracker.trackButtonTapWithData(context,
                "GVScreen",
                "GVCTAButton",
                "GV", "Tap on CTA Button", jsonObject);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a header and 2 is a movie row. onCreateViewHolder and onBindViewHolder
        // branch on the same numbers, so all three must change together.
        if (((MovieSchedule) items.get(position)).getType().equalsIgnoreCase("TYPE_HEADER_SECTION"))
            return 1;
        return 2;
    }

    public List getItems() {
        return items;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list do
     * not reach the adapter. A null argument just empties it. No change is notified here, so the
     * caller refreshes.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's view type, which matches the holder class created for that
        // type.
        if (holder.getItemViewType() == 1) {
            MovieViewHolderHeader holderHeader = (MovieViewHolderHeader) holder;
            if (this.items == null || this.items.isEmpty()) {
                return;
            }
            MovieSchedule movie = (MovieSchedule) this.items.get(position);
            if (!TextUtils.isEmpty(movie.getTitle())) {
                holderHeader.mTitleGroupMovie.setText(movie.getTitle());
            } else {
                holderHeader.mTitleGroupMovie.setText("");
            }
        } else {
            MovieViewHolder movieHolder = (MovieViewHolder) holder;


            // The cast requires the container's layout params to be RecyclerView.LayoutParams. A
            // movie row directly above a header gets no bottom margin, and any other movie row
            // gets 15dp. The margin is reset on every bind because holders are reused between
            // positions.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) movieHolder.mMovieBookingll.getLayoutParams();
            if (isFollowedByHeader(position)) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dimen_size_15dp);
            }
            movieHolder.mMovieBookingll.setLayoutParams(layoutParams);


            if (this.items == null || this.items.isEmpty()) {
                return;
            }
            MovieSchedule movie = (MovieSchedule) this.items.get(position);
            ImageUtils.loadImageWithGlide(context, movieHolder.mMovieImage, movie.getThumbnailImageUrl(), R.drawable.logo_capitastar_square);
            if (!TextUtils.isEmpty(movie.getTitle())) {
                movieHolder.mMovieTitle.setText(movie.getTitle());
            } else {
                movieHolder.mMovieTitle.setText("");
            }
            // Joins the non-empty parts with " | " and always ends with the duration. For example,
            // an empty subtitle, type 2D, rate PG and duration 120 give "2D | PG | 120 min".
            StringBuilder infoBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(movie.getSubtitle())) {
                infoBuilder.append(movie.getSubtitle());
            }
            if (!TextUtils.isEmpty(movie.getType())) {
                infoBuilder.append(infoBuilder.length() > 0 ? " | " : "").append(movie.getType());
            }
            if (!TextUtils.isEmpty(movie.getRate())) {
                infoBuilder.append(infoBuilder.length() > 0 ? " | " : "").append(movie.getRate());
            }
            infoBuilder.append(infoBuilder.length() > 0 ? " | " : "").append(movie.getDuration()).append(" min");
            if (infoBuilder.length() > 0) {
                movieHolder.mMovieInfo.setText(infoBuilder.toString());
            }
            // With no showtimes the grid is hidden, binding stops here, and any adapter already on
            // the grid is left as it was.
            if (movie.getShowtimes() == null || movie.getShowtimes().isEmpty()) {
                // do not show anything
                movieHolder.mShowtimeList.setVisibility(View.GONE);
                return;
            }
            // Visibility is restored explicitly because a reused holder may have hidden the grid
            // for an earlier movie.
            movieHolder.mShowtimeList.setVisibility(View.VISIBLE);
            // Grid setup runs once per holder: the three-column layout manager, the 16dp spacing
            // decoration and the adapter are added only while no adapter is attached. Adding the
            // decoration again on each rebind would stack the spacing.
            if (movieHolder.mShowtimeList.getAdapter() == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                movieHolder.mShowtimeList.setLayoutManager(layoutManager);
                GridSpacingItemDecoration spacingDecoration = new GridSpacingItemDecoration(context, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp));
                movieHolder.mShowtimeList.addItemDecoration(spacingDecoration);
                movieHolder.mShowtimeList.setHasFixedSize(true);

                MovieShowtimeAdapter adapter = new MovieShowtimeAdapter();
                adapter.setShowtimes(movie.getShowtimes());
                movieHolder.mShowtimeList.setAdapter(adapter);
                // The listener is read only at click time, so setting it after setAdapter does not
                // affect what is displayed.
                adapter.setClickListener((showtime, timeDisplay) -> onShowtimeTappedNew(movie, showtime, timeDisplay));

            } else {
                // A reused holder keeps its grid adapter, and only the data and listener are
                // swapped to the current schedule. notifyDataSetChanged then redraws the grid,
                // because setShowtimes does not notify.
                MovieShowtimeAdapter adapter = (MovieShowtimeAdapter) movieHolder.mShowtimeList.getAdapter();
                adapter.setShowtimes(movie.getShowtimes());
                adapter.setClickListener((showtime, timeDisplay) -> onShowtimeTappedExisting(movie, showtime, timeDisplay));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the header layout; any other type gets a movie row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_new_group_movie_booking, parent, false);
            return new MovieViewHolderHeader(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_movie_booking_movie_item, parent, false);
            return new MovieViewHolder(v);
        }
    }

    class MovieViewHolderHeader extends RecyclerView.ViewHolder {
        // region View Definition
        @BindView(R.id.title_group_movie)
        TextView mTitleGroupMovie;

        // endregion

        public MovieViewHolderHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {

        // region View Definition
        @BindView(R.id.movie_booking_movie_item_image)
        ImageView mMovieImage;
        @BindView(R.id.movie_booking_movie_item_title)
        TextView mMovieTitle;
        @BindView(R.id.movie_booking_movie_item_info)
        TextView mMovieInfo;
        @BindView(R.id.movie_booking_showtime_list)
        RecyclerView mShowtimeList;
        @BindView(R.id.movie_booking_ll)
        LinearLayout mMovieBookingll;
        // endregion

        public MovieViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
