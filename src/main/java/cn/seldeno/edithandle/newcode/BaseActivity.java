/*
 * Base activity that owns one lazily created, non-cancelable progress dialog; showLoading and
 * hideLoading may be called repeatedly.
 */
package cn.seldeno.edithandle.newcode;

import android.app.Activity;
import android.app.ProgressDialog;

public class BaseActivity extends Activity {
    private ProgressDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Because it is not cancelable, only hideLoading closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Returns quietly when nothing was ever shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
