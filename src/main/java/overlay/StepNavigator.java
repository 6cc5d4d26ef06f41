/*
 * Steps forward through a list of OverlayItems and reports each newly chosen index and item to a
 * single listener.
 */
package overlay;

import java.util.ArrayList;
import java.util.List;

public class StepNavigator {
    private OnStepListener listener;
    private int index = 0;
    private List<OverlayItem> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public boolean hasNext() {
        // With 3 items, index 1 gives 2 <= 2, which is true, and index 2 gives 3 <= 2, which is
        // false. An empty list always gives false.
        return index + 1 <= this.size() - 1;
    }

    public void next() {
        if (hasNext())
            moveTo(index + 1);
    }

    public void setListener(OnStepListener listener) {
        this.listener = listener;
    }

    public void setItems(List<OverlayItem> items) {
        this.items = items;
    }

    /**
     * There is no bounds check, so an index outside the list makes items.get throw. A listener
     * must be set before any move.
     */
    public void moveTo(int index) {
        this.index = index;
        listener.onStepChanged(index, items.get(index));
    }

    public interface OnStepListener {
        void onStepChanged(int stepIndex, OverlayItem item);
    }
}
