/*
 * Supplies a ViewPager with landing pages, either from a remote app configuration or, when none is
 * set, from three built-in pages. setData swaps the configuration, and because getItemPosition
 * reports every page as gone, the pager rebuilds each visible page with the new content. getCount
 * and instantiateItem apply the same test (data present and its welcome list non-empty), so the
 * page count always matches the branch that fills each page. Each page is a freshly inflated view
 * that serves as its own key object, which destroyItem removes and isViewFromObject matches by
 * identity.
 */
package app.landing;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.nativelogin.model.WelcomeScreenConfig;

public class LandingPageAdapter extends androidx.viewpager.widget.PagerAdapter {

    private Context context;
    private AppConfigModel data;
    /**
     * Character count above which a page's description is drawn smaller; the check runs once per
     * inflated page.
     */
    private int descriptionMaxLength = 80;

    public LandingPageAdapter(Context context) {
        this.context = context;
    }
    /**
     * Stores the configuration and notifies the pager; combined with POSITION_NONE below, every
     * existing page is discarded and re-created from the new data.
     */
    public void setData(AppConfigModel data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, as returned by instantiateItem, so the cast
        // holds.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed makes notifyDataSetChanged re-instantiate all pages, so
        // the content never stays stale after setData.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Falls back to 3 pages when no configuration or an empty list is set, matching the three
        // cases in instantiateItem's switch.
        return (data != null && !data.getWelcomeScreenConfigurations().isEmpty()) ? data.getWelcomeScreenConfigurations().size() : 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false so layout params come from the container, then added
        // explicitly below.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_landing_page, container, false);

        FitXCropYImageView backgroundImageView = view.findViewById(R.id.item_landing_page_container);
        ImageView logoImageView = view.findViewById(R.id.item_landing_page_logo);
        TextView headerTextView = view.findViewById(R.id.item_landing_page_title);
        TextView descriptionTextView = view.findViewById(R.id.item_landing_page_description);
        if (data != null && !data.getWelcomeScreenConfigurations().isEmpty()) {
            // The position is in range because getCount returned this same list's size.
            WelcomeScreenConfig pageData = data.getWelcomeScreenConfigurations().get(position);
            Glide.with(context).load(pageData.getScreenImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(backgroundImageView);
            // The logo comes from the configuration, not the page entry, so it is identical on
            // every page.
            Glide.with(context).load(data.getCapitaStarLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoImageView);
            headerTextView.setText(pageData.getTitle());
            descriptionTextView.setText(pageData.getDescription());
        } else {
            // Fallback pages differ only in title and description strings; the background and logo
            // resources are the same for all three.
            switch (position) {
                case 0:
                    backgroundImageView.setImageResource(R.drawable.bg_landing_page_default_background);
                    logoImageView.setImageResource(R.drawable.logo_capitastar);
                    headerTextView.setText(context.getText(R.string.landing_default_title_page_1));
                    descriptionTextView.setText(context.getText(R.string.landing_default_description_page_1));
                    break;
                case 1:
                    backgroundImageView.setImageResource(R.drawable.bg_landing_page_default_background);
                    logoImageView.setImageResource(R.drawable.logo_capitastar);
                    headerTextView.setText(context.getText(R.string.landing_default_title_page_2));
                    descriptionTextView.setText(context.getText(R.string.landing_default_description_page_2));
                    break;
                case 2:
                    backgroundImageView.setImageResource(R.drawable.bg_landing_page_default_background);
                    logoImageView.setImageResource(R.drawable.logo_capitastar);
                    headerTextView.setText(context.getText(R.string.landing_default_title_page_3));
                    descriptionTextView.setText(context.getText(R.string.landing_default_description_page_3));
                    break;
            }
        }
        // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX and the subtracted
        // dimension is also in pixels. For example, an 81-character description exceeds 80 and
        // shrinks by the dimen_size_2dp value; an 80-character one keeps its size.
        if(descriptionTextView.getText().toString().length() > descriptionMaxLength){
            descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextView.getTextSize()-context.getResources().getDimension(R.dimen.dimen_size_2dp));
        }
        // The view is added here and also returned as the key, which is why isViewFromObject can
        // compare by identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
