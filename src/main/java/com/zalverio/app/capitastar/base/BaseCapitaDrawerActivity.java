/*
 * Builds a navigation drawer whose menu is split into a sticky list and a scrollable list, each
 * shown by its own NavigationDrawerAdapter. Subclasses supply the DrawerLayout and the menu
 * sections. Once the views are bound, initialize() creates the adapters and refreshMenu() sorts
 * the sections into the two lists, marks where scrollable sections 2 and 3 begin with a line
 * color, and themes the header from saved app configuration or from one default color. Clicks from
 * both adapters come back here and go on to the registered DrawerListener, which is also told each
 * time the menu has loaded.
 */
package com.zalverio.app.capitastar.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.adapter.NavigationDrawerAdapter;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel.NavigationMenuItem;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel.NavigationMenuSection;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import app.logging.AppLogger;
import app.ui.base.FragmentHostActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCapitaDrawerActivity extends FragmentHostActivity implements NavigationDrawerAdapter.ItemClickListener{

    /**
     * Container of the sticky list. refreshMenu shows it only when the sticky section has items.
     */
    @BindView(R.id.container_header_items)
    LinearLayout mContainerStickySection;

    /**
     * Separator under the sticky part, tinted with the configured sticky line color in
     * applyHeaderTheme.
     */
    @BindView(R.id.line_separator_section_header)
    View mStickyLineSeparator;

    @BindView(R.id.recycler_sticky_section)
    RecyclerView mRvStickySection;

    @BindView(R.id.recycler_scrollable_section)
    RecyclerView mRvScrollableSection;

    /**
     * Subclasses return the drawer whose lock mode lockDrawer and unlockDrawer change.
     */
    public abstract DrawerLayout getDrawerLayout();

    /**
     * Receiver of menu events, set through setListener. The click forwarders skip it when null,
     * but refreshMenu calls it with no check.
     */
    private DrawerListener listener;

    private NavigationDrawerAdapter scrollableAdapter;
    public NavigationDrawerAdapter getScrollableAdapter() {
        return scrollableAdapter;
    }

    private NavigationDrawerAdapter stickyAdapter;

    public NavigationDrawerAdapter getStickyAdapter() {
        return stickyAdapter;
    }


    /**
     * Sections are matched by name. "Sticky Section" feeds the sticky list, and every other
     * non-empty section is appended, in list order, to the scrollable list. A null result leaves
     * both lists as they were.
     */
    public abstract List<NavigationMenuSection> getMenuSections();

    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the drawer closed and stops the user from opening it by swipe.
     */
    public void lockDrawer() {
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the bound view fields, so it must run once they are bound. The adapters are created
     * before refreshMenu uses them, hence this order. setListener must come first too, since
     * refreshMenu ends by calling the listener.
     */
    public void initialize() {
        setupRecyclerViews();
        refreshMenu();
    }

    public void unlockDrawer() {
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both lists stack rows vertically. Only the sticky adapter draws light text, and both report
     * clicks to this activity.
     */
    private void setupRecyclerViews() {
        mRvStickySection.setLayoutManager(new LinearLayoutManager(this));
        mRvScrollableSection.setLayoutManager(new LinearLayoutManager(this));

        stickyAdapter = new NavigationDrawerAdapter(this);
        stickyAdapter.setUseLightText(true);
        stickyAdapter.setListener(this);
        mRvStickySection.setAdapter(stickyAdapter);

        scrollableAdapter = new NavigationDrawerAdapter(this);
        scrollableAdapter.setListener(this);
        mRvScrollableSection.setAdapter(scrollableAdapter);
    }

    /**
     * The clicked view is passed on unchanged, so the receiver can tell the country buttons apart
     * by view id.
     */
    @Override
    public void onLocationClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void onItemClick(int itemId) {
        if (listener != null) {
            listener.onMenuItemSelected(itemId);
        }
    }

    public RecyclerView getScrollableRecyclerView() {
        return mRvScrollableSection;
    }

    private void setScrollableItems(List<NavigationMenuItem> items) {
        scrollableAdapter.setItems(items);
    }

    private void setStickyItems(List<NavigationMenuItem> items) {
        stickyAdapter.setItems(items);
    }

    // Sections 2 and 3 start at the first item after the preceding scrollable sections.
    private void setSectionTitles(int sc1Items, int sc2Items, int sc3Items, String subtitle2, String subtitle3) {
        // The values are line colors that updateItemSubtitle stores on the first row of a section.
        // With 3, 2 and 4 items, section 2 starts at index 3. Section 2 is marked only when
        // section 1 has items, so index 0 never gets a line here. The indices hold only when
        // sections 1, 2 and 3 are the first scrollable sections, in that order.
        if (!TextUtils.isEmpty(subtitle2) && sc2Items != 0 && sc1Items != 0) {
            scrollableAdapter.updateItemSubtitle(sc1Items, subtitle2);
        }
        // Section 3 needs items of its own plus items in section 1 or 2. With 3, 2 and 4 items it
        // starts at index 5; with 3, 0 and 4 it starts at index 3.
        if (!TextUtils.isEmpty(subtitle3) && ((sc2Items != 0 && sc3Items != 0) || (sc3Items != 0 && sc1Items != 0))) {
            scrollableAdapter.updateItemSubtitle(sc1Items + sc2Items, subtitle3);
        }
    }

    /**
     * Reads the My* getters when the user's country code is exactly "MY" and the Sg* getters for
     * any other code, then applies the values to the header, the sticky separator, the scroll
     * background and the section lines.
     */
    private void applyHeaderTheme(AppConfig appConfig, int sc1Items, int sc2Items, int sc3Items) {
        String profileNameColor;
        String bgSellingPromotion;
        String iconSellingPromotion;
        String bgPromotion;
        String iconPromotion;
        String dividerColorSpromotion;



        if (UserManager.getInstance().getCredentials().getCountryCode().equals("MY")) {
            profileNameColor = appConfig.getMyMenuTitleColor();
            bgSellingPromotion = appConfig.getMyHeaderBackground();
            iconSellingPromotion = appConfig.getMyStickyLineColor();
            bgPromotion = appConfig.getMyScrollBackground();
            iconPromotion = appConfig.getMySection3LineColor();
            dividerColorSpromotion = appConfig.getMySection2LineColor();
        } else {
            profileNameColor = appConfig.getSgMenuTitleColor();
            bgSellingPromotion = appConfig.getSgHeaderBackground();
            iconSellingPromotion = appConfig.getSgStickyLineColor();
            bgPromotion = appConfig.getSgScrollBackground();
            iconPromotion = appConfig.getSgSection3LineColor();
            dividerColorSpromotion = appConfig.getSgSection2LineColor();
        }

        // One value tints both the title text and the arrow. The section 2 and 3 line colors go to
        // setSectionTitles rather than to the header.
        String headerTextColor = profileNameColor;
        String headerIconColor = profileNameColor;
        String headerBgColor = bgSellingPromotion;
        String dividerColor = iconSellingPromotion;

        TextView profileName = findViewById(R.id.home_menu_title_item);
        ImageView imArrow = findViewById(R.id.ic_arrow_header);
        FitXCropYImageView headerBg = findViewById(R.id.background_header);
        FitXCropYImageView scrollHeaderBackground = findViewById(R.id.background_scroll_drawer);

        // Runs before the try, so section lines are set even if a later color fails to parse.
        // These strings are parsed only when the rows are bound.
        setSectionTitles(sc1Items, sc2Items, sc3Items, dividerColorSpromotion, iconPromotion);

        // One exception in this block skips every step after it. For example, an unparsable title
        // color leaves both backgrounds untouched.
        try {
            if (!TextUtils.isEmpty(headerTextColor)) {
                profileName.setTextColor(ViewColorUtils.parseColor(headerTextColor));
                imArrow.setColorFilter(ViewColorUtils.parseColor(headerIconColor));
            }
            if (!TextUtils.isEmpty(headerBgColor)) {
                // The value is either a color or an image URL.
                if (ViewColorUtils.isValidColor(headerBgColor)) {
                    // The bitmap is cleared so an image from an earlier theme does not cover the
                    // color.
                    headerBg.setImageBitmap(null);
                    headerBg.setBackgroundColor(ViewColorUtils.parseColor(headerBgColor));
                } else  if (ImageUtils.isImageUrl(headerBgColor)) {
                    try {
                        Glide.with(this).load(headerBgColor).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once the image is ready the background color is made
                                // transparent. Returning false lets Glide put the drawable into
                                // the view itself.
                                headerBg.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide, and the view
                                // keeps whatever background color it already had.
                                return false;



                            }
                        }).into(headerBg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
            if (!TextUtils.isEmpty(dividerColor)) {
                mStickyLineSeparator.setBackgroundColor(ViewColorUtils.parseColor(dividerColor));
            }
            // The scrolling part's background follows the same color-or-image rule as the header.
            if (!TextUtils.isEmpty(bgPromotion)) {

                if (ViewColorUtils.isValidColor(bgPromotion)) {
                    scrollHeaderBackground.setImageBitmap(null);
                    scrollHeaderBackground.setBackgroundColor(ViewColorUtils.parseColor(bgPromotion));
                } else  if (ImageUtils.isImageUrl(bgPromotion)) {
                    try {
                        Glide.with(this).load(bgPromotion).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                scrollHeaderBackground.setBackgroundColor(Color.TRANSPARENT);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;



                            }
                        }).into(scrollHeaderBackground);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        } catch (Exception ex) {
            AppLogger.debug("error Parse color");
        }

    }


    /**
     * Rebuilds both lists and re-themes them. A sticky section with no items hides the sticky
     * container, and if no sticky section is present its visibility is left as it was. The
     * scrollable list is hidden when every other section is empty. If a scrollable section name
     * appears twice, both sets of items are appended but the later count wins.
     */
    public void refreshMenu() {
        List<NavigationMenuSection> menus = getMenuSections();
        if (menus != null) {
            List<NavigationMenuItem> scrollableItems = new ArrayList<>();
            int sc1Items = 0;
            int sc2Items = 0;
            int sc3Items = 0;
            for (NavigationMenuSection menu : menus) {
                if ("Sticky Section".equalsIgnoreCase(menu.getName())) {
                    if (menu.getItems() != null && !menu.getItems().isEmpty()) {
                        setStickyItems(menu.getItems());
                        mContainerStickySection.setVisibility(View.VISIBLE);
                    } else {
                        mContainerStickySection.setVisibility(View.GONE);
                    }
                } else {
                    if (menu.getItems() != null && !menu.getItems().isEmpty()) {
                        if ("Scrollable Section 1".equalsIgnoreCase(menu.getName())) {
                            sc1Items = menu.getItems().size();
                        }
                        if ("Scrollable Section 2".equalsIgnoreCase(menu.getName())) {
                            sc2Items = menu.getItems().size();
                        }
                        if ("Scrollable Section 3".equalsIgnoreCase(menu.getName())) {
                            sc3Items = menu.getItems().size();
                        }
                        scrollableItems.addAll(menu.getItems());
                    }
                }
            }
            if (!scrollableItems.isEmpty()) {
                setScrollableItems(scrollableItems);
                mRvScrollableSection.setVisibility(View.VISIBLE);
            } else {
                mRvScrollableSection.setVisibility(View.GONE);
            }

            // The first section's isDefaultConfig flag picks the theme. When it is false, colors
            // come from the configuration saved in shared preferences, and missing configuration
            // or promotion labels leave the theme untouched. When it is true, both section lines
            // get one fixed color.
            if (!menus.isEmpty() && !menus.get(0).isDefaultConfig()) {
                AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
                if (appConfiguration != null) {
                    com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig appConfig = appConfiguration.getPromotionLabels();
                    if (appConfig != null) {
                        applyHeaderTheme(appConfig, sc1Items, sc2Items, sc3Items);
                    }
                }
            } else {
                // toHexString keeps the alpha byte, so an opaque 0xFF112233 becomes "ff112233".
                // That string is then passed through the pattern_hex_color resource for both
                // section lines.
                String whiteColor = Integer.toHexString(ContextCompat.getColor(this, R.color.rgb_228_228_228));
                setSectionTitles(sc1Items, sc2Items, sc3Items, getResources().getString(R.string.pattern_hex_color, whiteColor), getResources().getString(R.string.pattern_hex_color, whiteColor));
            }

        }
        // Reached even when getMenuSections returns null.
        listener.onMenuLoaded();
    }

    /**
     * Callbacks registered through setListener. onMenuItemSelected carries the adapter's item id,
     * onClick carries the tapped location button, and onMenuLoaded follows every refreshMenu.
     */
    public interface DrawerListener {
        void onMenuItemSelected(int menuItemId);
        void onClick(View view);

        void onMenuLoaded();
    }

}
