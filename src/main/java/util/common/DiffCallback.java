/*
 * Adapts two lists to DiffUtil: sizes treat a null list as empty, identity goes to an optional
 * ItemComparator, and contents are compared with equals.
 */
package util.common;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {

  private List newList;
  private List oldList;
  private ItemComparator itemComparator;

  public DiffCallback(List oldList, List newList) {
    this.oldList = oldList;
    this.newList = newList;
  }

  public void setItemComparator(ItemComparator itemComparator) {
    this.itemComparator = itemComparator;
  }

  @Override
  public int getOldListSize() {
    return this.oldList != null ? this.oldList.size() : 0;
  }

  @Override
  public int getNewListSize() {
    return this.newList != null ? this.newList.size() : 0;
  }

  @Override
  public boolean areItemsTheSame(int oldPosition, int newPosition) {
    // Without a comparator no pair counts as the same item, so DiffUtil reports every old row
    // removed and every new row inserted.
    if (this.itemComparator != null) {
      return this.itemComparator
          .isSameItem(this.oldList.get(oldPosition), this.newList.get(newPosition));
    }
    return false;
  }

  @Override
  public boolean areContentsTheSame(int oldPosition, int newPosition) {
    // DiffUtil asks this only for pairs that areItemsTheSame accepted, which requires a
    // comparator.
    return this.oldList.get(oldPosition).equals(this.newList.get(newPosition));
  }

  public interface ItemComparator {
    boolean isSameItem(Object oldItem, Object newItem);
  }
}
