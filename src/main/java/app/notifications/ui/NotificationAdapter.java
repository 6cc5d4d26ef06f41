/*
 * Feeds a RecyclerView one flat list that mixes notifications, month headers and loading
 * placeholders, so each row's class decides its view type, layout and binding. getItemViewType
 * maps a row to a type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it by checking the row's class again. Tapping a notification sends analytics and Braze
 * events and then hands the item to the listener. Callers own the list: setItems only swaps the
 * reference, so they must notify the adapter themselves, and setListener must be called before any
 * tap.
 */
package app.notifications.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.notifications.model.MonthGroup;
import com.zalverio.app.capitastar.module.notifications.model.NotificationItemModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter {

  public interface NotificationClickListener {
    void onItemSelected(NotificationItemModel item);
  }

  /**
   * Row types: 1 is a notification and 0 a month header; any other row, including null, gets the
   * unnamed type 2, which shows the loading layout.
   */
  private static final int VT_ITEM = 1;
  private static final int VT_SECTION_HEADER = 0;

  /**
   * Raw list of mixed row objects; a null entry marks the loading row, for example at the end of a
   * page.
   */
  private List items = new ArrayList<>();
  private Context context;
  private NotificationAdapter.NotificationClickListener listener;

  private String currentTab;

  public NotificationAdapter(Context context, String currentTab) {
    this.context = context;
    this.currentTab = currentTab;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry is checked first so the instanceof chain below never sees it. For example,
    // [MonthGroup, NotificationItemModel, null] gives types 0, 1 and 2.
    if (items.get(position) == null) {
      return 2;
    }
    return items.get(position) instanceof NotificationItemModel
        ? VT_ITEM
        : items.get(position) instanceof MonthGroup ? VT_SECTION_HEADER : 2;
  }

  public List getItems() {
    return items;
  }

  /**
   * Keeps the caller's list itself, not a copy, and triggers no refresh, so the caller must call a
   * notify method afterwards.
   */
  public void setItems(List items) {
    this.items = items;
  }

  public void setListener(NotificationAdapter.NotificationClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    // The class is checked again here instead of using the view type; both follow the same rules,
    // so the holder casts below match.
    final Object item = items.get(position);

    if (item instanceof NotificationItemModel) {
      ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
      final NotificationItemModel notificationItemModel = (NotificationItemModel) item;

      // Any failure while binding, such as a holder of the wrong class, is logged and leaves the
      // row partly filled rather than crashing the list.
      try {
        // Visibility is set in both branches because holders are recycled and may still show an
        // earlier row's title.
        if (!TextUtils.isEmpty(notificationItemModel.getMessageTitle())) {
          itemViewHolder.titleLabel.setText(notificationItemModel.getMessageTitle());
          itemViewHolder.titleLabel.setVisibility(View.VISIBLE);
        } else {
          itemViewHolder.titleLabel.setVisibility(View.GONE);
        }

        itemViewHolder.titleValue.setText(notificationItemModel.getMessage());
        itemViewHolder.dateValue.setText(notificationItemModel.getFormattedSendDate());

        // The click listener is set on every bind so that it captures the item now in this
        // recycled view.
        itemViewHolder.itemView.setOnClickListener(view -> onItemTapped(notificationItemModel, view));
      } catch (Exception e) {
        AppLogger.error("error: " + e);
      }
    } else if (item instanceof MonthGroup) {
      MonthGroup monthGroup = (MonthGroup) item;

      try {
        HeaderViewHolder sectionHeaderViewHolder = (HeaderViewHolder) holder;
        // The top header hides its shadow, and the others show it again, since a recycled holder
        // may have been the first row before.
        if (position == 0) sectionHeaderViewHolder.shadow.setVisibility(View.GONE);
        else sectionHeaderViewHolder.shadow.setVisibility(View.VISIBLE);
        sectionHeaderViewHolder.timeValue.setText(monthGroup.getDisplayMonth());
      } catch (Exception e) {
        AppLogger.error("error: " + e);
      }
    } else {
      try {
        // Anything that is neither a notification nor a header lands here and expects the loading
        // holder that type 2 creates.
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        loadingViewHolder.progressBar.setIndeterminate(true);
      } catch (Exception e) {
        AppLogger.error("error: " + e);
      }
    }
  }

  /**
   * Builds the analytics payload from the item's link, message, title and campaign, adding each
   * only when it is not empty; currentTab is always added, even when null.
   */
  private void onItemTapped(NotificationItemModel item, View view) {
    String finalLink = item.getHyperlink();
    String body = item.getMessage();

    JsonObject jo = new JsonObject();

    if (!TextUtils.isEmpty(finalLink)) {
      jo.addProperty("webLink", finalLink);
    }
    if (!TextUtils.isEmpty(body)) {
      jo.addProperty("message", body);
    }
    if (!TextUtils.isEmpty(item.getMessageTitle())) {
      jo.addProperty("title", item.getMessageTitle());
    }
    if (!TextUtils.isEmpty(item.getCampaignName())) {
      jo.addProperty("campaignName", item.getCampaignName());
    }

    jo.addProperty("currentTab", currentTab);

    AnalyticsTracker.trackButtonTapWithData(context, "NotificationsScreen", "NotificationItemButton", "Notifications", "Tap on Notification Item Button", jo);
    JSONObject properties = BrazeLogger.buildJsonProperty("campaignName", item.getCampaignName());
    BrazeLogger.logAction(context, "notificationsScreenButton", "Notifications", "Tap on Notification", properties);

    // The listener is used without a null check, so setListener must come before the first tap.
    listener.onItemSelected(item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;

    // Any view type other than 0 or 1 falls through to the loading layout.
    if (viewType == VT_ITEM) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_item, parent, false);
      viewHolder = new ItemViewHolder(itemView);
    } else if (viewType == VT_SECTION_HEADER) {
      View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_header, parent, false);
      viewHolder = new HeaderViewHolder(sectionView);
    } else {
      View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_loading_item, parent, false);
      viewHolder = new LoadingViewHolder(loadingView);
    }

    return viewHolder;
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {

    TextView titleValue, dateValue, titleLabel;

    ItemViewHolder(View itemView) {
      super(itemView);

      titleValue = itemView.findViewById(R.id.notification_txt_title_value);
      dateValue = itemView.findViewById(R.id.notification_txt_date_value);
      titleLabel = itemView.findViewById(R.id.notification_txt_title);
    }
  }

  private class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView timeValue;
    View shadow;

    HeaderViewHolder(View itemView) {
      super(itemView);

      shadow = itemView.findViewById(R.id.notification_header_shadow);
      timeValue = itemView.findViewById(R.id.notification_header_time_value);
    }
  }

  private class LoadingViewHolder extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    LoadingViewHolder(View itemView) {
      super(itemView);

      progressBar = itemView.findViewById(R.id.notification_progress_bar_loading);
    }
  }
}
