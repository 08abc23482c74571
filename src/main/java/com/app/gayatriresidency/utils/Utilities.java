/*
 * Static helpers shared by the app's screens: hiding the soft keyboard, tagged logging switched on
 * and off by ApplicationPreferences.getLog, replacing the current activity, version-aware colour
 * lookup, and building the non-cancelable custom_dialog that showAlert and DialogHandler fill in.
 * The only state written here is the cached Resources used for the log tag.
 */
package com.app.gayatriresidency.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.gayatriresidency.R;

public class Utilities {

    static public Activity thisActivity;
    static Resources res;

    static public void hideSoftKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to pass, so nothing is hidden.
        if (activity.getCurrentFocus() != null) {

            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }

    public static void logI(String message) {

        try {

            // If the application context cannot be read, res keeps its previous value; while it is
            // still null, the Log call below throws and the fixed fallback tag is used instead.
            res = BloodDonorApplication.getContext().getResources();

        } catch (Exception e) {

        }

        if (message == null) {
            message = "";
        }

        if (ApplicationPreferences.getLog(BloodDonorApplication.getContext())) {

            try {
                Log.i(res.getString(R.string.app_name), message);
            } catch (Exception e) {

                Log.i("Maple Court", message);
            }
        }
    }

    public static void logE(String message) {

        try {

            res = BloodDonorApplication.getContext().getResources();

        } catch (Exception e) {

        }

        if (message == null) {
            message = "";
        }

        if (ApplicationPreferences.getLog(BloodDonorApplication.getContext())) {

            try {
                Log.e(res.getString(R.string.app_name), message);
            } catch (Exception e) {

                Log.e("Maple Court", message);
            }
        }
    }

    public static void showActivity(Activity cont, Class<?> newClass) {

        Intent intent = new Intent(cont, newClass);
        cont.startActivity(intent);
        // Finishing the caller removes it from the back stack, so Back from the new screen does
        // not return to it.
        cont.finish();
    }

    public static final int getColor(Context context, int id) {
        // On API 23 and later, ContextCompat resolves the colour with the context's theme; older
        // versions use the Resources call without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    public static Dialog getDialog(Context context) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back and outside taps do not close it and callers must dismiss it
        // from a button handler. The content view is set here so callers can find lblHeader, lblOK
        // and the other views straight away.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        return dialog;
    }

    public static void showAlert(final Context context, final String text) {

        try {

            final Dialog dialog = Utilities.getDialog(context);

            ((TextView) dialog.findViewById(R.id.lblHeader)).setText(text);

            dialog.findViewById(R.id.lblOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        } catch (Exception e) {

            // Failures are logged through logE rather than thrown to the caller.
            e.printStackTrace();
            logE("Utilities showAlert : " + e.getLocalizedMessage());
        }
    }
}
