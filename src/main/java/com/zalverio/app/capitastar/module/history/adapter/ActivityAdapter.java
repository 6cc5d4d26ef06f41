/*
 * Feeds a RecyclerView with a mixed activity history list of TitleModel headers and four kinds of
 * history models, and also implements StickyHeaderAdapter so title rows can be drawn as headers.
 * getItemViewType maps each entry to one of ten view-type codes, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder routes through bindItem to one bind method per row kind,
 * which reads a numeric item type on the model to choose the lines, colours and clicks shown. Taps
 * leave the adapter only through HistoryActionListener. setItems only swaps the list reference, so
 * whoever changes the list must notify the RecyclerView.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.ActivityBaseModel;
import com.zalverio.app.capitastar.module.history.model.HistoryECapitaVoucherModel;
import com.zalverio.app.capitastar.module.history.model.HistoryDranoToModel;
import com.zalverio.app.capitastar.module.history.model.HistoryPaymentModel;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.history.model.TitleModel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.sticky.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound by holder type, not by model, so every code returned by getItemViewType needs a
 * matching branch in both onCreateViewHolder and bindItem.
 */
public class ActivityAdapter
        extends RecyclerView.Adapter
        implements StickyHeaderAdapter {

    /**
     * View-type codes handed to RecyclerView; only their distinctness matters. Codes 4, 5, 7, 8
     * and 9 all use the same payment layout and holder, and HEADER_ITEM is also the result for any
     * entry that matches none of the history model classes.
     */
    private static final int RECEIPT_ITEM = 0;
    private static final int VOUCHER_ITEM = 1;
    private static final int ECAPITA_VOUCHER_ITEM = 2;
    private static final int PURCHASE_ITEM = 3;
    private static final int PAYMENT_ITEM = 4;
    private static final int CASHBACK_ITEM = 5;
    private static final int HEADER_ITEM = 6;
    private static final int FAVOUR_CASH_VOUCHER_ITEM = 7;
    private static final int PLUS_FAVOUR_DOLLAR_VOUCHER_ITEM = 8;
    private static final int CASH_VOUCHER_SUBMISSION = 9;

    /**
     * Source of strings, dimensions, colours, drawables and text appearances during binding;
     * inflation uses the parent's context instead.
     */
    private Context context;
    /**
     * Receives every row tap; the click helpers call it without a null check, so a null listener
     * crashes on the first tap of a clickable row.
     */
    private ActivityAdapter.HistoryActionListener listener;

    /**
     * Entries in display order, TitleModel headers mixed with history models; it starts empty and
     * is replaced whole by setItems. getItemCount tolerates null here, but getItemViewType and the
     * header lookups read it directly.
     */
    private List items = new ArrayList();

    public ActivityAdapter(Context context, ActivityAdapter.HistoryActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Binds an ECapita voucher row by the model's numeric item type: each handled type decides
     * whether the transaction number, value and navigation arrow show, how the value is signed and
     * coloured, and which listener callback the row click reaches. Title and description are
     * handled the same way for all types, and a null model leaves the holder untouched.
     */
    private void bindECapitaVoucher(HistoryECapitaVoucherModel voucher, ActivityECapitaVoucherHolder holder) {

        if (voucher != null) {

            if (!TextUtils.isEmpty(voucher.getTitle())) {
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(voucher.getTitle());
            } else {
                holder.mTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(voucher.getDescription())) {
                holder.mDescription.setVisibility(View.VISIBLE);
                holder.mDescription.setText(voucher.getDescription());
            } else {
                holder.mDescription.setVisibility(View.GONE);
            }

            // Resets the created-time line before the branches, because type 1 can turn it into a
            // purple amount line and a recycled holder would otherwise keep that style, or old
            // text when the date is empty.
            holder.mCreatedTime.setTextAppearance(context, R.style.Body_3_Grey_2);
            holder.mCreatedTime.setText("");

            // Type 14 shows number, date and the bought value in green, with no arrow and no row
            // click.
            if (voucher.getItemType() == 14) {

                if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                    holder.mTransactionNumber.setVisibility(View.VISIBLE);
                    holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                } else {
                    holder.mTransactionNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                // A zero or negative voucher value hides the amount line instead of showing 0.
                if (voucher.getVoucherValue() > 0) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    holder.mValue.setTextAppearance(context, R.style.Heading_6_Green);
                    holder.mValue.setText(context.getResources().getString(R.string.history_ecv_bought_amount_text,
                            DisplayFormatter.formatAmount(String.valueOf(voucher.getVoucherValue()), '.')));
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                holder.mItemNavigationIcon.setVisibility(View.GONE);
                holder.mItemContainer.setOnClickListener(null);
            } else if (voucher.getItemType() == 27) {
                // Type 27 lays out like type 14, except that the arrow shows and tapping the row
                // sends the voucher to onECapitaVoucherClick.
                if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                    holder.mTransactionNumber.setVisibility(View.VISIBLE);
                    holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                } else {
                    holder.mTransactionNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                if (voucher.getVoucherValue() > 0) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    holder.mValue.setTextAppearance(context, R.style.Heading_6_Green);
                    holder.mValue.setText(context.getResources().getString(R.string.history_ecv_bought_amount_text,
                            DisplayFormatter.formatAmount(String.valueOf(voucher.getVoucherValue()), '.')));
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
                holder.mItemContainer.setOnClickListener(view -> {
                    onECapitaVoucherItemClick(voucher, view);
                });
            } else if (voucher.getItemType() == 15) {
                // Type 15 shows only the number and date; its value line is always hidden.
                if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                    holder.mTransactionNumber.setVisibility(View.VISIBLE);
                    holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                } else {
                    holder.mTransactionNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                holder.mValue.setVisibility(View.GONE);
                holder.mItemNavigationIcon.setVisibility(View.GONE);
                holder.mItemContainer.setOnClickListener(null);
            } else if (voucher.getItemType() == 1) {
                // Type 1 has three layouts: entries from other platforms and voided entries use
                // the normal number and date lines, while non-voided entries from the two
                // platforms named here move the date up to the transaction line and show the paid
                // amount in the created-time line. Both comparisons ignore case.
                if (!"eCapitaMall".equalsIgnoreCase(voucher.getPlatform())
                        && !"Capita3Eats".equalsIgnoreCase(voucher.getPlatform())) {
                    if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                        holder.mTransactionNumber.setVisibility(View.VISIBLE);
                        holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                                DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                    } else {
                        holder.mTransactionNumber.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                        holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                    }

                    holder.mCreatedTime.setTextAppearance(context, R.style.Body_3_Grey_2);
                } else if ("VOIDED".equalsIgnoreCase(voucher.getStatus())) {
                    if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                        holder.mTransactionNumber.setVisibility(View.VISIBLE);
                        holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                                DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                    } else {
                        holder.mTransactionNumber.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                        holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                    }

                    holder.mCreatedTime.setTextAppearance(context, R.style.Body_3_Grey_2);
                } else {
                    // created date goes to the transaction line, the paid amount to the created time line
                    holder.mTransactionNumber.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                        holder.mTransactionNumber.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                    } else {
                        // Without a created date the transaction line hides, since in this branch
                        // it never carries a transaction number.
                        holder.mTransactionNumber.setVisibility(View.GONE);
                    }

                    holder.mCreatedTime.setTextAppearance(context, R.style.Heading_6_Purple);
                    // MYR picks the Malaysian receipt amount string; any other currency, null
                    // included, falls back to the Singapore one. Both get the raw currency code
                    // and the amount converted with String.valueOf and passed to formatAmount with
                    // '.'.
                    if ("MYR".equalsIgnoreCase(voucher.getCurrency())) {
                        holder.mCreatedTime.setText(context.getResources().getString(R.string.history_payment_amount_malaysia_receipt_approved_text,
                                voucher.getCurrency(),
                                DisplayFormatter.formatAmount(String.valueOf(voucher.getPaymentAmount()), '.')));
                    } else {
                        holder.mCreatedTime.setText(context.getResources().getString(R.string.history_payment_amount_singapore_receipt_approved_text,
                                voucher.getCurrency(),
                                DisplayFormatter.formatAmount(String.valueOf(voucher.getPaymentAmount()), '.')));
                    }
                }

                // The star dollar line is shared by all three type 1 layouts and its colour comes
                // from the display text: a leading '-', as in "-5", gives black, while "5" or "+5"
                // gives green.
                if (!TextUtils.isEmpty(voucher.getStarDollarAmountDisplayName())) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    holder.mValue.setText(context.getResources().getString(R.string.history_star_dollar_amount_text,
                            voucher.getStarDollarAmountDisplayName()));

                    if (voucher.getStarDollarAmountDisplayName().startsWith("-")) {
                        holder.mValue.setTextAppearance(context, R.style.Heading_6_Black);
                    } else {
                        holder.mValue.setTextAppearance(context, R.style.Heading_6_Green);
                    }
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                holder.mItemNavigationIcon.setVisibility(View.GONE);
                holder.mItemContainer.setOnClickListener(null);
            } else if (voucher.getItemType() == 16) {
                if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                    holder.mTransactionNumber.setVisibility(View.VISIBLE);
                    holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                } else {
                    holder.mTransactionNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                if (voucher.getVoucherValue() > 0) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    holder.mValue.setTextAppearance(context, R.style.Heading_6_Green);
                    // Type 16 shows the total over all vouchers: a quantity of 3 at a value of 10
                    // gives 30.0, which String.valueOf turns into "30.0" before formatAmount.
                    float totalValue = voucher.getVoucherQuantity() * voucher.getVoucherValue();
                    holder.mValue.setText(context.getResources().getString(R.string.history_ecv_bought_amount_text,
                            DisplayFormatter.formatAmount(String.valueOf(totalValue), '.')));
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                holder.mItemNavigationIcon.setVisibility(View.GONE);
                holder.mItemContainer.setOnClickListener(null);
            } else if (voucher.getItemType() == 17 || voucher.getItemType() == 26) {
                // Types 17 and 26 share one layout; the arrow shows and tapping the row goes to
                // onECapitaVoucherInfoClick.
                if (!TextUtils.isEmpty(voucher.getTransactionNo())) {
                    holder.mTransactionNumber.setVisibility(View.VISIBLE);
                    holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(voucher.getTransactionNo())));
                } else {
                    holder.mTransactionNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                if (voucher.getVoucherValue() > 0) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    // Type 26 credits the value with a green "+" sign and type 17 debits it with a
                    // black "-" sign, both through the same used-amount string.
                    if (voucher.getItemType() == 26) {
                        holder.mValue.setTextAppearance(context, R.style.Heading_6_Green);
                        holder.mValue.setText(context.getResources().getString(R.string.history_ecv_used_amount_text,
                                "+",
                                DisplayFormatter.formatAmount(String.valueOf(voucher.getVoucherValue()), '.')));
                    } else {
                        holder.mValue.setTextAppearance(context, R.style.Heading_6_Black);
                        holder.mValue.setText(context.getResources().getString(R.string.history_ecv_used_amount_text,
                                "-",
                                DisplayFormatter.formatAmount(String.valueOf(voucher.getVoucherValue()), '.')));
                    }
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
                holder.mItemContainer.setOnClickListener(view -> {
                    onECapitaVoucherInfoItemClick(voucher, view);
                });
            } else if (voucher.getItemType() == 18 || voucher.getItemType() == 19) {
                // Types 18 and 19 show only title, description and a day-month date; everything
                // else is hidden and the row has no click.
                holder.mTransactionNumber.setVisibility(View.GONE);
                holder.mValue.setVisibility(View.GONE);
                holder.mItemNavigationIcon.setVisibility(View.GONE);
                holder.mItemContainer.setOnClickListener(null);

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    // Short day-month form, unlike the date and time that the other types show.
                    holder.mCreatedTime.setText(DateUtils.convertDateFormat(voucher.getCreatedDate(), "dd MMM"));
                }
            } else if (voucher.getItemType() == 20) {
                // Type 20 shows the transaction line without checking the number for emptiness,
                // hides the value, and opens the transaction detail callback with no model
                // attached.
                holder.mValue.setVisibility(View.GONE);
                holder.mTransactionNumber.setVisibility(View.VISIBLE);
                holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                        DisplayFormatter.formatHashTag(voucher.getTransactionNo())));

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
                holder.mItemContainer.setOnClickListener(view -> {
                    onTransactionItemClick(view);
                });
            } else if (voucher.getItemType() == 21) {
                // Type 21 also shows the transaction line unconditionally, adds the green value
                // when positive, and its tap calls onVoucherDetailClick without the model.
                holder.mTransactionNumber.setVisibility(View.VISIBLE);
                holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                        DisplayFormatter.formatHashTag(voucher.getTransactionNo())));

                if (!TextUtils.isEmpty(voucher.getCreatedDate())) {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(voucher.getCreatedDate()));
                }

                if (voucher.getVoucherValue() > 0) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    holder.mValue.setTextAppearance(context, R.style.Heading_6_Green);
                    holder.mValue.setText(context.getResources().getString(R.string.history_ecv_bought_amount_text,
                            DisplayFormatter.formatAmount(String.valueOf(voucher.getVoucherValue()), '.')));
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
                holder.mItemContainer.setOnClickListener(view -> {
                    onVoucherItemClick(view);
                });
            }
        }
    }

    /**
     * Binds the five payment-like view types, which getItemViewType derives from payment item
     * types 9, 10, 25, 30 and 31. Title, description and date hide when empty, the transaction
     * line depends only on the item type, and only type 31 makes the whole row tappable. A null
     * model leaves the holder as it was.
     */
    private void bindPaymentItem(HistoryPaymentModel paymentItem, ActivityPaymentItemHolder holder) {
        if (paymentItem != null) {
            // Title
            if (!TextUtils.isEmpty(paymentItem.getTitle())) {
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(paymentItem.getTitle());
            } else {
                holder.mTitle.setVisibility(View.GONE);
            }

            // Description
            if (!TextUtils.isEmpty(paymentItem.getDescription())) {
                holder.mDescription.setVisibility(View.VISIBLE);
                holder.mDescription.setText(paymentItem.getDescription());
            } else {
                holder.mDescription.setVisibility(View.GONE);
            }

            // Created Date
            if (!TextUtils.isEmpty(paymentItem.getCreatedDate())) {
                holder.mCreatedTime.setVisibility(View.VISIBLE);
                holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(paymentItem.getCreatedDate()));
            } else {
                holder.mCreatedTime.setVisibility(View.GONE);
            }

            // Transaction Number
            if (paymentItem.getItemType() == 31
                    || paymentItem.getItemType() == 10
                    || paymentItem.getItemType() == 30) {
                // Types 31, 10 and 30 show the transaction number without checking it for
                // emptiness; types 9 and 25 never show one.
                holder.mTransactionNumber.setVisibility(View.VISIBLE);
                holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                        DisplayFormatter.formatHashTag(paymentItem.getTransactionNo())));
            } else {
                holder.mTransactionNumber.setVisibility(View.GONE);
            }

            // Only type 31 gets the detail arrow and a click on the whole item view; every other
            // type clears the listener so a recycled row does not keep one.
            if (paymentItem.getItemType() == 31) {
                holder.ivViewDetail.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(view -> {
                    onPaymentItemClick(view);
                });
            } else {
                holder.ivViewDetail.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }

            // Star Dollar Amount
            if (!TextUtils.isEmpty(paymentItem.getStarDollarAmountDisplayName())) {
                holder.mStarBonus.setVisibility(View.VISIBLE);
                holder.mStarBonus.setText(context.getResources().getString(R.string.history_star_dollar_amount_text,
                        paymentItem.getStarDollarAmountDisplayName()));

                // The sign decides the colour: a display name starting with '-' is black, anything
                // else green.
                if (paymentItem.getStarDollarAmountDisplayName().startsWith("-")) {
                    holder.mStarBonus.setTextAppearance(context, R.style.Heading_6_Black);
                } else {
                    holder.mStarBonus.setTextAppearance(context, R.style.Heading_6_Green);
                }
            } else {
                holder.mStarBonus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds purchase rows, which are payment models whose item type is none of 9, 10, 25, 30 or
     * 31. Besides the title, number, date and bonus lines, the row shows either a local payment
     * method block for types 23, 24 and 29 or a card block with a brand icon and last four digits
     * for every other type. A null model leaves the holder untouched.
     */
    private void bindPurchase(HistoryPaymentModel purchase, ActivityPurchaseHolder holder) {

        if (purchase != null) {
            // Title
            if (!TextUtils.isEmpty(purchase.getTitle())) {
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(purchase.getTitle());
            } else {
                holder.mTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(purchase.getTransactionNo())) {
                holder.mTransactionNumber.setVisibility(View.VISIBLE);
                holder.mTransactionNumber.setText(context.getResources().getString(R.string.history_transaction_number_text,
                        DisplayFormatter.formatHashTag(purchase.getTransactionNo())));
            } else {
                holder.mTransactionNumber.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(purchase.getCreatedDate())) {
                holder.mCreatedTime.setVisibility(View.VISIBLE);
                holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(purchase.getCreatedDate()));
            } else {
                holder.mCreatedTime.setVisibility(View.GONE);
            }

            // A voided purchase replaces the star dollar bonus with a red "Voided" label, whatever
            // amount the model carries.
            if (purchase.isVoided()) {
                holder.mStarBonus.setVisibility(View.VISIBLE);
                holder.mStarBonus.setTextAppearance(context, R.style.Heading_6_Red);
                holder.mStarBonus.setText("Voided");
            } else {
                if (!TextUtils.isEmpty(purchase.getStarDollarAmountDisplayName())) {
                    holder.mStarBonus.setVisibility(View.VISIBLE);
                    holder.mStarBonus.setTextAppearance(context, R.style.Heading_6_Green);
                    holder.mStarBonus.setText(context.getResources().getString(R.string.history_star_dollar_amount_text,
                            purchase.getStarDollarAmountDisplayName()));
                } else {
                    holder.mStarBonus.setVisibility(View.GONE);
                }
            }

            // show layout: payment amount card
            if (purchase.getItemType() == 23
                    || purchase.getItemType() == 24
                    || purchase.getItemType() == 29) {
                // Exactly one block is made visible, so a recycled holder switching between local
                // and card purchases never shows both.
                holder.mOtherCardsContainer.setVisibility(View.GONE);
                holder.mLocalCardContainer.setVisibility(View.VISIBLE);

                holder.mLocalCardPaymentAmount.setText(context.getResources().getString(R.string.history_payment_amount_text,
                        DisplayFormatter.formatAmount(String.valueOf(purchase.getPaymentAmount()), '.')));

                //add logo for payment type
                if (purchase.getItemType() == 23) {
                    // Each local method gets its own icon and vertical padding: type 23 uses the
                    // 4dp dimension top and bottom, types 24 and 29 the 1dp one, both read as
                    // pixels for the current density.
                    holder.mIconLocalCard.setImageResource(R.drawable.ic_activity_purchase_netspay);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                    holder.mIconLocalCard.setPadding(0, padding, 0, padding);
                } else if (purchase.getItemType() == 24) {
                    holder.mIconLocalCard.setImageResource(R.drawable.ic_dbs_paylah_card);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp);
                    holder.mIconLocalCard.setPadding(0, padding, 0, padding);
                } else if (purchase.getItemType() == 29) {
                    holder.mIconLocalCard.setImageResource(R.drawable.ic_paynow);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp);
                    holder.mIconLocalCard.setPadding(0, padding, 0, padding);
                } else {
                    holder.mIconLocalCard.setImageResource(0);
                }

            } else {
                holder.mLocalCardContainer.setVisibility(View.GONE);
                holder.mOtherCardsContainer.setVisibility(View.VISIBLE);

                // The card type is compared, ignoring case, with the names of the
                // StarPayCardUtils.CardBrand constants used below; an empty card type skips the
                // icon update.
                if (!TextUtils.isEmpty(purchase.getCardType())) {
                    String cardType = purchase.getCardType();
                    if (StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(cardType)) {
                        holder.mCardIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.star_pay_icon_visa_colored));
                    } else if (StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(cardType)) {
                        holder.mCardIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.star_pay_icon_mastercard_colored));
                    } else if (StarPayCardUtils.CardBrand.AMEX.name().equalsIgnoreCase(cardType)) {
                        holder.mCardIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.star_pay_icon_amex_colored));
                    }
                }

                if (!TextUtils.isEmpty(purchase.getLast4())) {
                    holder.mCardNumber.setText(purchase.getLast4());
                } else {
                    // Cleared explicitly so a recycled holder does not show another card's digits.
                    holder.mCardNumber.setText("");
                }

                // Both blocks format the same payment amount with the same string; only the text
                // view differs.
                holder.mOtherCardsPaymentAmount.setText(context.getResources().getString(R.string.history_payment_amount_text,
                        DisplayFormatter.formatAmount(String.valueOf(purchase.getPaymentAmount()), '.')));
            }
        }
    }

    /**
     * Binds receipt rows by item type: types 3, 6 and 8 show an amount with a bonus or
     * not-eligible label, type 4 can offer an appeal button, and the other types show a status
     * label. Row navigation needs a receipt image name and, for type 4, appeals enabled in
     * AppConfigHelper. A null model leaves the holder untouched.
     */
    private void bindReceipt(HistoryReceiptModel receipt, ActivityReceiptHolder holder) {

        if (receipt != null) {
            // Title
            if (!TextUtils.isEmpty(receipt.getTitle())) {
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(receipt.getTitle());
            } else {
                holder.mTitle.setVisibility(View.GONE);
            }

            // Description
            if (!TextUtils.isEmpty(receipt.getDescription())) {
                holder.mDescription.setVisibility(View.VISIBLE);
                holder.mDescription.setText(receipt.getDescription());
            } else {
                holder.mDescription.setVisibility(View.GONE);
            }

            // Transaction Date
            if (!TextUtils.isEmpty(receipt.getTransactionDate())) {
                // The transaction date wins; the receipt date is used only when it is empty, and
                // the line hides when both are empty.
                holder.mCreatedTime.setVisibility(View.VISIBLE);
                holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(receipt.getTransactionDate()));
            } else if (!TextUtils.isEmpty(receipt.getReceiptDate())) {
                holder.mCreatedTime.setVisibility(View.VISIBLE);
                holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(receipt.getReceiptDate()));
            } else {
                holder.mCreatedTime.setVisibility(View.GONE);
            }

            if (receipt.getItemType() == 3
                    || receipt.getItemType() == 6
                    || receipt.getItemType() == 8) {
                holder.mStatus.setVisibility(View.GONE);
                holder.mValue.setVisibility(View.VISIBLE);
                // MYR selects the Malaysian amount string; any other or null currency selects the
                // Singapore one.
                if ("MYR".equalsIgnoreCase(receipt.getCurrency())) {
                    holder.mValue.setText(context.getResources().getString(R.string.history_payment_amount_malaysia_receipt_approved_text,
                            receipt.getCurrency(),
                            DisplayFormatter.formatAmount(String.valueOf(receipt.getPaymentAmount()), '.')));
                } else {
                    holder.mValue.setText(context.getResources().getString(R.string.history_payment_amount_singapore_receipt_approved_text,
                            receipt.getCurrency(),
                            DisplayFormatter.formatAmount(String.valueOf(receipt.getPaymentAmount()), '.')));
                }

                holder.mStarBonus.setVisibility(View.VISIBLE);
                holder.mButtonAppeal.setVisibility(View.GONE);

                // Type 8 shows a purple not-eligible label instead of an amount; types 3 and 6
                // show the star dollar amount in green without checking it for emptiness.
                if (receipt.getItemType() == 8) {
                    holder.mStarBonus.setTextAppearance(context, R.style.Heading_6_Purple);
                    holder.mStarBonus.setText(context.getResources().getString(R.string.history_text_not_eligible));
                } else {
                    holder.mStarBonus.setTextAppearance(context, R.style.Heading_6_Green);
                    holder.mStarBonus.setText(context.getResources().getString(R.string.history_star_dollar_amount_text,
                            receipt.getStarDollarAmountDisplayName()));
                }
            } else if (receipt.getItemType() == 4) {
                // Type 4 shows the appeal button only when AppConfigHelper reports appeals
                // enabled; otherwise the listener is removed together with the button.
                if (AppConfigHelper.isAppealEnabled(context)) {
                    holder.mButtonAppeal.setOnClickListener(view -> {
                        onAppealItemClick(receipt, view);
                    });
                    holder.mButtonAppeal.setVisibility(View.VISIBLE);
                } else {
                    holder.mButtonAppeal.setOnClickListener(null);
                    holder.mButtonAppeal.setVisibility(View.GONE);
                }

                holder.mValue.setVisibility(View.GONE);
                holder.mStarBonus.setVisibility(View.GONE);
                holder.mStatus.setVisibility(View.GONE);
            } else {
                // Every other type hides amount, bonus and appeal, clears the appeal listener, and
                // always shows the status line.
                holder.mButtonAppeal.setOnClickListener(null);
                holder.mButtonAppeal.setVisibility(View.GONE);
                holder.mValue.setVisibility(View.GONE);
                holder.mStarBonus.setVisibility(View.GONE);

                // Types 2 and 5 read Pending in orange and type 7 Rejected in red.
                if (receipt.getItemType() == 2
                        || receipt.getItemType() == 5) {
                    holder.mStatus.setTextAppearance(context, R.style.Heading_6_Orange);
                    holder.mStatus.setText("Pending");
                } else if (receipt.getItemType() == 7) {
                    holder.mStatus.setTextAppearance(context, R.style.Heading_6_Red);
                    holder.mStatus.setText("Rejected");
                }

                holder.mStatus.setVisibility(View.VISIBLE);
            }

            // Navigation needs a receipt image name; type 4 further needs appeals enabled and then
            // uses onReceiptItemClick, while other types use onReceiptDetailItemClick, and both
            // end in the same listener callback.
            if (!TextUtils.isEmpty(receipt.getReceiptImageName())) {
                if (receipt.getItemType() == 4) {
                    if (AppConfigHelper.isAppealEnabled(context)) {
                        holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
                        holder.mItemContainer.setOnClickListener(view -> {
                            onReceiptItemClick(receipt, view);
                        });
                    } else {
                        holder.mItemNavigationIcon.setVisibility(View.INVISIBLE);
                        holder.mItemContainer.setOnClickListener(null);
                    }
                } else {
                    holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
                    holder.mItemContainer.setOnClickListener(view -> {
                        onReceiptDetailItemClick(receipt, view);
                    });
                }
            } else {
                // INVISIBLE keeps the arrow's space, unlike GONE, so the row does not shift when
                // navigation is off.
                holder.mItemNavigationIcon.setVisibility(View.INVISIBLE);
                holder.mItemContainer.setOnClickListener(null);
            }
        }
    }

    /**
     * Binds voucher rows by item type: 28 shows transaction number and star dollar amount, 11
     * shows the number only for Reward purchases, and 12 and 13 show an arrow and open the voucher
     * detail. Title and description hide when empty, and a null model leaves the holder untouched.
     */
    private void bindVoucher(HistoryDranoToModel dranoTo, ActivityVoucherHolder holder) {

        if (dranoTo != null) {

            // Title
            if (!TextUtils.isEmpty(dranoTo.getTitle())) {
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(dranoTo.getTitle());
            } else {
                holder.mTitle.setVisibility(View.GONE);
            }

            // Description
            if (!TextUtils.isEmpty(dranoTo.getDescription())) {
                holder.mDescription.setVisibility(View.VISIBLE);
                holder.mDescription.setText(dranoTo.getDescription());
            } else {
                holder.mDescription.setVisibility(View.GONE);
            }

            // Created Date
            if (!TextUtils.isEmpty(dranoTo.getCreatedDate())) {
                // Expired vouchers show only day and month; others show the short date and time.
                if ("EXPIRED".equalsIgnoreCase(dranoTo.getStatus())) {
                    holder.mCreatedTime.setText(DateUtils.convertDateFormat(dranoTo.getCreatedDate(), "dd MMM"));
                } else {
                    holder.mCreatedTime.setText(DateUtils.formatDisplayDateTimeShort(dranoTo.getCreatedDate()));
                }
            }

            if (dranoTo.getItemType() == 28) {
                if (!TextUtils.isEmpty(dranoTo.getTransactionNo())) {
                    holder.mTransactionNo.setVisibility(View.VISIBLE);
                    holder.mTransactionNo.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(dranoTo.getTransactionNo())));
                } else {
                    holder.mTransactionNo.setVisibility(View.GONE);
                }

                // Unlike the ECapita and payment rows, this amount keeps the layout's own colour
                // whatever its sign.
                if (!TextUtils.isEmpty(dranoTo.getStarDollarAmountDisplayName())) {
                    holder.mValue.setVisibility(View.VISIBLE);
                    holder.mValue.setText(context.getResources().getString(R.string.history_star_dollar_amount_text,
                            dranoTo.getStarDollarAmountDisplayName()));
                } else {
                    holder.mValue.setVisibility(View.GONE);
                }

                // hide right icon
                holder.mItemNavigationIcon.setVisibility(View.GONE);

            } else if (dranoTo.getItemType() == 11) {
                holder.mValue.setVisibility(View.GONE);

                // show only when is Reward
                if (!TextUtils.isEmpty(dranoTo.getTransactionNo())
                        && "Reward".equalsIgnoreCase(dranoTo.getPurchaseTransactionType())) {
                    // Both conditions must hold: a non-empty number and a purchase transaction
                    // type of Reward, compared ignoring case.
                    holder.mTransactionNo.setVisibility(View.VISIBLE);
                    holder.mTransactionNo.setText(context.getResources().getString(R.string.history_transaction_number_text,
                            DisplayFormatter.formatHashTag(dranoTo.getTransactionNo())));
                } else {
                    holder.mTransactionNo.setVisibility(View.GONE);
                }

                // hide right icon
                holder.mItemNavigationIcon.setVisibility(View.GONE);
            } else if (dranoTo.getItemType() == 12
                    || dranoTo.getItemType() == 13) {
                holder.mValue.setVisibility(View.GONE);
                holder.mTransactionNo.setVisibility(View.GONE);
                holder.mItemNavigationIcon.setVisibility(View.VISIBLE);
            }

            // Click wiring is decided apart from the layout branches, so any type other than 12 or
            // 13 has its listener cleared, including types no branch above handles.
            if (dranoTo.getItemType() == 12
                    || dranoTo.getItemType() == 13) {
                holder.mItemContainer.setOnClickListener(view -> {
                    onDranoToItemClick(dranoTo, view);
                });
            } else {
                holder.mItemContainer.setOnClickListener(null);
            }

        }
    }

    /**
     * True when the entry after position is a TitleModel, so the thin divider can be hidden above
     * a header. The last position has no next entry: with 5 items, position 4 checks index 5,
     * fails the bound and returns false.
     */
    private boolean isNextItemHeader(int position) {
        int nextPosition = position + 1;
        if (nextPosition < items.size()) {
            return items.get(nextPosition) instanceof TitleModel;
        }
        return false;
    }

    /**
     * Each click helper forwards to one listener method; the tapped view is passed in, but only
     * onAppealItemClick uses it.
     */
    private void onECapitaVoucherItemClick(HistoryECapitaVoucherModel eCapitaVoucher, View view) {
        listener.onECapitaVoucherClick(eCapitaVoucher);
    }

    private void onECapitaVoucherInfoItemClick(HistoryECapitaVoucherModel eCapitaVoucher, View view) {
        listener.onECapitaVoucherInfoClick(eCapitaVoucher);
    }

    private void onTransactionItemClick(View view) {
        listener.onTransactionDetailClick();
    }

    private void onVoucherItemClick(View view) {
        listener.onVoucherDetailClick();
    }

    private void onPaymentItemClick(View view) {
        listener.onPaymentDetailClick();
    }

    private void onAppealItemClick(HistoryReceiptModel receipt, View view) {
        // The appeal button is passed to ViewTextUtils.disableViewTemporarily before the listener
        // runs; no other click path does this.
        ViewTextUtils.disableViewTemporarily(view);
        listener.onAppealClick(receipt);
    }

    /**
     * Used for type 4 receipts; it reaches the same callback as onReceiptDetailItemClick.
     */
    private void onReceiptItemClick(HistoryReceiptModel receipt, View view) {
        listener.onReceiptDetailClick(receipt);
    }

    private void onReceiptDetailItemClick(HistoryReceiptModel receipt, View view) {
        listener.onReceiptDetailClick(receipt);
    }

    private void onDranoToItemClick(HistoryDranoToModel dranoTo, View view) {
        listener.onDranoToDetailClick(dranoTo);
    }

    /**
     * Binds the TitleModel at position into a header holder, both for inline header rows and for
     * the header drawn through the StickyHeaderAdapter methods. The top shadow is hidden only for
     * the header at position 0, and the cast fails if the entry there is not a TitleModel.
     */
    public void bindHeader(ActivityHeaderHolder holder, int position) {

        TitleModel headerItem = (TitleModel) items.get(position);

        if (position == 0) {
            holder.topShadow.setVisibility(View.GONE);
        } else {
            holder.topShadow.setVisibility(View.VISIBLE);
        }

        holder.mHeaderTitle.setText(headerItem.getTitle());
    }

    /**
     * Dispatches on the view type the holder was created with and casts the entry to the model
     * that type implies, so list content and getItemViewType must agree or a ClassCastException
     * follows. After the row content it styles the divider for any ActivityBaseModel entry.
     */
    public void bindItem(BaseItemHolder holder, int itemPosition) {
        Object item = items.get(itemPosition);

        if (holder.getItemViewType() == RECEIPT_ITEM) {
            ActivityReceiptHolder receiptHolder = (ActivityReceiptHolder) holder;
            bindReceipt((HistoryReceiptModel) item, receiptHolder);
        } else if (holder.getItemViewType() == VOUCHER_ITEM) {
            ActivityVoucherHolder voucherHolder = (ActivityVoucherHolder) holder;
            bindVoucher((HistoryDranoToModel) item, voucherHolder);
        } else if (holder.getItemViewType() == ECAPITA_VOUCHER_ITEM) {
            ActivityECapitaVoucherHolder eCapitaVoucherHolder = (ActivityECapitaVoucherHolder) holder;
            bindECapitaVoucher((HistoryECapitaVoucherModel) item, eCapitaVoucherHolder);
        } else if (holder.getItemViewType() == PAYMENT_ITEM) {
            ActivityPaymentItemHolder paymentItemHolder = (ActivityPaymentItemHolder) holder;
            bindPaymentItem((HistoryPaymentModel) item, paymentItemHolder);
        } else if (holder.getItemViewType() == CASHBACK_ITEM) {
            // Cashback, favour cash voucher, plus favour dollar voucher and cash voucher
            // submission rows all reuse the payment binding; only the view-type code differs.
            ActivityPaymentItemHolder paymentItemHolder = (ActivityPaymentItemHolder) holder;
            bindPaymentItem((HistoryPaymentModel) item, paymentItemHolder);
        } else if (holder.getItemViewType() == FAVOUR_CASH_VOUCHER_ITEM) {
            ActivityPaymentItemHolder paymentItemHolder = (ActivityPaymentItemHolder) holder;
            bindPaymentItem((HistoryPaymentModel) item, paymentItemHolder);
        } else if (holder.getItemViewType() == PLUS_FAVOUR_DOLLAR_VOUCHER_ITEM) {
            ActivityPaymentItemHolder paymentItemHolder = (ActivityPaymentItemHolder) holder;
            bindPaymentItem((HistoryPaymentModel) item, paymentItemHolder);
        } else if (holder.getItemViewType() == CASH_VOUCHER_SUBMISSION) {
            ActivityPaymentItemHolder paymentItemHolder = (ActivityPaymentItemHolder) holder;
            bindPaymentItem((HistoryPaymentModel) item, paymentItemHolder);
        } else if (holder.getItemViewType() == PURCHASE_ITEM) {
            ActivityPurchaseHolder purchaseHolder = (ActivityPurchaseHolder) holder;
            bindPurchase((HistoryPaymentModel) item, purchaseHolder);
        } else if (holder.getItemViewType() == HEADER_ITEM) {
            // Header rows reaching this method as ordinary list items are bound the same way as
            // the sticky copy.
            bindHeader((ActivityHeaderHolder) holder, itemPosition);
        }

        // Styling needs both a divider in the layout and an entry that is an ActivityBaseModel;
        // other entries leave the divider as it is.
        if (holder.mDivider != null && item instanceof ActivityBaseModel) {
            ActivityBaseModel activityBaseModel = (ActivityBaseModel) item;
            // The cast assumes the divider's parent is a LinearLayout; the height change only
            // applies because the params are set back below.
            LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) holder.mDivider.getLayoutParams();
            // The entry flagged as last updated gets an 8dp drop-shadow strip that stays visible
            // even before a header; otherwise a 1dp coloured line is drawn and hidden when the
            // next entry is a header.
            if (activityBaseModel.isLastItemUpdated()) {
                holder.mDivider.setVisibility(View.VISIBLE);
                holder.mDivider.setBackgroundResource(R.drawable.line_drop_shadow);
                dividerLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_8dp);
            } else {
                holder.mDivider.setVisibility(isNextItemHeader(itemPosition) ? View.GONE : View.VISIBLE);
                // Clears any shadow drawable left from an earlier binding before the plain line
                // colour is applied.
                holder.mDivider.setBackgroundResource(0);
                holder.mDivider.setBackgroundColor(context.getResources().getColor(R.color.activity_line_divider_color));
                dividerLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp);
            }

            // Setting the params again makes the view lay out with the new height.
            holder.mDivider.setLayoutParams(dividerLayoutParams);
        }
    }

    @Override
    public ActivityHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false so the caller adds the view itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_header, parent, false);
        return new ActivityHeaderHolder(view);
    }

    /**
     * Creates a holder per view-type code; the five payment-like codes inflate the same layout
     * into ActivityPaymentItemHolder, and any code not listed, HEADER_ITEM included, falls through
     * to a header holder.
     */
    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == RECEIPT_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_receipt, parent, false);
            return new ActivityReceiptHolder(view);
        } else if (viewType == VOUCHER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_voucher, parent, false);
            return new ActivityVoucherHolder(view);
        } else if (viewType == ECAPITA_VOUCHER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_ecapitavoucher, parent, false);
            return new ActivityECapitaVoucherHolder(view);
        } else if (viewType == PAYMENT_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_payment_tab_star_dollar, parent, false);
            return new ActivityPaymentItemHolder(view);
        } else if (viewType == CASHBACK_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_payment_tab_star_dollar, parent, false);
            return new ActivityPaymentItemHolder(view);
        } else if (viewType == FAVOUR_CASH_VOUCHER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_payment_tab_star_dollar, parent, false);
            return new ActivityPaymentItemHolder(view);
        } else if (viewType == PLUS_FAVOUR_DOLLAR_VOUCHER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_payment_tab_star_dollar, parent, false);
            return new ActivityPaymentItemHolder(view);
        } else if (viewType == CASH_VOUCHER_SUBMISSION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_payment_tab_star_dollar, parent, false);
            return new ActivityPaymentItemHolder(view);
        } else if (viewType == PURCHASE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_purchase, parent, false);
            return new ActivityPurchaseHolder(view);
        } else {
            return onCreateHeaderViewHolder(parent);
        }
    }

    /**
     * Replaces the list reference without copying it and without calling any notify method.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * True for any entry that getItemViewType maps to HEADER_ITEM, which covers every entry that
     * is none of the four history model classes.
     */
    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == HEADER_ITEM;
    }

    /**
     * Finds the header that owns a position by walking back to the nearest TitleModel at or before
     * it. With entries [Title, Receipt, Receipt, Title, Voucher], position 2 returns 0, position 4
     * returns 3 and position 3 returns itself; an out-of-range position, or one with no title at
     * or above it, returns -1.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = -1;
        if (0 <= itemPosition && itemPosition < items.size()) {
            if (items.get(itemPosition) instanceof TitleModel) {
                headerPosition = itemPosition;
            } else {
                // The pre-decrement skips the start position, already known not to be a title, and
                // the loop ends after checking index 0.
                while (--itemPosition >= 0) {
                    if (items.get(itemPosition) instanceof TitleModel) {
                        headerPosition = itemPosition;
                        break;
                    }
                }
            }
        }
        return headerPosition;
    }

    /**
     * Binds the sticky header with the same code as an inline header row; the holder must be an
     * ActivityHeaderHolder or the cast fails.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        bindHeader((ActivityHeaderHolder) holder, headerPosition);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Maps each entry to a view-type code by the first matching class check, in the order receipt,
     * ECapita voucher, voucher, payment. Payment models split further by item type: 10 payment, 9
     * cashback, 25 favour cash voucher, 30 plus favour dollar voucher, 31 cash voucher submission,
     * and any other value purchase, so item type 23 yields PURCHASE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof HistoryReceiptModel) {
            return RECEIPT_ITEM;
        } else if (items.get(position) instanceof HistoryECapitaVoucherModel) {
            return ECAPITA_VOUCHER_ITEM;
        } else if (items.get(position) instanceof HistoryDranoToModel) {
            return VOUCHER_ITEM;
        } else if (items.get(position) instanceof HistoryPaymentModel) {
            int paymentItemType = ((HistoryPaymentModel) items.get(position)).getItemType();
            if (paymentItemType == 10) {
                return PAYMENT_ITEM;
            } else if (paymentItemType == 9) {
                return CASHBACK_ITEM;
            } else if (paymentItemType == 25) {
                return FAVOUR_CASH_VOUCHER_ITEM;
            } else if (paymentItemType == 30) {
                return PLUS_FAVOUR_DOLLAR_VOUCHER_ITEM;
            } else if (paymentItemType == 31) {
                return CASH_VOUCHER_SUBMISSION;
            }
            return PURCHASE_ITEM;
        }
        // Every other entry, TitleModel included, is treated as a header.
        return HEADER_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder extends BaseItemHolder, so this cast holds for all
        // view types.
        bindItem((BaseItemHolder) holder, position);
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the adapter directly.
     */
    public List getItems() {
        return items;
    }

    /**
     * Row tap callbacks, each fired from one click helper: onTransactionDetailClick for ECapita
     * type 20, onECapitaVoucherClick for 27, onECapitaVoucherInfoClick for 17 and 26,
     * onPaymentDetailClick for payment type 31, onVoucherDetailClick for ECapita type 21,
     * onReceiptDetailClick for receipts with an image, onDranoToDetailClick for voucher types 12
     * and 13, and onAppealClick for the type 4 appeal button.
     */
    public interface HistoryActionListener {
        void onTransactionDetailClick();

        void onECapitaVoucherClick(HistoryECapitaVoucherModel eCapitaVoucher);

        void onECapitaVoucherInfoClick(HistoryECapitaVoucherModel eCapitaVoucher);

        void onPaymentDetailClick();

        void onVoucherDetailClick();

        void onReceiptDetailClick(HistoryReceiptModel receipt);

        void onDranoToDetailClick(HistoryDranoToModel dranoTo);

        void onAppealClick(HistoryReceiptModel receipt);
    }

    /**
     * Common base of every holder; binding also fills mDivider, which is optional, so a holder
     * whose layout lacks the divider id keeps it null. It is an inner class, so each holder refers
     * to its adapter.
     */
    abstract class BaseItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_activity_line_divider)
        FrameLayout mDivider;

        public BaseItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a receipt row filled by bindReceipt; mItemContainer carries the detail click and
     * mButtonAppeal the appeal click.
     */
    class ActivityReceiptHolder extends BaseItemHolder {

        @BindView(R.id.item_activity_receipt_container)
        LinearLayout mItemContainer;
        @BindView(R.id.item_activity_receipt_title)
        TextView mTitle;
        @BindView(R.id.item_activity_receipt_desc)
        TextView mDescription;
        @BindView(R.id.item_activity_receipt_created_time)
        TextView mCreatedTime;
        @BindView(R.id.item_activity_receipt_value)
        TextView mValue;
        @BindView(R.id.item_activity_receipt_bonus)
        TextView mStarBonus;
        @BindView(R.id.item_activity_receipt_button_appeal)
        RelativeLayout mButtonAppeal;
        @BindView(R.id.item_activity_receipt_status)
        TextView mStatus;
        @BindView(R.id.item_activity_receipt_navigation_icon)
        ImageView mItemNavigationIcon;

        public ActivityReceiptHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a voucher row filled by bindVoucher; only item types 12 and 13 give mItemContainer
     * a click.
     */
    class ActivityVoucherHolder extends BaseItemHolder {
        @BindView(R.id.item_activity_voucher_container)
        LinearLayout mItemContainer;
        @BindView(R.id.item_activity_voucher_title)
        TextView mTitle;
        @BindView(R.id.item_activity_voucher_desc)
        TextView mDescription;
        @BindView(R.id.item_activity_voucher_transaction_no)
        TextView mTransactionNo;
        @BindView(R.id.item_activity_voucher_created_time)
        TextView mCreatedTime;
        @BindView(R.id.item_activity_voucher_value)
        TextView mValue;
        @BindView(R.id.item_activity_voucher_navigation_icon)
        ImageView mItemNavigationIcon;

        public ActivityVoucherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of an ECapita voucher row filled by bindECapitaVoucher, whose item type decides what
     * mItemContainer opens.
     */
    class ActivityECapitaVoucherHolder extends BaseItemHolder {
        @BindView(R.id.item_activity_ecapitavoucher_container)
        LinearLayout mItemContainer;
        @BindView(R.id.item_activity_ecapitavoucher_title)
        TextView mTitle;
        @BindView(R.id.item_activity_ecapitavoucher_desc)
        TextView mDescription;
        @BindView(R.id.item_activity_ecapitavoucher_transaction_number)
        TextView mTransactionNumber;
        @BindView(R.id.item_activity_ecapitavoucher_created_time)
        TextView mCreatedTime;
        @BindView(R.id.item_activity_ecapitavoucher_value)
        TextView mValue;
        @BindView(R.id.item_activity_ecapitavoucher_navigation_icon)
        ImageView mItemNavigationIcon;

        public ActivityECapitaVoucherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds both the card block and the local payment block; bindPurchase shows one of them per
     * row.
     */
    class ActivityPurchaseHolder extends BaseItemHolder {
        @BindView(R.id.item_activity_purchase_title)
        TextView mTitle;
        @BindView(R.id.item_activity_purchase_other_cards_container)
        LinearLayout mOtherCardsContainer;
        @BindView(R.id.item_activity_purchase_card_icon)
        ImageView mCardIcon;
        @BindView(R.id.item_activity_purchase_last_4_number)
        TextView mCardNumber;
        @BindView(R.id.item_activity_purchase_other_cards_value)
        TextView mOtherCardsPaymentAmount;
        @BindView(R.id.item_activity_purchase_local_card_container)
        LinearLayout mLocalCardContainer;
        @BindView(R.id.item_activity_purchase_local_card_value)
        TextView mLocalCardPaymentAmount;
        @BindView(R.id.icon_logo_card)
        ImageView mIconLocalCard;
        @BindView(R.id.item_activity_purchase_transaction_number)
        TextView mTransactionNumber;
        @BindView(R.id.item_activity_purchase_created_time)
        TextView mCreatedTime;
        @BindView(R.id.item_activity_purchase_bonus)
        TextView mStarBonus;

        public ActivityPurchaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by five view-type codes; bindPaymentItem shows ivViewDetail and sets a click only for
     * item type 31.
     */
    class ActivityPaymentItemHolder extends BaseItemHolder {
        @BindView(R.id.item_activity_payment_tab_star_title)
        TextView mTitle;
        @BindView(R.id.item_activity_payment_tab_star_desc)
        TextView mDescription;
        @BindView(R.id.item_activity_payment_tab_star_transaction_number)
        TextView mTransactionNumber;
        @BindView(R.id.item_activity_payment_tab_star_created_time)
        TextView mCreatedTime;
        @BindView(R.id.item_activity_payment_tab_star_bonus)
        TextView mStarBonus;
        @BindView(R.id.ivViewDetail)
        ImageView ivViewDetail;

        public ActivityPaymentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for TitleModel rows and for the sticky header copy; it extends BaseItemHolder so
     * onCreateViewHolder can return it for HEADER_ITEM.
     */
    class ActivityHeaderHolder extends BaseItemHolder {

        @BindView(R.id.top_shadow)
        View topShadow;
        @BindView(R.id.item_history_header_title)
        TextView mHeaderTitle;

        public ActivityHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
