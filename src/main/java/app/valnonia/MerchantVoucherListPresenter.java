/*
 * Attaching through onResult and detaching through onRetry bracket a contact load. refresh queries
 * the phone contacts on an IO thread and regroups them on the main thread into the two final
 * collections. Those collections are cleared and refilled in place on each load, so anyone holding
 * them from getItems or getItemMap sees the new contents. A new refresh, like onRetry, first
 * cancels any read still running.
 */
package app.valnonia;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the device's phone contacts for the recipient-by-phone screen, sorted by name. Each first
 * letter (anything else under "#") gets a header entry, an item whose alphabet index is set,
 * followed by its contacts; the map holds the same entries per letter.
 */
public class MerchantVoucherListPresenter implements VoucherListView {

    /**
     * Null while no screen is attached; every callback checks it before touching the screen.
     */
    private com.zalverio.app.capitastar.module.ecapitavoucher.view.VoucherListView view;
    private final LinkedHashMap<String, List<ContactModel>> itemMap = new LinkedHashMap<>();
    private final List<ContactModel> items = new ArrayList<>();
    /**
     * The read in flight, kept so that a later refresh or onRetry can cancel it before its result
     * arrives.
     */
    private Subscription subscription;

    @Override
    public void onResult(Object result) {
        view = (com.zalverio.app.capitastar.module.ecapitavoucher.view.VoucherListView) result;
    }

    @Override
    public void onRetry() {
        // Dropping the view before unsubscribing means that a result still being delivered finds
        // no screen and only regroups the lists.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public LinkedHashMap getItemMap() {
        return itemMap;
    }

    @Override
    public List getItems() {
        return items;
    }

    /**
     * showLoading shows the loading state and hideLoading ends it, after showVouchers has the list.
     */
    @Override
    public void refresh() {
        // With no screen attached, nothing is loaded and the lists keep their last contents.
        if (view == null) {
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view.showLoading();
        // The IO-thread query gets the application context rather than the screen's own.
        Context context = view.getContext().getApplicationContext();
        subscription = Observable.fromCallable(() -> readContacts(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    group(contacts);
                    if (view != null) {
                        view.showVouchers(items);
                        view.hideLoading();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Sections are keyed by first character in arrival order, so each letter's contacts must
     * arrive together; a contact arriving after another letter's header would land under that
     * header in items. Example: Amy, Ann, Bob and a nameless 555 give items [A-header, Amy, Ann,
     * B-header, Bob, #-header, 555] and map A→[A-header, Amy, Ann], B→[B-header, Bob],
     * #→[#-header, 555].
     */
    private void group(List<ContactModel> contacts) {
        itemMap.clear();
        items.clear();
        for (ContactModel contact : contacts) {
            String letter = contact.getFirstCharacter();
            List<ContactModel> section = itemMap.get(letter);
            if (section == null) {
                ContactModel header = new ContactModel();
                header.setAlphabetIndex(letter);
                section = new ArrayList<>();
                section.add(header);
                itemMap.put(letter, section);
                items.add(header);
            }
            section.add(contact);
            items.add(contact);
        }
    }

    private static List<ContactModel> readContacts(Context context) {
        List<ContactModel> contacts = new ArrayList<>();
        // The order of this projection fixes the column indexes 0, 1 and 2 read below.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC");
        // ContentResolver.query may return null, and then the result is an empty list.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                // Rows without a number are skipped, so a contact never appears without one.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // For example, "zoe" gives "Z", while "1Tom" gives "1", which is not a letter and
                // so becomes "#". A nameless contact is shown by its number and filed under "#".
                String first = TextUtils.isEmpty(name) ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT);
                ContactModel contact = new ContactModel(TextUtils.isEmpty(name) ? number : name, number,
                        Character.isLetter(first.charAt(0)) ? first : "#", false);
                // The query returns one row per phone number, so a contact with two numbers yields
                // two entries sharing this id.
                contact.setId(cursor.getString(0));
                contacts.add(contact);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        // "#" entries come last, after the letters.
        List<ContactModel> sorted = new ArrayList<>();
        // The two passes make a stable split: the lettered contacts keep the query's name order,
        // and the "#" contacts follow them in their own order.
        for (ContactModel contact : contacts) {
            if (!"#".equals(contact.getFirstCharacter())) {
                sorted.add(contact);
            }
        }
        for (ContactModel contact : contacts) {
            if ("#".equals(contact.getFirstCharacter())) {
                sorted.add(contact);
            }
        }
        return sorted;
    }
}
