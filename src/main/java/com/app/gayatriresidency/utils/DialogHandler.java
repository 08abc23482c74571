/*
 * Shows a confirm dialog built on the custom_dialog layout from Utilities.getDialog. Confirm
 * stores both callbacks in the instance fields, fills in the message and optional title, hides
 * each button whose label is empty, and wires each visible button to dismiss the dialog and then
 * run its callback. The click handlers read the fields only when clicked, so a later Confirm on
 * the same instance replaces the callbacks of a dialog that is still open.
 */
package com.app.gayatriresidency.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.app.gayatriresidency.R;

public class DialogHandler {

    public Dialog dialogView;

    public Runnable ans_true = null;
    public Runnable ans_false = null;

    /**
     * title, okButton and cancelButton must not be null, since their length is read. Returns true
     * as soon as the dialog is shown, before the user answers; the answer arrives only through the
     * callbacks.
     */
    public boolean Confirm(
            Activity activity,
            String title,
            String message,
            String okButton,
            String cancelButton,
            Runnable running_true,
            Runnable running_false
    ) {

        ans_true = running_true;
        ans_false = running_false;

        dialogView = Utilities.getDialog(activity);

        ((TextView) dialogView.findViewById(R.id.lblHeader)).setText(message);

        if (title.length() > 0) {

            dialogView.findViewById(R.id.lblTitle).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.lblTitle)).setText(title);
        }

        // With both labels empty the whole options row is hidden, and because the dialog is not
        // cancelable only a dismiss on dialogView closes it.
        if (okButton.length() == 0 && cancelButton.length() == 0) {
            dialogView.findViewById(R.id.ll_options).setVisibility(View.GONE);
        }

        if (okButton.length() == 0) {
            dialogView.findViewById(R.id.lblOK).setVisibility(View.GONE);
        } else {

            ((TextView) dialogView.findViewById(R.id.lblOK)).setText(okButton);

            dialogView.findViewById(R.id.lblOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogView.dismiss();
                    ans_true.run();
                }
            });
        }

        if (cancelButton.length() == 0) {
            dialogView.findViewById(R.id.lblCancel).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.lblCancel).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.lblCancel)).setText(cancelButton);

            dialogView.findViewById(R.id.lblCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogView.dismiss();
                    ans_false.run();
                }
            });
        }

        // A failure to show is ignored, and true is still returned.
        try {

            dialogView.show();

        } catch (Exception e) {

        }

        return true;
    }

}
