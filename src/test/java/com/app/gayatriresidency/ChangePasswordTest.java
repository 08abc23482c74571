/*
 * Drives the change-password screen through AppDriver as the resident. Each case is checked by its
 * toast and then by signing in again with the old and the new password. changeScreen and change
 * build each case. The third test walks the admin's list and statement screens through their
 * options menu.
 */
package com.app.gayatriresidency;

import static com.app.gayatriresidency.AppDriver.ADMIN;
import static com.app.gayatriresidency.AppDriver.ADMIN_PASSWORD;
import static com.app.gayatriresidency.AppDriver.RESIDENT;
import static com.app.gayatriresidency.AppDriver.RESIDENT_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.app.gayatriresidency.fragments.ChangePasswordFragment;
import com.app.gayatriresidency.fragments.DashboardFragment;
import com.app.gayatriresidency.fragments.SignInFragment;
import com.app.gayatriresidency.utils.ApplicationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the password, and the options menu of the list and bill screens. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    static AppDriver changeScreen() {
        // The dashboard and the change screen both use the id btn_change_password; after the tap
        // only the change screen's view is in the activity.
        return AppDriver.start().signIn(RESIDENT, RESIDENT_PASSWORD).tap(R.id.btn_change_password);
    }

    static AppDriver change(AppDriver app, String current, String fresh, String confirm) {
        // Fills the three fields and taps submit; tap settles, so the toast and screen can be read
        // right after.
        return app.type(R.id.et_current_password, current).type(R.id.et_new_password, fresh)
                .type(R.id.et_confirm_password, confirm).tap(R.id.btn_change_password);
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        AppDriver app = change(changeScreen(), RESIDENT_PASSWORD, "fresh-pass", "fresh-pass");

        assertEquals("Password Successfully Modified", app.toast());
        assertTrue(app.screen() instanceof SignInFragment);
        // After a successful change the app signs out and forgets the stored email. The old
        // password must then fail, and only the new one reaches the dashboard.
        assertEquals("", ApplicationPreferences.getUserEmail(app.activity));
        app.signIn(RESIDENT, RESIDENT_PASSWORD);
        assertTrue(app.screen() instanceof SignInFragment);
        app.signIn(RESIDENT, "fresh-pass");
        assertTrue(app.screen() instanceof DashboardFragment);
    }

    @Test
    public void inputChecksAndAWrongCurrentPasswordKeepTheOldOne() {
        AppDriver app = changeScreen();
        // Each row is current, new, confirm and expected toast. The rows run in order on the same
        // screen, and none may leave it.
        String[][] cases = {
                {"", "fresh-pass", "fresh-pass", "Enter Current Password"},
                {RESIDENT_PASSWORD, "", "", "Enter New Password"},
                {RESIDENT_PASSWORD, RESIDENT_PASSWORD, RESIDENT_PASSWORD,
                        "New password and current password are the same. Please enter a different new password"},
                {RESIDENT_PASSWORD, "fresh-pass", "other-pass", "New & Confirm Passwords are not matching"},
                {"not-my-password", "fresh-pass", "fresh-pass", "Enter valid Current Password"},
        };
        for (String[] c : cases) {
            change(app, c[0], c[1], c[2]);
            assertEquals(c[3], app.toast());
            assertTrue(app.screen() instanceof ChangePasswordFragment);
        }
        // The button must be enabled again after the rejected attempts.
        assertTrue(app.view(R.id.btn_change_password).isEnabled());
        // Going back, logging out and signing in with the old password shows that no case changed
        // it.
        app.back().tap(R.id.btn_logout).signIn(RESIDENT, RESIDENT_PASSWORD);
        assertTrue(app.screen() instanceof DashboardFragment);
    }

    @Test
    public void listAndBillScreensAnswerTheOptionsMenu() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD);
        // Each of these buttons opens a screen with the same three-item options menu.
        for (int screen : new int[]{R.id.btn_show_apartment_details, R.id.btn_tanker_details, R.id.btn_generate_stmt}) {
            app.tap(screen);
            Menu menu = shadowOf(app.activity).getOptionsMenu();
            assertEquals("Profile", menu.findItem(R.id.myProfile).getTitle().toString());
            int[] items = {R.id.myProfile, R.id.my_properties, R.id.logout};
            String[] toasts = {"Profile", "Properties", "Logout"};
            for (int i = 0; i < items.length; i++) {
                // Only dispatches the item; settle runs anything its handler posted before the
                // toast is read.
                shadowOf(app.activity).clickMenuItem(items[i]);
                app.settle();
                assertEquals(toasts[i], app.toast());
            }
            // Back returns to the dashboard for the next button.
            app.back();
        }
    }
}
