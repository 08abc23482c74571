/*
 * Exercises the shared helpers outside any screen flow: generated view bindings, the
 * MessageProgress loading overlay, DialogHandler.Confirm, ApplicationPreferences and
 * Utilities.showAlert. Each test starts the app through AppDriver to get an activity, then calls
 * the helper directly. Results are read from the returned dialog, the handler's dialogView or
 * ShadowDialog.
 */
package com.app.gayatriresidency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.gayatriresidency.databinding.DashboardFragmentBinding;
import com.app.gayatriresidency.databinding.DialogMessageProgressLoadingBinding;
import com.app.gayatriresidency.databinding.FragmentAddUserDataBinding;
import com.app.gayatriresidency.databinding.FragmentAddWaterTankerBinding;
import com.app.gayatriresidency.databinding.FragmentGenerateStatementBinding;
import com.app.gayatriresidency.databinding.FragmentMaintainanceBinding;
import com.app.gayatriresidency.databinding.InflateFrameTitleBinding;
import com.app.gayatriresidency.databinding.InflateGenerateStatementBinding;
import com.app.gayatriresidency.databinding.InflateUserItemBinding;
import com.app.gayatriresidency.databinding.SigninFragmentBinding;
import com.app.gayatriresidency.databinding.SignupFragmentBinding;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.DialogHandler;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The view bindings, the loading overlay, the confirm dialog and the alert. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void everyBindingInflatesItsLayout() {
        // Any started activity's inflater will do; only the layouts are under test.
        LayoutInflater inflater = LayoutInflater.from(AppDriver.start().activity);

        // A non-null field proves the layout has a view with that id. The nested ones, such as
        // inflateHeader.txtBack, check included layouts too.
        assertNotNull(SigninFragmentBinding.inflate(inflater).btnSignin);
        assertNotNull(SignupFragmentBinding.inflate(inflater).rbTenent);
        assertNotNull(DashboardFragmentBinding.inflate(inflater).btnTankerDetails);
        assertNotNull(DialogMessageProgressLoadingBinding.inflate(inflater).prgLoading);
        assertNotNull(FragmentAddUserDataBinding.inflate(inflater).meter9);
        assertNotNull(FragmentAddWaterTankerBinding.inflate(inflater).inflateHeader.txtBack);
        assertNotNull(FragmentGenerateStatementBinding.inflate(inflater).inflateHeader.lblTitle);
        assertNotNull(FragmentMaintainanceBinding.inflate(inflater).webView);
        assertNotNull(InflateFrameTitleBinding.inflate(inflater).lblTitle);
        assertNotNull(InflateGenerateStatementBinding.inflate(inflater).llWaterMeterNo);
        assertNotNull(InflateUserItemBinding.inflate(inflater).llFlat);
    }

    @Test
    public void loadingOverlayShowsOnceAndCloses() {
        AppDriver app = AppDriver.start();
        // An empty message falls back to "Loading ...".
        Dialog overlay = MessageProgress.startLoading(app.activity, "");
        assertTrue(overlay.isShowing());
        assertEquals("Loading ...", ((TextView) overlay.findViewById(R.id.lblTitle)).getText().toString());

        // A second start while the overlay shows returns the same dialog and only swaps its text.
        assertSame(overlay, MessageProgress.startLoading(app.activity, "Saving"));
        assertEquals("Saving", ((TextView) overlay.findViewById(R.id.lblTitle)).getText().toString());

        MessageProgress.endLoading(app.activity);
        // endLoading hides the same dialog that startLoading returned.
        assertFalse(overlay.isShowing());
    }

    @Test
    public void confirmDialogRunsTheChosenAnswer() {
        AppDriver app = AppDriver.start();
        List<String> answers = new ArrayList<>();
        // dialogView holds the dialog of the latest Confirm call.
        DialogHandler handler = new DialogHandler();
        handler.Confirm(app.activity, "Delete", "Sure?", "Yes", "No",
                () -> answers.add("yes"), () -> answers.add("no"));
        assertEquals("Delete", ((TextView) handler.dialogView.findViewById(R.id.lblTitle)).getText().toString());
        // Tapping cancel runs the no callback and closes the dialog, so answers then holds "no".
        handler.dialogView.findViewById(R.id.lblCancel).performClick();
        assertFalse(handler.dialogView.isShowing());

        // Empty title and empty cancel text hide those views; a null no callback is passed while
        // cancel is hidden.
        handler.Confirm(app.activity, "", "Sure?", "Yes", "", () -> answers.add("yes"), null);
        assertEquals(View.GONE, handler.dialogView.findViewById(R.id.lblTitle).getVisibility());
        assertEquals(View.GONE, handler.dialogView.findViewById(R.id.lblCancel).getVisibility());
        handler.dialogView.findViewById(R.id.lblOK).performClick();
        // The list records the order: cancel from the first dialog, then OK from the second.
        assertEquals(List.of("no", "yes"), answers);

        handler.Confirm(app.activity, "", "Wait", "", "", null, null);
        // With both button texts empty, the whole options row is hidden.
        assertEquals(View.GONE, handler.dialogView.findViewById(R.id.ll_options).getVisibility());
    }

    @Test
    public void preferencesKeepEachSettingUnderItsOwnKey() {
        AppDriver app = AppDriver.start();
        // All four values are written before any is read back, so a key shared by two setters
        // would show as a wrong value.
        ApplicationPreferences.setAge(app.activity, "42");
        ApplicationPreferences.setTotalPause(app.activity, "7");
        ApplicationPreferences.setDeviceID(app.activity, "device-1");
        ApplicationPreferences.setDeviceRegID(app.activity, "registration-1");

        assertEquals("42", ApplicationPreferences.getAge(app.activity));
        assertEquals("7", ApplicationPreferences.getTotalPause(app.activity));
        assertEquals("device-1", ApplicationPreferences.getDeviceID(app.activity));
        assertEquals("registration-1", ApplicationPreferences.getDeviceRegID(app.activity));
    }

    @Test
    public void alertShowsItsTextUntilOk() {
        AppDriver app = AppDriver.start();
        Utilities.showAlert(app.activity, "Saved");
        // The alert text sits in lblHeader, which is what AppDriver.dialog reads.
        assertEquals("Saved", app.dialog());
        // An alert offers OK only.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.lblCancel).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.lblOK).performClick();
        // OK closes the alert.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
