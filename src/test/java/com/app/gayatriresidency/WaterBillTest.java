/*
 * Tests meter reading entry, the monthly water bill and its CSV export. Readings live in
 * WaterConsumptionByFlat documents, each with a "uid" field holding the flat number and, per year
 * string, a map from 1-based month string to "reading,dd-MM-yyyy". readingScreen seeds last
 * month's reading of 1250 for A-101 and opens the add reading screen as admin, and meter sets the
 * nine digit wheels. readings reads a flat's year map back. bill opens the statement screen, picks
 * November 2026 and a flat, and generates it.
 */
package com.app.gayatriresidency;

import static com.app.gayatriresidency.AppDriver.ADMIN;
import static com.app.gayatriresidency.AppDriver.ADMIN_PASSWORD;
import static com.app.gayatriresidency.AppDriver.RESIDENT;
import static com.app.gayatriresidency.AppDriver.RESIDENT_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.app.gayatriresidency.fragments.AddUserDataFragment;
import com.app.gayatriresidency.fragments.DashboardFragment;
import com.app.gayatriresidency.fragments.GenerateStmtFragment;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Meter readings, the water bill and its CSV export. */
@RunWith(RobolectricTestRunner.class)
public class WaterBillTest {

    static final Calendar NOW = Calendar.getInstance();
    static final String YEAR = "" + NOW.get(Calendar.YEAR);
    static final Calendar LAST_MONTH = Calendar.getInstance();

    static {
        // In January this moves to December of the previous year, so LAST_MONTH_YEAR differs from
        // YEAR and LAST_MONTH_KEY is "12".
        LAST_MONTH.add(Calendar.MONTH, -1);
    }

    /** The year and key under which the reading screen looks for last month's reading. */
    static final String LAST_MONTH_YEAR = "" + LAST_MONTH.get(Calendar.YEAR);
    static final String LAST_MONTH_KEY = "" + (LAST_MONTH.get(Calendar.MONTH) + 1);

    /** The readings of a flat in a year. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> readings(String flat, String yearKey) {
        // The year map comes from the first document whose uid is the flat; a missing year gives
        // an empty map, so callers get 0 from size() and null from get() instead of a
        // NullPointerException.
        for (QueryDocumentSnapshot document : FirebaseFirestore.getInstance().collection("WaterConsumptionByFlat")
                .whereEqualTo("uid", flat).get().getResult()) {
            Map<String, Object> year = (Map<String, Object>) document.getData().get(yearKey);
            return year == null ? new HashMap<>() : year;
        }
        // Reached only when no document has that uid.
        throw new AssertionError("no readings of " + flat);
    }

    /** The app opens on a flat whose last month's reading is 1250. */
    static AppDriver readingScreen() {
        AppDriver app = AppDriver.start();
        Map<String, Object> flat = new HashMap<>();
        Map<String, Object> year = new HashMap<>();
        // The date part is fixed text and not last month's real date; the reading screen shows
        // only the number 1250.
        year.put(LAST_MONTH_KEY, "1250,05-01-" + YEAR);
        flat.put("uid", "A-101");
        flat.put(LAST_MONTH_YEAR, year);
        FirebaseFirestore.getInstance().collection("WaterConsumptionByFlat").document("flat-1").set(flat);
        return app.signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_add_user_data);
    }

    static AppDriver meter(AppDriver app, String digits) {
        // The wheels run left to right, so "000001310" shows 1310; digits shorter than nine
        // characters makes substring throw.
        int[] wheels = {R.id.meter1, R.id.meter2, R.id.meter3, R.id.meter4, R.id.meter5, R.id.meter6,
                R.id.meter7, R.id.meter8, R.id.meter9};
        for (int i = 0; i < wheels.length; i++) {
            app.pick(wheels[i], digits.substring(i, i + 1));
        }
        return app;
    }

    @Test
    public void readingIsSavedUnderTheChosenDate() {
        AppDriver app = readingScreen().pick(R.id.add_user_username, "A-101");
        assertEquals("1250", app.text(R.id.lblLastMonthReading));

        app.tap(R.id.cal);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date dialog may not offer days after now.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // DatePicker months are 0-based like Calendar.MONTH, so NOW's month passes straight
        // through; the day chosen is the 1st.
        picker.updateDate(NOW.get(Calendar.YEAR), NOW.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // %02d pads the 1-based month, so month index 2 gives "03".
        String date = String.format("01-%02d-%s", NOW.get(Calendar.MONTH) + 1, YEAR);
        assertEquals(date, app.text(R.id.sdate));

        meter(app, "000001310").tap(R.id.add_data);

        assertTrue(app.screen() instanceof DashboardFragment);
        // The new reading goes under the current year and month key as "reading,date", and last
        // month's entry is left as it was.
        assertEquals("1310," + date, readings("A-101", YEAR).get("" + (NOW.get(Calendar.MONTH) + 1)));
        assertEquals("1250,05-01-" + YEAR, readings("A-101", LAST_MONTH_YEAR).get(LAST_MONTH_KEY));
    }

    @Test
    public void readingRefusesNoFlatAndALowerReading() {
        // Saving with no flat chosen is refused first.
        AppDriver app = readingScreen().tap(R.id.add_data);
        assertEquals("Select a flat number", app.toast());

        // 1249 is below last month's 1250, so the save must be refused and the screen kept.
        meter(app.pick(R.id.add_user_username, "A-101"), "000001249").tap(R.id.add_data);
        assertEquals("Current reading should be greater than the last month reading", app.toast());
        assertTrue(app.screen() instanceof AddUserDataFragment);
        // Still one entry under last month's year and none under this month's key, so nothing was
        // written.
        assertEquals(1, readings("A-101", LAST_MONTH_YEAR).size());
        assertNull(readings("A-101", YEAR).get("" + (NOW.get(Calendar.MONTH) + 1)));
    }

    @Test
    public void anotherFlatShowsAndOverwritesNothingOfTheFirst() {
        AppDriver app = readingScreen();
        Map<String, Object> withoutReadings = new HashMap<>();
        withoutReadings.put("uid", "A-102");
        FirebaseFirestore.getInstance().collection("WaterConsumptionByFlat").document("flat-2").set(withoutReadings);
        Map<String, Object> otherFlat = new HashMap<>();
        otherFlat.put("uid", "Z-999");
        FirebaseFirestore.getInstance().collection("WaterConsumptionByFlat").document("flat-3").set(otherFlat);

        // Moving from A-101 to A-102, which has no readings, must clear the last-month label
        // rather than keep 1250.
        app.pick(R.id.add_user_username, "A-101").pick(R.id.add_user_username, "A-102");
        assertEquals("", app.text(R.id.lblLastMonthReading));

        // A-201 matches none of the three documents written here, and saving 1300 for it must
        // leave A-101's and A-102's documents unchanged.
        meter(app.pick(R.id.add_user_username, "A-201"), "000001300").tap(R.id.add_data);
        assertEquals("1250,05-01-" + YEAR, readings("A-101", LAST_MONTH_YEAR).get(LAST_MONTH_KEY));
        // A-102 still has no year map, so readings returns an empty one.
        assertEquals(0, readings("A-102", YEAR).size());
    }

    static AppDriver bill(String email, String password, String month, String flat) {
        // The same button id opens the statement screen from the dashboard and then generates the
        // statement on it.
        AppDriver app = AppDriver.start().signIn(email, password).tap(R.id.btn_generate_stmt)
                .pick(R.id.year, "2026").pick(R.id.month, month);
        // A null flat skips the flat spinner, as for a resident, who does not get that spinner.
        if (flat != null) {
            app.pick(R.id.spin_flat, flat);
        }
        return app.tap(R.id.btn_generate_stmt);
    }

    @Test
    public void allFlatsBillShowsUseAndCostOfEveryFlat() {
        AppDriver app = bill(ADMIN, ADMIN_PASSWORD, "November", "All Flats");

        LinearLayout rows = app.view(R.id.ll_statements);
        // Six flats and a Common Meter row, which comes last at index 6.
        assertEquals(7, rows.getChildCount());
        assertEquals("A-101", UsersTest.rowText(rows, 0, R.id.lblHouseNumber));
        assertEquals("WM10001", UsersTest.rowText(rows, 0, R.id.lblWaterMeterNumber));
        // A-101 used 1250 - 1000 = 250 litres, and at 0.05 per litre the cost is 12.5.
        assertEquals("250 ltrs", UsersTest.rowText(rows, 0, R.id.lblUnitsConsumed));
        assertEquals("0.05", UsersTest.rowText(rows, 0, R.id.lblCostPerLiter));
        assertEquals("12.5", UsersTest.rowText(rows, 0, R.id.lblCost));
        assertEquals("From: 05-10-2026\n1000 ltrs", UsersTest.rowText(rows, 0, R.id.lblFrom));
        assertEquals("To: 05-11-2026\n1250 ltrs", UsersTest.rowText(rows, 0, R.id.lblTo));
        assertEquals("Common Meter", UsersTest.rowText(rows, 6, R.id.lblHouseNumber));
        // The common meter used 1800 litres, and 1800 × 0.05 gives 90.0.
        assertEquals("90.0", UsersTest.rowText(rows, 6, R.id.lblCost));
        // Generating the bill must close the loading overlay.
        assertFalse("the loading overlay is closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void billForOneFlatForTheResidentAndForAMonthWithoutReadings() {
        AppDriver app = bill(ADMIN, ADMIN_PASSWORD, "November", "B-102");
        LinearLayout rows = app.view(R.id.ll_statements);
        assertEquals(1, rows.getChildCount());
        assertEquals("B-102", UsersTest.rowText(rows, 0, R.id.lblHouseNumber));
        // 22.5 at 0.05 per litre means B-102 used 450 litres.
        assertEquals("22.5", UsersTest.rowText(rows, 0, R.id.lblCost));

        app = bill(RESIDENT, RESIDENT_PASSWORD, "November", null);
        // A resident has no flat spinner and no rows; their own flat's bill fills the single
        // summary fields instead.
        assertEquals(View.GONE, app.view(R.id.spin_flat).getVisibility());
        assertEquals(0, ((LinearLayout) app.view(R.id.ll_statements)).getChildCount());
        assertEquals("A-101", app.text(R.id.lblHouseNumber));
        assertEquals("250 ltrs", app.text(R.id.lblUnitsConsumed));
        assertEquals("12.5", app.text(R.id.lblCost));

        app.pick(R.id.month, "October").tap(R.id.btn_generate_stmt);
        // A month without readings shows "--" for use and cost.
        assertEquals("--", app.text(R.id.lblUnitsConsumed));
        assertEquals("--", app.text(R.id.lblCost));
    }

    @Test
    public void exportWritesTheAllFlatsCsvOnceStorageIsAllowed() throws Exception {
        AppDriver app = bill(ADMIN, ADMIN_PASSWORD, "November", "All Flats");
        // A folder made at the path of the app's copy means the first export cannot write that
        // copy; once storage is allowed it must fail with no success dialog.
        File copy = new File(app.activity.getFilesDir(), app.activity.getString(R.string.csv_file_name));
        assertTrue("a folder in the way of the app's copy", copy.mkdirs());
        app.tap(R.id.rlAdd).allowPermissions();
        assertNull(app.dialog());

        // With the folder gone the same tap must succeed, and the last line of the alert is the
        // path of the exported file.
        assertTrue(copy.delete());
        app.tap(R.id.rlAdd);
        String alert = app.dialog();
        assertTrue(alert, alert.startsWith("Data exported successfully"));
        File csv = new File(alert.substring(alert.lastIndexOf('\n') + 1));
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals("Flat No,WaterMeter Serical No,Reading on(05-11-2026),Reading on(05-10-2026),"
                + "Total Ltrs Used,Ltr Price,Water Bill", lines.get(0));
        assertEquals("A-101,WM10001,1250,1000,250,0.05,12.5", lines.get(1));
        assertEquals(" , , ,TOTAL(25 Flats):  ,1730,0.05,86.5", lines.get(9));
        assertEquals("Common Meter,WM10007,16800,15000,1800,0.05,90.0", lines.get(lines.size() - 1));
        // The six flat lines come first, sorted by flat number.
        assertEquals(Arrays.asList("A-101", "A-102", "A-201", "A-202", "B-101", "B-102"),
                Arrays.asList(lines.subList(1, 7).stream().map(line -> line.split(",")[0]).toArray()));
        // The app's copy must hold the same lines joined with "\n" and no trailing newline, since
        // readAllLines drops line ends.
        assertEquals(String.join("\n", lines), new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void exportRefusesOtherFlatsAndAnUngeneratedStatement() {
        AppDriver app = AppDriver.start().signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_generate_stmt);
        // The year spinner starts on the current year.
        assertEquals(YEAR, ((Spinner) app.view(R.id.year)).getSelectedItem().toString());
        app.tap(R.id.rlAdd);
        // Exporting before generating is refused with a dialog.
        assertEquals("Generate the Statement to Export the data", app.dialog());

        app = bill(ADMIN, ADMIN_PASSWORD, "November", "A-101").tap(R.id.rlAdd);
        // Exporting one flat's bill is refused; only All Flats can be exported.
        assertEquals("Export data applicable only for All Flats.", app.dialog());

        app = bill(ADMIN, ADMIN_PASSWORD, "November", "All Flats").tap(R.id.rlAdd);
        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
        // The storage request started for a result comes back cancelled, and the bill screen must
        // stay up.
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        app.settle();
        assertTrue("a cancelled request leaves the bill", app.screen() instanceof GenerateStmtFragment);

        app = AppDriver.start().signIn(RESIDENT, RESIDENT_PASSWORD).tap(R.id.btn_generate_stmt);
        // A resident's statement screen has no export button.
        assertEquals(View.GONE, app.view(R.id.rlAdd).getVisibility());
    }
}
