/*
 * Robolectric tests that drive the app through AppDriver from a fresh start. They check that the
 * start lands on the sign-in fragment and that the admin's credentials open the dashboard and fill
 * ApplicationPreferences. They also check that a wrong password or an empty field keeps the
 * sign-in fragment up with a toast.
 */
package com.app.gayatriresidency;

import static com.app.gayatriresidency.AppDriver.ADMIN;
import static com.app.gayatriresidency.AppDriver.ADMIN_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.gayatriresidency.fragments.DashboardFragment;
import com.app.gayatriresidency.fragments.SignInFragment;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start shows the sign-in screen, and signing in opens the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void startShowsTheSignInScreen() {
        AppDriver app = AppDriver.start();

        assertTrue(app.screen() instanceof SignInFragment);
        // The start screen offers signing in but not the sign-up form; the button that exists in
        // the layout must not be shown.
        assertTrue(app.view(R.id.btn_signin).isShown());
        assertFalse(app.view(R.id.btn_signup).isShown());
    }

    @Test
    public void adminSignsInAndReachesTheDashboard() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD);

        assertTrue(app.screen() instanceof DashboardFragment);
        // The stored user id must be the uid of the account Firebase just signed in, not any
        // earlier one.
        assertEquals(FirebaseAuth.getInstance().getUid(), ApplicationPreferences.getUserId(app.activity));
        assertEquals(ADMIN, ApplicationPreferences.getUserEmail(app.activity));
        assertEquals(ADMIN_PASSWORD, ApplicationPreferences.getUserPassword(app.activity));
        // The password must still come back through getUserPassword, yet no value in the "key"
        // preferences file may equal it; containsValue compares with equals, so only a plain copy
        // fails this.
        assertFalse("no password in the preferences file",
                app.activity.getSharedPreferences("key", 0).getAll().containsValue(ADMIN_PASSWORD));
        assertTrue(ApplicationPreferences.getIsPrimaryAdmin(app.activity));
        assertEquals("Owner", ApplicationPreferences.getIsOwner(app.activity));
        // Reaching the dashboard must leave no dialog open.
        assertNull(app.dialog());
    }

    @Test
    public void wrongPasswordAndEmptyFieldStayOnSignIn() {
        AppDriver app = AppDriver.start().signIn(ADMIN, "wrong-password");
        assertTrue(app.screen() instanceof SignInFragment);
        // Only the fixed prefix of the failure toast is checked; the text after it is not pinned
        // down.
        assertTrue(app.toast().startsWith("Authentication failed. "));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The same driver is reused after the failed attempt, and an empty password must give its
        // own toast rather than the authentication failure.
        app.signIn(ADMIN, "");
        assertTrue(app.screen() instanceof SignInFragment);
        assertEquals("Enter Email and Password", app.toast());
    }
}
