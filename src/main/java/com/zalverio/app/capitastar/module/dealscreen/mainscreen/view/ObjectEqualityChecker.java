/*
 * Supplies DealScreenFragment's deal-list diff with its item comparison: two items count as the
 * same when equals holds.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import util.common.DiffCallback;

class ObjectEqualityChecker implements DiffCallback.ItemComparator {
    final DealScreenFragment fragment;

    ObjectEqualityChecker(DealScreenFragment dealScreenFragment) {
        this.fragment = dealScreenFragment;
    }

    @Override
    public boolean isSameItem(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
