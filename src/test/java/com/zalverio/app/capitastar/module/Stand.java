package com.zalverio.app.capitastar.module;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/** What several screen tests share: the stand-in's state put back after each test, and taps on a list's row by its text. */
public final class Stand {

    private Stand() {
    }

    /** Puts the stand-in's state back as it was before the test and forgets the member and app configs. */
    public static TestRule session() {
        return new ExternalResource() {
            private JsonObject before;

            @Override
            protected void before() {
                synchronized (Member.state()) {
                    before = Member.state().deepCopy();
                }
            }

            @Override
            protected void after() {
                Member.restore(before);
                Member.forget();
            }
        };
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows a dialog with this text. */
    public static void dialogSaying(FragmentActivity activity, String text) {
        Member.waitUntil("a dialog saying " + text, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing() && Member.texts(d.getWindow().getDecorView()).contains(text)) return true;
            }
            return false;
        });
    }

    /** Taps the row of a list that shows this text. */
    public static void tapRow(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }
}
