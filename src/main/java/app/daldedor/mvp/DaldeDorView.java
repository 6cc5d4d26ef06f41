package app.daldedor.mvp;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsDialogFragment;

import app.ui.base.ViewCallback;

/**
 * Card operations for the card screen. removeCard reports its outcome through the given callback.
 */
public interface DaldeDorView extends ViewCallback {
	void setPrimaryCard(StarPayCardModel card);

	void removeCard(StarPayCardModel card, CardDetailsDialogFragment.RemoveCardCallback callBack);
}
