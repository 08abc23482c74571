/*
 * Tests the water tanker list, its totals, and the screen that adds a tanker. All tankers live in
 * the single document WaterTankers/tankers: a map from year string to a map from month number
 * string to a list of "capacity,dd-MM-yyyy HH:mm:ss" entries, oldest first. startWithThisMonth
 * writes that document after AppDriver.start() and before any sign-in, and tankers and stored read
 * it back for the assertions. The list screen is expected to show the entries in reverse order and
 * to sum the capacities.
 */
package com.app.gayatriresidency;

import static com.app.gayatriresidency.AppDriver.ADMIN;
import static com.app.gayatriresidency.AppDriver.ADMIN_PASSWORD;
import static com.app.gayatriresidency.AppDriver.RESIDENT;
import static com.app.gayatriresidency.AppDriver.RESIDENT_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.app.gayatriresidency.fragments.AddWaterTankerDataFragment;
import com.app.gayatriresidency.fragments.DashboardFragment;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The tankers list and adding a tanker. */
@RunWith(RobolectricTestRunner.class)
public class TankersTest {

    /**
     * YEAR and MONTH are built the way the document keys are: the month is 1-based without a
     * leading zero, e.g. "11" for November, matching the seeded key.
     */
    static final String YEAR = "" + Calendar.getInstance().get(Calendar.YEAR);
    static final String MONTH = "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
    /**
     * TODAY uses the same dd-MM-yyyy pattern as the stored entries, so it can be spliced straight
     * into them.
     */
    static final String TODAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());

    /** Tankers of this month, oldest first, beside the seeded ones of November 2026. */
    @SuppressWarnings("unchecked")
    static AppDriver startWithThisMonth(String... tankers) {
        AppDriver app = AppDriver.start();
        Map<String, Object> document = new HashMap<>();
        Map<String, Object> november = new HashMap<>();
        november.put("11", Arrays.asList("5000 Ltrs,03-11-2026 09:15:00", "10000 Ltrs,18-11-2026 17:40:00"));
        document.put("2026", november);
        // When the current year is 2026, the November map is reused, so this month sits beside the
        // seeded entries; in November 2026 the put below replaces the seeded list.
        Map<String, Object> year = (Map<String, Object>) document.computeIfAbsent(YEAR, key -> new HashMap<>());
        year.put(MONTH, Arrays.asList(tankers));
        // set replaces the whole document, so every tanker the test needs must be in this map.
        FirebaseFirestore.getInstance().collection("WaterTankers").document("tankers").set(document);
        return app;
    }

    /** The stored tankers document. */
    static Map<String, Object> tankers() {
        // Reads the first document of the collection, which here is the only one, tankers.
        return FirebaseFirestore.getInstance().collection("WaterTankers").get().getResult()
                .iterator().next().getData();
    }

    @SuppressWarnings("unchecked")
    static List<String> stored(String year, String month) {
        Map<String, Object> data = tankers();
        // A missing year gives null from the outer map and then a NullPointerException on
        // get(month).
        return (List<String>) ((Map<String, Object>) data.get(year)).get(month);
    }

    static String rowName(AppDriver app, int row) {
        // The tanker rows reuse the users row layout, so lblName holds the capacity and lblEmail
        // holds the date.
        return UsersTest.rowText(app.view(R.id.ll_statements), row, R.id.lblName);
    }

    @Test
    public void listShowsTheMonthNewestFirstWithItsTotals() {
        // TODAY.substring(3) drops "dd-" and keeps "MM-yyyy", so the first entry is dated the 2nd
        // of this month and the second entry today; stored oldest first, so row 0 must be the
        // 12000 one.
        AppDriver app = startWithThisMonth("5000 Ltrs,02-" + TODAY.substring(3) + " 08:30:00",
                "12000 Ltrs," + TODAY + " 07:00:00").signIn(RESIDENT, RESIDENT_PASSWORD).tap(R.id.btn_tanker_details);

        assertEquals("Tankers InTake", app.text(R.id.lblTitle));
        assertEquals(YEAR, ((Spinner) app.view(R.id.year)).getSelectedItem().toString());
        assertEquals("12000 Ltrs", rowName(app, 0));
        assertEquals(TODAY + " 07:00:00", UsersTest.rowText(app.view(R.id.ll_statements), 0, R.id.lblEmail));
        assertEquals("5000 Ltrs", rowName(app, 1));
        // 12000 + 5000 gives the 17000 litre total over the two tankers.
        assertEquals("No.of tankers: 2\nTotal liters: 17000 Ltrs", app.text(R.id.lblDetails));
        // A resident gets the list without the add button.
        assertEquals(View.GONE, app.view(R.id.rlAdd).getVisibility());

        // After the year and month change, the button reads "Get data" and the list reloads only
        // when it is tapped.
        app.pick(R.id.year, "2026").pick(R.id.month, "November");
        assertEquals("Get data", app.text(R.id.btn_generate_stmt));
        app.tap(R.id.btn_generate_stmt);
        assertEquals("10000 Ltrs", rowName(app, 0));
        // November 2026 holds 5000 and 10000: the later 10000 is listed first and the total is
        // 15000.
        assertEquals("No.of tankers: 2\nTotal liters: 15000 Ltrs", app.text(R.id.lblDetails));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addedTankerIsAppendedAndListedFirst() {
        // The admin opens the add screen from the list, with one tanker already logged today.
        AppDriver app = startWithThisMonth("5000 Ltrs," + TODAY + " 06:00:00")
                .signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_tanker_details).tap(R.id.rlAdd);
        // The add screen shows the month's last stored entry, capacity and date on two lines.
        assertEquals("5000 Ltrs\n" + TODAY + " 06:00:00", app.text(R.id.lblLastMonthReading));
        app.pick(R.id.add_user_username, "10000 Ltrs");
        // Another admin logs a tanker while this screen is open.
        Map<String, Object> document = tankers();
        ((Map<String, List<String>>) document.get(YEAR)).get(MONTH).add("12000 Ltrs," + TODAY + " 07:30:00");
        // The document is written back with the extra entry after the add screen has loaded, so
        // the save must append to the list as stored now, not to the one the screen read.
        FirebaseFirestore.getInstance().collection("WaterTankers").document("tankers").set(document);

        app.tap(R.id.cal_time);
        // The time dialog is the latest one shown; setting 09:05 and pressing its positive button
        // fills the time the entry is saved with.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        app.tap(R.id.add_data);

        assertEquals("Tanker details added successfully", app.dialog());
        assertTrue(app.screen() instanceof DashboardFragment);
        // The new entry comes after the one written meanwhile, and neither earlier entry is lost.
        assertEquals(Arrays.asList("5000 Ltrs," + TODAY + " 06:00:00", "12000 Ltrs," + TODAY + " 07:30:00",
                "10000 Ltrs," + TODAY + " 09:05:00"), stored(YEAR, MONTH));
        assertEquals(2, stored("2026", "11").size());

        app.tap(R.id.btn_tanker_details);
        assertEquals("10000 Ltrs", rowName(app, 0));
        // 5000 + 12000 + 10000 gives 27000, with the newly added 10000 as the newest row.
        assertEquals("No.of tankers: 3\nTotal liters: 27000 Ltrs", app.text(R.id.lblDetails));
    }

    @Test
    public void placeholderCapacityIsRefusedAndAnEmptyMonthHidesTheTotals() {
        // With no arguments, this month's list is stored empty.
        AppDriver app = startWithThisMonth();
        Map<String, Object> document = tankers();
        Map<String, Object> year2025 = new HashMap<>();
        year2025.put("11", Arrays.asList("12000 Ltrs,10-11-2025 10:00:00"));
        document.put("2025", year2025);
        // A year 2025 with one November tanker is added for the later part of the test.
        FirebaseFirestore.getInstance().collection("WaterTankers").document("tankers").set(document);
        app.signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_tanker_details);
        // An empty month gives no rows and hides the totals line instead of showing zero.
        assertEquals(0, ((LinearLayout) app.view(R.id.ll_statements)).getChildCount());
        assertEquals(View.GONE, app.view(R.id.lblDetails).getVisibility());

        // Saving without choosing a capacity must be refused with a toast, leave the add screen
        // open and store nothing.
        app.tap(R.id.rlAdd).tap(R.id.add_data);
        assertEquals("Select Tanker Capacity", app.toast());
        assertTrue(app.screen() instanceof AddWaterTankerDataFragment);
        assertEquals(0, stored(YEAR, MONTH).size());

        // Back to the list, load November 2025, open the add screen, leave it through txt_back,
        // then load again; the asserts below check that the year and month choice survived the
        // round trip.
        app.back().pick(R.id.year, "2025").pick(R.id.month, "November").tap(R.id.btn_generate_stmt)
                .tap(R.id.rlAdd).tap(R.id.txt_back).tap(R.id.btn_generate_stmt);
        assertEquals("2025", ((Spinner) app.view(R.id.year)).getSelectedItem().toString());
        assertEquals("November", ((Spinner) app.view(R.id.month)).getSelectedItem().toString());
        assertEquals(1, ((LinearLayout) app.view(R.id.ll_statements)).getChildCount());
        assertEquals("12000 Ltrs", rowName(app, 0));
    }

    @Test
    public void saveWithNoTankerDocumentClosesTheLoadingOverlay() throws Exception {
        AppDriver app = AppDriver.start();
        // The WaterTankers entry is removed by reflection from the collections map held by the
        // FirebaseFirestore instance, so the save runs with no tankers document to read.
        Field collections = FirebaseFirestore.class.getDeclaredField("collections");
        collections.setAccessible(true);
        ((Map<?, ?>) collections.get(FirebaseFirestore.getInstance())).remove("WaterTankers");

        app.signIn(ADMIN, ADMIN_PASSWORD).tap(R.id.btn_tanker_details).tap(R.id.rlAdd)
                .pick(R.id.add_user_username, "10000 Ltrs").tap(R.id.add_data);
        // Even then the loading overlay must be closed and the add screen must stay up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.screen() instanceof AddWaterTankerDataFragment);
    }
}
