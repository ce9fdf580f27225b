/*
 * Acts as a dialog implemented as an activity, drawing a CustomAlertDialogController's content
 * into the activity's own window. onCreate creates the controller and an empty alertParams. A
 * subclass fills alertParams and then calls applyAlertParams, which only works after
 * super.onCreate has run. Key events go to the controller first and reach the activity only if it
 * does not consume them.
 */
package com.calletro.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calletro.util.ui.CustomAlertDialogController;

/*
 * CustomDialogActivity - abstract activity which can be used instead of
 * Dialog/AlertDialog.
 */

abstract public class CustomDialogActivity extends Activity implements
        DialogInterface {

    private CustomAlertDialogController alertController;

    protected CustomAlertDialogController.AlertParams alertParams;

    /**
     * Copies the subclass's settings into the controller and builds the window content; both
     * fields are null until onCreate runs, so call this from onCreate after super.onCreate.
     */
    protected void applyAlertParams() {
        alertParams.apply(alertController);
        alertController.installContent();
    }

    public void cancel() {
        finish();
    }

    public void dismiss() {
        // The isFinishing check keeps repeated dismiss calls from calling finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertController = new CustomAlertDialogController(this, this, getWindow());
        alertParams = new CustomAlertDialogController.AlertParams(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means the controller consumed the key, so the activity's default handling,
        // such as Back closing it, is skipped.
        if (alertController.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
