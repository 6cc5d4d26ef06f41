package com.zalverio.app.capitastar.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.module.history.view.ActivityFragment;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BottomBarView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.UUID;

import app.home.tabs.TabProvider;
import app.receipt.model.ReceiptUploadRequest;

/** A new member of the stand-in for the mall, receipt and history tests: signed in, its receipts, the home screen and lists it sees. */
public final class Shopper {

    private Shopper() {
    }

    /** A new SG member with no STAR$, eCVs or receipts, signed in to the app. */
    public static Member signUpAndLogIn() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        JsonObject member = new JsonObject();
        member.addProperty("customerNumber", "C" + id);
        // A member number is all digits: the app reads its last digit (UserManager.isOddMemberNo).
        member.addProperty("memberNumber", "8" + Long.parseLong(id, 16));
        member.addProperty("firstName", "Siti");
        member.addProperty("lastName", "Aziz");
        member.addProperty("email", id + "@example.com");
        member.addProperty("password", "Passw0rd!");
        member.addProperty("countryCode", "65");
        member.addProperty("country", "SG");
        member.add("starDollars", new JsonArray());
        member.add("ecvs", new JsonArray());
        synchronized (Member.state()) {
            Member.state().getAsJsonArray("members").add(member);
        }
        return Member.logIn(id + "@example.com");
    }

    /** Uploads a receipt picture and total through the app's own upload call; answers the new receipt's number. */
    public static String uploadReceipt(double amount) {
        String picture = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes());
        ReceiptUploadRequest request = new ReceiptUploadRequest();
        request.setMemberNo(UserManager.getInstance().getCredentials().memberNo);
        request.setAmount(amount);
        request.setCurrency("SGD");
        request.setChannel("MOBILEAPP-ANDROID");
        request.setImage(picture);
        request.setImageLength(picture.length());
        ApiServices.getReceiptUploadApi().uploadReceipt(UserManager.getInstance().getCredentials().profileToken, request).toBlocking().first();
        JsonArray receipts = Member.state().getAsJsonArray("receipts");
        return receipts.get(receipts.size() - 1).getAsJsonObject().get("receiptNo").getAsString();
    }

    /** A receipt picture on the device, as the crop screen saves it. */
    public static File picture() {
        try {
            File file = File.createTempFile("receipt", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each receipt its own picture: the stand-in refuses a picture it has seen.
                Bitmap receipt = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
                receipt.eraseColor(0xFF000000 | new java.util.Random().nextInt(0xFFFFFF));
                receipt.setPixel(0, 0, 0xFF000000 | (int) (System.nanoTime() & 0xFFFFFF));
                receipt.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens home as a returning member does: past the first-run tutorial, the app configs kept; nothing else started yet. */
    public static HomeActivity openHome() {
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        Member.loadAppConfigs();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        Member.waitUntil("home", () -> home.findViewById(R.id.bottom_bar) != null);
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // screens home opened by itself (pop-ups, links) are not the test's
        }
        return home;
    }

    /** Opens home's Activity tab; answers the list of its first page (STAR$). */
    public static RecyclerView activityList(HomeActivity home) {
        return activityList(home, 0);
    }

    /** Opens home's Activity tab at a page (0 STAR$, 1 vouchers, 2 eCVs, 3 purchases); answers its list. */
    public static RecyclerView activityList(HomeActivity home, int page) {
        ((BottomBarView) home.findViewById(R.id.bottom_bar)).getTabView(TabProvider.Tab.ACTIVITY).performClick();
        Member.waitUntil("the Activity tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ActivityFragment);
        Fragment activity = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ((androidx.viewpager.widget.ViewPager) activity.getView().findViewById(R.id.view_pager)).setCurrentItem(page);
        Fragment[] tab = new Fragment[1];
        Member.waitUntil("its list", () -> (tab[0] = activity.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page)) != null && tab[0].getView() != null);
        return tab[0].getView().findViewById(R.id.history_tab_list);
    }

    /** The row of a list that shows the text, scrolled into view; null when no row shows it. */
    public static View row(RecyclerView list, String text) {
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && Member.texts(row.itemView).contains(text)) return row.itemView;
        }
        return null;
    }

    /** The texts of all the list's rows, each scrolled into view in turn. */
    public static String listed(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null) texts.append(Member.texts(row.itemView));
        }
        return texts.toString();
    }

    /** The first view in the tree of that type. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
