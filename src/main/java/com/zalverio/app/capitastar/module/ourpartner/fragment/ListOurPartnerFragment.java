/*
 * Shows the partner list for one tab in a vertical RecyclerView and passes row taps and loaded
 * partner names to the host through OurPartnerFragmentListener. The host sets the tab and
 * listener; onCreateView injects the presenter and hands it this view, onViewCreated builds the
 * adapter, and onReady asks the presenter to load. The presenter answers through showPartnerList
 * or showGenericFailure. The adapter only exists after onViewCreated, so onReady must not run
 * before it.
 */
package com.zalverio.app.capitastar.module.ourpartner.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ourpartner.adapter.OurPartnerAdapter;
import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerListView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.ui.base.BackHandlingFragment;

import java.util.List;

import javax.inject.Inject;

import util.common.ComponentProvider;
import app.presenter.ourpartner.PartnerListPresenter;

public class ListOurPartnerFragment extends BackHandlingFragment implements OurPartnerListView, OurPartnerAdapter.OnPartnerClickListener {

    private OurPartnerFragmentListener listener;
    /**
     * Each tab title is the exact string passed to presenter.loadPartners, so changing it changes
     * what is requested.
     */
    private final String allTabTitle = "All";
    private final String earnStarTabTitle = "Earn Star$";
    private final String promotionsTabTitle = "Promotions";
    /**
     * Defaults to 0, the All tab, when the host never calls setSelectedTab.
     */
    private int selectedTab;

    @BindView(R.id.our_partner_list_item)
    RecyclerView mRecyclerAllOurPartner;

    @Inject
    PartnerListPresenter presenter;
    private OurPartnerAdapter adapter;

    public interface OurPartnerFragmentListener {
        void onPartnersLoaded(List partnerNames);
        void onPartnerSelected(String partnerName, String partnerId);
    }

    @Override
    public void showGenericFailure() {
        CommonDialogs.showGenericFailDialog(getActivity());
    }

    public void setListener(OurPartnerFragmentListener listener) {
        this.listener = listener;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Loads only when the list is empty, so returning to a filled list does not fetch it
        // again; an empty result leaves it empty, so the next onReady retries.
        if (adapter.getItemCount() == 0) {
            loadCurrentTab();
        }
    }

    @Override
    public void showPartnerList(final ListOurPartnerResponseModel  responseModel) {
        // An empty result is ignored and any rows already shown remain.
        if (!responseModel.getOurPartnerModels().isEmpty()) {
            adapter.setPartners(responseModel.getOurPartnerModels());
            // Only the All tab reports partner names, so the host's name list always comes from
            // that full list.
            if (selectedTab == 0 && listener != null) {
                List menuItems = responseModel.getPartnerNames();
                listener.onPartnersLoaded(menuItems);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public ListOurPartnerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as contributing to the options menu, though no menu methods are
        // overridden here.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_our_partner_item, container, false);
        ButterKnife.bind(this, view);

        // The presenter is null until this injection, so it must precede the onResult call below.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told when the view goes away; after this the RecyclerView is gone and a
        // fresh adapter is built on the next onViewCreated.
        presenter.onRetry();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // A new, empty adapter is created with each view, which is why onReady reloads after the
        // view is recreated.
        adapter = new OurPartnerAdapter(getContext());
        adapter.setClickListener(this);
        mRecyclerAllOurPartner.setLayoutManager(layoutManager);
        // Row size never changes with content here, letting RecyclerView skip relayout of itself
        // on updates.
        mRecyclerAllOurPartner.setHasFixedSize(true);
        mRecyclerAllOurPartner.setAdapter(adapter);
    }

    private void loadCurrentTab() {
        // A tab number outside 0 to 2 loads nothing and the list stays empty.
        switch (getSelectedTab()) {
            case 0:
                loadAllTab();
                break;

            case 1:
                loadEarnStarTab();
                break;

            case 2:
                loadPromotionsTab();
                break;
        }
    }

    private void loadAllTab() {
        presenter.loadPartners(allTabTitle);
    }

    private void loadEarnStarTab() {
        presenter.loadPartners(earnStarTabTitle);
    }

    private void loadPromotionsTab() {
        presenter.loadPartners(promotionsTabTitle);
    }

    @Override
    public void onPartnerClick(String partnerName, String partnerId) {
        if (listener != null) {
            listener.onPartnerSelected(partnerName, partnerId);
        }
    }
}
