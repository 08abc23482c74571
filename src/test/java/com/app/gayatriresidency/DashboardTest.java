/*
 * Checks the dashboard's routing, the resident view, logout and a sheet screen end to end through
 * AppDriver, using the seeded admin and resident accounts.
 */
package com.app.gayatriresidency;

import static com.app.gayatriresidency.AppDriver.ADMIN;
import static com.app.gayatriresidency.AppDriver.ADMIN_PASSWORD;
import static com.app.gayatriresidency.AppDriver.RESIDENT;
import static com.app.gayatriresidency.AppDriver.RESIDENT_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.app.gayatriresidency.fragments.AddUserDataFragment;
import com.app.gayatriresidency.fragments.ChangePasswordFragment;
import com.app.gayatriresidency.fragments.DashboardFragment;
import com.app.gayatriresidency.fragments.GenerateStmtFragment;
import com.app.gayatriresidency.fragments.MaintainanceFragment;
import com.app.gayatriresidency.fragments.SignInFragment;
import com.app.gayatriresidency.fragments.UsersListFragment;
import com.app.gayatriresidency.fragments.WaterTankersListFragment;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's buttons, logout and the sheet screens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void asAdminEveryButtonOpensItsScreen() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD);
        // buttons and screens are parallel arrays: tapping buttons[i] must put screens[i] in
        // frmRoot. For example, the first two both open UsersListFragment.
        int[] buttons = {R.id.btn_show_apartment_details, R.id.btn_add_user, R.id.btn_add_user_data,
                R.id.btn_generate_stmt, R.id.btn_tanker_details, R.id.btn_change_password,
                R.id.btn_maintainance_details, R.id.btn_bill_details};
        Class<?>[] screens = {UsersListFragment.class, UsersListFragment.class, AddUserDataFragment.class,
                GenerateStmtFragment.class, WaterTankersListFragment.class, ChangePasswordFragment.class,
                MaintainanceFragment.class, MaintainanceFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            app.tap(buttons[i]);
            assertEquals(screens[i], app.screen().getClass());
            // Back after each screen must land on the dashboard again, so each screen may pop only
            // its own entry.
            app.back();
            assertTrue(app.screen() instanceof DashboardFragment);
        }
    }

    @Test
    public void asResidentTheAdminButtonsAreGone() {
        AppDriver app = AppDriver.start().signIn(RESIDENT, RESIDENT_PASSWORD);

        // view still finds GONE buttons, since it fails only when the id is absent.
        assertEquals(View.GONE, app.view(R.id.btn_add_user).getVisibility());
        assertEquals(View.GONE, app.view(R.id.btn_add_user_data).getVisibility());
        assertTrue(app.view(R.id.btn_generate_stmt).isShown());
        // lblDetails shows the stored email followed by the role, so contains is used rather than
        // equals.
        assertTrue(app.text(R.id.lblDetails).contains(RESIDENT));
    }

    @Test
    public void logoutReturnsToSignInAndForgetsTheUser() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_logout);

        assertTrue(app.screen() instanceof SignInFragment);
        // Logout restarts MainActivity, so the new activity's back stack is empty and sign-in is
        // its first fragment.
        assertEquals(0, app.activity.getFragmentManager().getBackStackEntryCount());
        // Firebase must report no signed-in user, and the stored email must read back empty.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", ApplicationPreferences.getUserEmail(app.activity));
    }

    @Test
    public void sheetButtonLoadsItsAddress() {
        AppDriver app = AppDriver.start().signIn(RESIDENT, RESIDENT_PASSWORD).tap(R.id.btn_bill_details);

        WebView webView = app.view(R.id.webView);
        // The WebView must load exactly the string behind R.string.bills_sheet.
        assertEquals(app.activity.getString(R.string.bills_sheet), shadowOf(webView).getLastLoadedUrl());
    }
}
