/*
 * Loads the membership privileges screen by sending a signed request to the member privileges API
 * and turning the returned sections into view section models. The view must be attached through
 * onResult or setView before loadMembershipPrivileges is called, because both the load and every
 * response callback return early while the view is null. The request runs on the io scheduler and
 * its result arrives on the Android main thread. Each raw section is mapped by its section type
 * into a typed section, flags are pushed to the view, and then the list is shown. The first spend
 * tracker entry is cached so getSpendTrackerItem can return it later.
 */
package com.zalverio.app.capitastar.module.memberprivileges.presenter;

import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.memberprivileges.model.BannerPrivilegeSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.CollapsiblePrivilegeSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemMarketingMessage;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithBanner;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithoutBanner;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemSeeAll;
import com.zalverio.app.capitastar.module.memberprivileges.model.MarketingMessageSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.MembershipSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.MembershipSectionsResponse;
import com.zalverio.app.capitastar.module.memberprivileges.model.PrivilegeSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.SeeAllSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.SignedRequest;
import com.zalverio.app.capitastar.module.memberprivileges.model.SpendTrackerSection;
import com.zalverio.app.capitastar.module.memberprivileges.model.SpendTrackerSection.SpendTracker;
import com.zalverio.app.capitastar.module.memberprivileges.view.MemberPrivilegesView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage all bussiness of membership privileges
 */
public class MembershipPrivilegesPresenterImpl implements MembershipPrivilegesPresenter {

    /**
     * Holds the in-flight request so that a new load or onRetry can cancel it before its result
     * reaches the view.
     */
    private Subscription subscription;
    private MemberPrivilegesView view;


    @Override
    public void onResult(Object view) {
        // The argument is cast without a check, so passing anything other than a
        // MemberPrivilegesView throws ClassCastException.
        setView((MemberPrivilegesView) view);
    }

    @Override
    public void onRetry() {
        // Detaches the view and cancels the pending request but starts no new load; until a view
        // is set again, loadMembershipPrivileges returns without doing anything.
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void setView(MemberPrivilegesView view) {
        this.view = view;
    }

    /**
     * Load list of membership privileges
     */
    @Override
    public void loadMembershipPrivileges() {
        // Without a view there is nowhere to show loading or results, so no request is made.
        if (view == null) {
            return;
        }
        // Cancels any earlier request so that only the latest response can reach the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.showLoading();

        UserManager smartWalletUserManager = UserManager.getInstance();
        // These stay empty when there is no current user, so the request is still sent with empty
        // fields and a signature built only from the timestamp.
        String refreshToken = "";
        String customerNumber = "";
        String phoneNUmber = "";
        if (smartWalletUserManager.getCurrentUser() != null) {
            refreshToken = smartWalletUserManager.getCurrentUser().fToken;
            customerNumber = smartWalletUserManager.getCurrentUser().customerNo;
            phoneNUmber = smartWalletUserManager.getCurrentUser().getCountryCode();
        }
        // The same timestamp goes into both the hashed string and the request body, so the two
        // always match.
        long timeStamp = System.currentTimeMillis();
        // The fields are joined in a fixed order: country code, customer number, token, then
        // timestamp. For example, "65", "C1", "T" and 1000 give "65C1T1000", and that string is
        // passed to HashUtils.hash.
        String hashKeyCodeBuilder = phoneNUmber + customerNumber + refreshToken + timeStamp;
        String hashKey = HashUtils.hash(hashKeyCodeBuilder);

        SignedRequest request = new SignedRequest();
        request.setCustomerNumber(customerNumber);
        request.setCountryCode(phoneNUmber);
        request.setRequestTimestamp(timeStamp);
        request.setSignature(hashKey);

        // The network call runs on the io scheduler, and the callbacks run on the main thread so
        // they can touch the view.
        subscription = ApiServices.getMemberPrivilegesApi()
                .getMemberPrivileges(refreshToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been cleared by onRetry while the request was running.
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        // On failure the view shows both the error and the empty state after
                        // loading is hidden.
                        view.showError();
                        view.showEmptyState();
                    }

                    @Override
                    public void onNext(Object membershipSectionsResponse) {
                        handleResponse((MembershipSectionsResponse) membershipSectionsResponse);
                    }

                    public void handleResponse(MembershipSectionsResponse membershipSectionsResponse) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        List privilegeSections = null;
                        if (membershipSectionsResponse != null && membershipSectionsResponse.getMembershipSectionResponses() != null) {
                            // The response is serialized to JSON and then parsed again, so parsing
                            // works on a new object rather than the one delivered by the API.
                            String json = new Gson().toJson(membershipSectionsResponse);
                            privilegeSections = parsePrivilegeSections(json);
                        }
                        // When no section survives parsing, loading is hidden but neither flags
                        // nor an empty state are pushed, which leaves the view as it was.
                        if (null != privilegeSections && !privilegeSections.isEmpty()) {
                            applyPrivilegeFlags(privilegeSections);
                            view.showPrivileges(privilegeSections);
                        }
                    }
                });
    }

    /**
     * Apply privilege flags
     */
    private void applyPrivilegeFlags(List privilegeSections) {
        // hasSeeAll becomes true when any SeeAllSection is present, and hasRewards when any
        // PrivilegeSection (built from MY_REWARDS) is present.
        boolean hasSeeAll = false;

        boolean hasRewards = false;

        for (int i = 0; i < privilegeSections.size(); i++) {
            if (privilegeSections.get(i) instanceof PrivilegeSection) {
                hasRewards = true;
            }
            if (privilegeSections.get(i) instanceof SeeAllSection) {
                hasSeeAll = true;
            }
        }
        view.setPrivilegeFlags(hasSeeAll, hasRewards);
    }

    /**
     * Set only while parsing a SPEND_TRACKER section. It stays null until one arrives and keeps
     * its earlier value if a later response has no usable spend tracker.
     */
    SpendTracker spendTrackerItem;

    /**
     * Parse privilege sections
     */
    private List parsePrivilegeSections(String privilegeSectionsJson) {
        List privilegeSections = new ArrayList<>();
        MembershipSectionsResponse response = new Gson().fromJson(privilegeSectionsJson, MembershipSectionsResponse.class);
        List<MembershipSection> membershipSections = response.getMembershipSectionResponses();
        // Sections keep the server's order. Types are matched without regard to case, and any
        // unrecognised type is skipped.
        for (MembershipSection section : membershipSections) {

            if ("MARKETING_MESSAGE".equalsIgnoreCase(section.getSectionType())) { //Marketing message

                MarketingMessageSection marketingMessageSection = new MarketingMessageSection();
                marketingMessageSection.setSectionName(section.getSectionName());
                // Each branch converts the untyped entries to JSON and then back into a typed list
                // for its item class. The same pattern is repeated in every branch.
                String entriesJson = new Gson().toJson(section.getEntries());
                List<ItemMarketingMessage> itemMarketingMessages = new Gson().fromJson(entriesJson, new TypeToken<ArrayList<ItemMarketingMessage>>() {
                }.getType());

                // A section whose entries are null or empty is dropped instead of being shown
                // empty.
                if (itemMarketingMessages != null && !itemMarketingMessages.isEmpty()) {
                    marketingMessageSection.setItemList(itemMarketingMessages);
                    privilegeSections.add(marketingMessageSection);
                }

            } else if ("MEMBER_PRIVILEGE_WITHOUT_BANNER".equalsIgnoreCase(section.getSectionType())) { //Privileges without banner (Collapse)

                CollapsiblePrivilegeSection collapsiblePrivilegeSection = new CollapsiblePrivilegeSection();
                collapsiblePrivilegeSection.setSectionName(section.getSectionName());
                String entriesJson = new Gson().toJson(section.getEntries());
                List<ItemPrivilegesWithoutBanner> itemPrivilegesWithoutBanners = new Gson().fromJson(entriesJson, new TypeToken<ArrayList<ItemPrivilegesWithoutBanner>>() {
                }.getType());

                if (itemPrivilegesWithoutBanners != null && !itemPrivilegesWithoutBanners.isEmpty()) {
                    // More than six items enables the collapse button. For example, 7 items show
                    // it and 6 items do not.
                    if (itemPrivilegesWithoutBanners.size() > 6) {
                        collapsiblePrivilegeSection.setButtonCollapseShown(true);
                    } else {
                        collapsiblePrivilegeSection.setButtonCollapseShown(false);
                    }
                    collapsiblePrivilegeSection.setItemList(itemPrivilegesWithoutBanners);
                    privilegeSections.add(collapsiblePrivilegeSection);
                }

            } else if ("MY_REWARDS".equalsIgnoreCase(section.getSectionType())) { //Rewards

                PrivilegeSection privilegeSection = new PrivilegeSection();
                privilegeSection.setSectionName(section.getSectionName());
                String entriesJson = new Gson().toJson(section.getEntries());
                List<CouponModel> itemPrivilegesRewards = new Gson().fromJson(entriesJson, new TypeToken<ArrayList<CouponModel>>() {
                }.getType());

                if (itemPrivilegesRewards != null && !itemPrivilegesRewards.isEmpty()) {
                    // Only the first two rewards are kept, and see-all is turned on. For example,
                    // 5 coupons become 2 coupons with see-all shown. subList returns a view backed
                    // by the parsed list rather than a separate list.
                    if (itemPrivilegesRewards.size() > 2) {
                        itemPrivilegesRewards = itemPrivilegesRewards.subList(0, 2);
                        privilegeSection.setSeeAllShow(true);
                    } else {
                        privilegeSection.setSeeAllShow(false);
                    }
                    privilegeSection.setItemList(itemPrivilegesRewards);
                    privilegeSections.add(privilegeSection);
                }
            } else if ("MEMBER_PRIVILEGE_WITH_BANNER".equalsIgnoreCase(section.getSectionType())) { //Privileges with banner

                BannerPrivilegeSection bannerPrivilegeSection = new BannerPrivilegeSection();
                bannerPrivilegeSection.setSectionName(section.getSectionName());
                String entriesJson = new Gson().toJson(section.getEntries());
                List<ItemPrivilegesWithBanner> itemPrivilegesWithBanners = new Gson().fromJson(entriesJson, new TypeToken<ArrayList<ItemPrivilegesWithBanner>>() {
                }.getType());

                if (itemPrivilegesWithBanners != null && !itemPrivilegesWithBanners.isEmpty()) {
                    bannerPrivilegeSection.setItemList(itemPrivilegesWithBanners);
                    privilegeSections.add(bannerPrivilegeSection);
                }

            } else if ("SEE_ALL_MEMBER_PRIVILEGES".equalsIgnoreCase(section.getSectionType())) { //See all

                SeeAllSection seeAllSection = new SeeAllSection();
                seeAllSection.setSectionName(section.getSectionName());
                String entriesJson = new Gson().toJson(section.getEntries());
                List<ItemSeeAll> itemSeeAll = new Gson().fromJson(entriesJson, new TypeToken<ArrayList<ItemSeeAll>>() {
                }.getType());

                if (itemSeeAll != null && !itemSeeAll.isEmpty()) {
                    seeAllSection.setItemList(itemSeeAll);
                    privilegeSections.add(seeAllSection);
                }

            } else if ("SPEND_TRACKER".equalsIgnoreCase(section.getSectionType())) { //Spend tracker

                SpendTrackerSection spendTrackerSection = new SpendTrackerSection();
                spendTrackerSection.setSectionName(section.getSectionName());
                String entriesJson = new Gson().toJson(section.getEntries());
                // Although several entries may be parsed, only the first becomes the section's
                // tracker and the cached item.
                List<SpendTracker> itemSeeAll = new Gson().fromJson(entriesJson, new TypeToken<ArrayList<SpendTracker>>() {
                }.getType());

                if (itemSeeAll != null && !itemSeeAll.isEmpty()) {
                    spendTrackerItem = itemSeeAll.get(0);
                    spendTrackerSection.setSpendTracker(spendTrackerItem);
                    privilegeSections.add(spendTrackerSection);
                }

            }
        }
        return privilegeSections;
    }

    /**
     * Returns the spend tracker cached by the most recent parse that contained one, or null if
     * none has been parsed yet.
     */
    @Override
    public SpendTracker getSpendTrackerItem() {
        return spendTrackerItem;
    }

}
