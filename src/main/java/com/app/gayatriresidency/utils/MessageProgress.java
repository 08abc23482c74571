/*
 * Keeps one app-wide full-screen loading overlay in static fields, shared by every activity. Both
 * methods post their work with runOnUiThread, which runs it at once when already on the UI thread
 * and queues it otherwise. startLoading either builds and shows a new non-cancelable overlay or,
 * if one is showing, only relabels it through the stored lblTitle. endLoading dismisses it and
 * clears both fields so that the next start builds it afresh. An end without a start only sets
 * already-null fields to null.
 */
package com.app.gayatriresidency.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.gayatriresidency.R;

public class MessageProgress {

    static Dialog dialog;
    static TextView lblTitle;
    static String title = "Loading ...";

    /**
     * If the overlay is already showing, only its text changes, so repeated calls never stack
     * dialogs. An empty loadingText shows "Loading ...". loadingText must not be null.
     */
    public static Dialog startLoading(final Activity thisActivity, final String loadingText) {
        thisActivity.runOnUiThread(new Runnable() {
            public void run() {

                if (dialog != null && dialog.isShowing()) {

                    if (loadingText.equals("")) {
                        lblTitle.setText(title);
                    } else {
                        lblTitle.setText(loadingText);
                    }

                } else {

                    // A new Dialog is tied to thisActivity; an earlier one that is not showing is
                    // simply replaced.
                    dialog = new Dialog(thisActivity, R.style.Theme_BooldDonor);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);

                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    // The transparent drawable is recoloured with R.color.black_trans1, which
                    // fills the whole window behind the content.
                    colorDrawable.setColor(Utilities.getColor(thisActivity, R.color.black_trans1));
                    dialog.getWindow().setBackgroundDrawable(colorDrawable);

                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

                    // The window is stretched to the full screen, so the overlay covers the whole
                    // activity.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.CENTER;

                    View view = LayoutInflater.from(thisActivity).inflate(R.layout.dialog_message_progress_loading, null);

                    // Kept in a static field so a later startLoading can change the text without
                    // rebuilding the dialog.
                    lblTitle = view.findViewById(R.id.lblTitle);

                    if (loadingText.equals("")) {
                        lblTitle.setText(title);
                    } else {
                        lblTitle.setText(loadingText);
                    }

                    dialog.setContentView(view);

                    // Consume every key event so the loader can't be dismissed by the user
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                            return true;
                        }
                    });

                    if (dialog != null) {
                        // A destroyed activity is skipped, but the unshown dialog stays in the
                        // static field until endLoading.
                        if (!thisActivity.isDestroyed()) {
                            try {
                                dialog.show();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // Called from the UI thread, this returns the overlay just built or relabelled. Called
        // from another thread, the posted work may not have run yet, so the result can be the
        // previous dialog or null.
        return dialog;
    }

    /**
     * Dismisses the current overlay whichever activity started it, then lets go of it so that its
     * activity can be collected.
     */
    public static void endLoading(final Activity thisActivity) {

        thisActivity.runOnUiThread(new Runnable() {

            public void run() {

                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Cleared even when the dialog was not showing, such as one skipped for a
                    // destroyed activity, so the next start builds a new one.
                    dialog = null;
                    lblTitle = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
