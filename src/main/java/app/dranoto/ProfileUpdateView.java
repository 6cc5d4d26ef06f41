/*
 * Presenter contract with one action, submitting a password change request, plus inherited
 * ViewCallback methods.
 */
package app.dranoto;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.profile.model.PasswordChangeRequest;

public interface ProfileUpdateView extends ViewCallback {

    void submitProfile(PasswordChangeRequest passwordChangeRequest);

}
