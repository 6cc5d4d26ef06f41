/*
 * Keeps a merchant list's category, sort order and one filter string of the form "others;malls".
 * The part before the semicolon lists flags such as Stamp Cards or Bonus STAR$, and the part after
 * lists mall names, each comma-separated. setFilterBy normalizes incoming text into that form, and
 * parseFilter splits it into a map keyed by KEY_FILTER_OTHER and KEY_FILTER_MALL. The label, the
 * canonical string, matchesFilter, getMallFilters and both flag checks reparse filterBy on every
 * call instead of caching the result.
 */
package com.zalverio.app.capitastar.module.tellenia.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class MerchantFilter implements Serializable {

    public static final String SORT_BY_DISTANCE = "Distance";
    public static final String SORT_BY_ALPHABET = "A-Z, 0-9";

    /**
     * The defaults are category "All", sort by distance and no filter. The three-argument
     * constructor stores filterBy as given and skips setFilterBy's normalization.
     */
    private String category = "All";
    private String sortBy = SORT_BY_DISTANCE;
    private String filterBy = "";
    private String[] storeLocations;

    public static final String KEY_FILTER_MALL = "key_filter_mall";
    public static final String KEY_FILTER_OTHER = "key_filter_other";

    public MerchantFilter() {
    }

    public MerchantFilter(String category, String sortBy, String filterBy) {
        this.category = category;
        this.sortBy = sortBy;
        this.filterBy = filterBy;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFilterBy() {
        return filterBy;
    }

    /**
     * filterBy must not be null, because matches is called on it first.
     */
    public void setFilterBy(String filterBy) {
        // Normalizes the filter to the "others;malls" form
        if (filterBy.matches(".+;{1}.*|.*;{1}.+")) {
            // The pattern accepts any text with a semicolon that has a character before or after
            // it, so only a bare ";" fails; matching text is kept unchanged.
            this.filterBy = filterBy;
        } else if (!TextUtils.isEmpty(filterBy) && !filterBy.trim().contains(";")) {
            // Text without a semicolon is treated as mall names unless it mentions a flag.
            // Example: "Mall A" becomes ";Mall A" and "Bonus STAR$" becomes "Bonus STAR$;".
            if (!filterBy.contains("Stamp Cards") && !filterBy.contains("Bonus STAR$")) {
                this.filterBy = ";".concat(filterBy);
            } else {
                this.filterBy = filterBy.concat(";");
            }
        } else {
            // Empty text and a bare ";" both clear the filter.
            this.filterBy = "";
        }
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getFilterLabel() {
        LinkedHashMap<String, List<String>> filterMap = parseFilter(filterBy);
        // An empty map means no filter is set, so a placeholder naming the filter kinds is
        // returned.
        if (!filterMap.isEmpty()) {
            // Example: "Stamp Cards;Mall A, Mall B" gives "Stamp Cards, Mall A, Mall B". If only
            // one part is set, just that part is returned.
            return buildFilterString(filterMap, ",");
        }
        return "Locations, Bonus STAR$, Stamp Card";
    }

    /**
     * Joins each list with ", " and puts others before malls. With ";" as the separator, the
     * semicolon is kept even when a side is empty, so the result can be parsed again. Any other
     * separator appears only when both sides have entries.
     */
    private String buildFilterString(LinkedHashMap<String, List<String>> filterMap, String separator) {
        List<String> mallList = filterMap.get(KEY_FILTER_MALL);
        List<String> otherList = filterMap.get(KEY_FILTER_OTHER);
        String mallString = mallList != null ? TextUtils.join(", ", mallList) : "";
        String otherString = otherList != null ? TextUtils.join(", ", otherList) : "";
        if (";".equals(separator)) {
            // Example: no others and malls [Mall A] give "; Mall A", and two empty sides trim down
            // to ";".
            return otherString.concat(separator).concat(" " + mallString).trim();
        } else if (!TextUtils.isEmpty(mallString) && !TextUtils.isEmpty(otherString)) {
            return otherString.concat(separator).concat(" " + mallString).trim();
        } else if (!TextUtils.isEmpty(mallString)) {
            return mallString;
        } else {
            return otherString;
        }
    }

    public String getFilterString() {
        LinkedHashMap<String, List<String>> filterMap = parseFilter(filterBy);
        // With no filter set this returns ";", which setFilterBy turns back into "".
        return buildFilterString(filterMap, ";");
    }

    // Splits "others;malls" into the other and mall filter lists
    public LinkedHashMap<String, List<String>> parseFilter(String filterString) {
        // Null or empty input yields an empty map.
        if (!TextUtils.isEmpty(filterString)) {
            LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
            int index = filterString.indexOf(";");
            // With no semicolon, index is -1, so this branch is skipped and the whole text is read
            // as malls below. This is why setFilterBy appends a semicolon to flag-only text.
            if (index > 0) {
                String otherString = filterString.substring(0, index);
                if (!TextUtils.isEmpty(otherString)) {
                    // The split removes the spaces around each comma, but the others part is not
                    // trimmed, so its first and last entries keep any outer spaces.
                    String[] others = otherString.split("\\s*,\\s*").clone();
                    map.put(KEY_FILTER_OTHER, Arrays.asList(others));
                }
            }
            if (index < filterString.length() - 1) {
                String mallString = filterString.substring(index + 1).trim();
                if (!TextUtils.isEmpty(mallString)) {
                    String[] malls = mallString.split("\\s*,\\s*").clone();
                    map.put(KEY_FILTER_MALL, Arrays.asList(malls));
                }
            }
            return map;
        }
        return new LinkedHashMap<String, List<String>>();
    }

    /**
     * The raw strings are compared first, ignoring case. Otherwise the parsed lists are compared
     * case-sensitively and in any order, so "Stamp Cards, Bonus STAR$;Mall B, Mall A" matches
     * "Bonus STAR$, Stamp Cards;Mall A, Mall B". A null argument parses to an empty map.
     */
    public boolean matchesFilter(String filterString) {
        if (filterBy.equalsIgnoreCase(filterString)) {
            return true;
        }

        LinkedHashMap<String, List<String>> thisMap = parseFilter(filterBy);
        LinkedHashMap<String, List<String>> thatMap = parseFilter(filterString);
        if (thatMap.size() != thisMap.size()) {
            return false;
        }

        boolean malls = false;
        boolean others = false;

        // The lists are copied into fresh ones so that absent parts become empty and sorting never
        // touches the parsed lists.
        List<String> thisMallFilters = new ArrayList<>();
        List<String> thisOtherFilters = new ArrayList<>();
        List<String> thatMallFilters = new ArrayList<>();
        List<String> thatOtherFilters = new ArrayList<>();

        if (thisMap.get(KEY_FILTER_MALL) != null) {
            thisMallFilters.addAll(thisMap.get(KEY_FILTER_MALL));
        }

        if (thisMap.get(KEY_FILTER_OTHER) != null) {
            thisOtherFilters.addAll(thisMap.get(KEY_FILTER_OTHER));
        }

        if (thatMap.get(KEY_FILTER_MALL) != null) {
            thatMallFilters.addAll(thatMap.get(KEY_FILTER_MALL));
        }

        if (thatMap.get(KEY_FILTER_OTHER) != null) {
            thatOtherFilters.addAll(thatMap.get(KEY_FILTER_OTHER));
        }

        // Two empty sides count as a match; if only one side is empty, the flag stays false.
        if (thatMallFilters.isEmpty() && thisMallFilters.isEmpty()) {
            malls = true;
        } else if (!thatMallFilters.isEmpty() && !thisMallFilters.isEmpty()) {
            Collections.sort(thatMallFilters);
            Collections.sort(thisMallFilters);
            malls = thisMallFilters.equals(thatMallFilters);
        }

        if (thisOtherFilters.isEmpty() && thatOtherFilters.isEmpty()) {
            others = true;
        } else if (!thisOtherFilters.isEmpty() && !thatOtherFilters.isEmpty()) {
            Collections.sort(thisOtherFilters);
            Collections.sort(thatOtherFilters);
            others = thisOtherFilters.equals(thatOtherFilters);
        }

        return others && malls;
    }

    public String getSortBy() {
        return sortBy;
    }

    /**
     * Returns the mall names trimmed, or null rather than an empty array when there is no mall
     * part.
     */
    public String[] getMallFilters() {
        LinkedHashMap<String, List<String>> thisMap = parseFilter(filterBy);

        List<String> malls = thisMap.get(KEY_FILTER_MALL);
        if (malls != null && !malls.isEmpty()) {
            String[] array = new String[malls.size()];
            for (int i = 0; i < malls.size(); i++) {
                array[i] = malls.get(i).trim();
            }
            return array;
        }
        return null;
    }

    /**
     * True only when "Bonus STAR$" is an exact, case-sensitive entry of the others part; text with
     * no semicolon parses as malls, so it never counts.
     */
    public boolean hasBonusStarFilter() {
        LinkedHashMap<String, List<String>> thisMap = parseFilter(filterBy);
        List<String> others = thisMap.get(KEY_FILTER_OTHER);
        return others != null && !others.isEmpty() && others.contains("Bonus STAR$");
    }

    /**
     * Applies the same check to the exact entry "Stamp Cards".
     */
    public boolean hasStampCardFilter() {
        LinkedHashMap<String, List<String>> thisMap = parseFilter(filterBy);
        List<String> others = thisMap.get(KEY_FILTER_OTHER);
        return others != null && !others.isEmpty() && others.contains("Stamp Cards");
    }
}
