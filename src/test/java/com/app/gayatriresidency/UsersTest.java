/*
 * Tests the users list and the sign-up form that an admin uses to add residents. rowText is also
 * used by the tanker and water bill tests to read one TextView inside one row of a list built as
 * child views of a LinearLayout. fillSignUp fills every field of the form and leaves the owner or
 * tenant choice to the caller. The main test adds a user, checks the stored record, then logs out
 * and signs in as that user.
 */
package com.app.gayatriresidency;

import static com.app.gayatriresidency.AppDriver.ADMIN;
import static com.app.gayatriresidency.AppDriver.ADMIN_PASSWORD;
import static com.app.gayatriresidency.AppDriver.RESIDENT;
import static com.app.gayatriresidency.AppDriver.RESIDENT_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.gayatriresidency.fragments.DashboardFragment;
import com.app.gayatriresidency.fragments.SignUpFragment;
import com.app.gayatriresidency.fragments.UsersListFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The users list and adding a user. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    static String rowText(LinearLayout rows, int row, int id) {
        // A row index beyond the child count or an id missing from the row ends in a
        // NullPointerException, and a non-TextView id in a ClassCastException.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void usersListShowsEveryUserByFlatWithMailAndDial() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_show_apartment_details);

        LinearLayout rows = app.view(R.id.ll_statements);
        // The title count matches the rows: the resident in A-101 comes first and the admin,
        // labelled ADMIN in the flat column, comes last.
        assertEquals("Users (2)", app.text(R.id.lblTitle));
        assertEquals(2, rows.getChildCount());
        assertEquals("A-101", rowText(rows, 0, R.id.lblFlatNo));
        assertEquals("Ravi Kumar", rowText(rows, 0, R.id.lblName));
        assertEquals("ADMIN", rowText(rows, 1, R.id.lblFlatNo));
        assertTrue(app.view(R.id.rlAdd).isShown());

        // Tapping the email opens a chooser that wraps a mailto intent; getNextStartedActivity
        // takes that intent off the queue, so the call below sees the dial intent.
        rows.getChildAt(0).findViewById(R.id.lblEmail).performClick();
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + RESIDENT, mail.getDataString());

        rows.getChildAt(0).findViewById(R.id.lblPhone).performClick();
        Intent dial = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the phone opens the dialer with the resident's number as a tel: URI.
        assertEquals("tel:9000000002", dial.getDataString());
    }

    @Test
    public void residentSeesNoAddNew() {
        AppDriver app = AppDriver.start().signIn(RESIDENT, RESIDENT_PASSWORD).tap(R.id.btn_show_apartment_details);

        assertEquals(View.GONE, app.view(R.id.rlAdd).getVisibility());
        assertEquals("Users (2)", app.text(R.id.lblTitle));
    }

    static AppDriver fillSignUp(AppDriver app, String password, String confirm) {
        // The email is typed with capitals, while the query and the later sign-in use it in lower
        // case, so the form is expected to store it lower-cased.
        return app.type(R.id.et_first_name, "Asha").type(R.id.et_last_name, "Rao")
                .type(R.id.et_flat_no, "A-102").type(R.id.et_mobile_number, "9000000003")
                .type(R.id.et_email, "Asha@Example.com").type(R.id.et_password, password)
                .type(R.id.et_confirm_password, confirm);
    }

    @Test
    public void adminAddsAUserWhoCanThenSignIn() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_add_user).tap(R.id.rlAdd);
        assertTrue(app.screen() instanceof SignUpFragment);

        fillSignUp(app, "asha1234", "asha1234").tap(R.id.rbOwner).tap(R.id.btn_signup);

        assertTrue(app.screen() instanceof DashboardFragment);
        // After creating the account, the admin must still be the signed-in user.
        assertEquals(ADMIN, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Map<String, Object> user = null;
        // Keeps the last matching user; with no match, user stays null and the next line throws.
        for (QueryDocumentSnapshot document : FirebaseFirestore.getInstance().collection("Users")
                .whereEqualTo("email", "asha@example.com").get().getResult()) {
            user = document.getData();
        }
        assertEquals("A-102", user.get("flat_no"));
        assertEquals("Owner", user.get("is_owner"));
        // is_admin is stored as a boolean false, not as a string.
        assertEquals(false, user.get("is_admin"));
        assertEquals("9000000003", user.get("mobile_number"));

        app.tap(R.id.btn_show_apartment_details);
        assertEquals("Users (3)", app.text(R.id.lblTitle));
        // Back to the dashboard, log out, then sign in with the new account's lower-cased email.
        app.back().tap(R.id.btn_logout).signIn("asha@example.com", "asha1234");
        assertTrue(app.screen() instanceof DashboardFragment);
        // The stored uid field must be the uid Firebase gives the new account.
        assertEquals(user.get("uid"), FirebaseAuth.getInstance().getUid());
    }

    @Test
    public void signUpRefusesAnIncompleteForm() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_add_user).tap(R.id.rlAdd);

        // Emptying a single field after a full fill is enough to be refused.
        fillSignUp(app, "asha1234", "asha1234").type(R.id.et_last_name, "").tap(R.id.btn_signup);
        assertEquals("Enter all fields", app.toast());
        // A tenant is chosen here, so the refusal can come only from the differing passwords.
        fillSignUp(app, "asha1234", "asha9999").tap(R.id.rbTenent).tap(R.id.btn_signup);
        assertEquals("Passwords do not match", app.toast());

        // A fresh driver gives a form with no radio button checked, since rbTenent was tapped on
        // the previous one.
        app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_add_user).tap(R.id.rlAdd);
        fillSignUp(app, "asha1234", "asha1234").tap(R.id.btn_signup);
        // All fields valid but neither Owner nor Tenant chosen: refused, and the sign-up screen
        // stays.
        assertEquals("Select Owner -or- Tenent", app.toast());
        assertTrue(app.screen() instanceof SignUpFragment);
    }
}
