/*
 * One pager page that lists movies for a date. The presenter is injected in onCreate. Views are
 * bound in onCreateView. In onActivityCreated the fragment is handed to presenter.onResult and the
 * list adapter is built. Loading waits until the host calls onReady. It fetches only while nothing
 * is loaded, and shows a no-network dialog when offline.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter.MovieListAdapter;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.network.errors.NetworkErrorUtils;
import presenter.MovieListPresenter;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;

import java.util.List;

import javax.inject.Inject;

public class MovieBookingContentFragment extends BackHandlingFragment implements MovieBookingContentView {

    private MovieListAdapter movieAdapter;
    /**
     * Stays null unless setSelectedDate is called, and is passed to loadMovies as it is.
     */
    private String selectedDate;

    @Inject
    MovieListPresenter presenter;

    @BindView(R.id.movie_booking_movie_list)
    RecyclerView mMovieList;

    @BindView(R.id.movie_booking_progress_bar)
    RelativeLayout mProgressBar;

    private void setupMovieList() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mMovieList.setHasFixedSize(true);
        mMovieList.setLayoutManager(linearLayoutManager);
        movieAdapter = new MovieListAdapter(getContext());
        mMovieList.setAdapter(movieAdapter);
    }

    @Override
    public void showMovies(List movies) {
        movieAdapter.setItems(movies);
        movieAdapter.notifyDataSetChanged();
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public void onReady() {
        // Pages that already hold movies are not fetched again when reselected. A null adapter,
        // meaning onReady ran before onActivityCreated, still starts a load.
        if (movieAdapter == null || movieAdapter.getItems().isEmpty()) {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                presenter.loadMovies(selectedDate);
            }
        }
        // The base class's onReady runs whether or not a load was started.
        super.onReady();
    }

    @Override
    public void hideProgress() {
        // mProgressBar is null until ButterKnife binds it in onCreateView.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGenericError() {
        // The cast requires the hosting activity to be an AppCompatActivity.
        CommonDialogs.showGenericFailDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onResult(this);
        setupMovieList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here makes the presenter available before onActivityCreated calls onResult on
        // it.
        ComponentProvider.provideSessionComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movie_booking_content, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter.onRetry is called each time this page's view is torn down.
        if (presenter != null) {
            presenter.onRetry();
        }
    }
}
