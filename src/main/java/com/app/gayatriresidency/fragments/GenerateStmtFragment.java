/*
 * Builds monthly water statements for flats from Firestore data and exports them as a CSV file.
 * Pressing the generate button runs a chain of queries, and each query starts from the previous
 * one's completion callback: the signed-in user's record, then the unit price, then the meter
 * serial numbers, then the consumption documents. A non-admin with one flat sees it in fixed
 * labels. An admin, or a user whose flat text lists several flats, gets one inflated row per flat
 * in ll_statements, and each such row is also stored as a map in list. The period, selected flat,
 * unit price and last fetched documents live in fields shared by the listeners, callbacks and
 * export, so an export needs a completed generation and granted storage permissions.
 */
package com.app.gayatriresidency.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.gayatriresidency.R;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields are set by the spinner listeners and the query callbacks and read later by other
 * callbacks and by the export, so their values depend on which steps have already run.
 */
public class GenerateStmtFragment extends Fragment {
    Activity thisActivity;
    Unbinder unbinder;
    View v;
    FirebaseFirestore db;
    DatabaseReference mDatabase;
    private FirebaseAuth mAuth;
    /**
     * year holds the four-digit key of a year map in a consumption document. selected_month is
     * kept 1-based after init to match the month keys inside each year map, while the month
     * spinner itself is 0-based.
     */
    int year = 2023, selected_month = 0;
    Spinner month;
    Spinner year_spin, spin_flat;
    TextView txt_back, lblHouseNumber, lblUnitsConsumed, lblCost, lblFrom, lblTo, lblCostPerLiter, lblWaterMeterNo;
    TextView lblTitle, lblAddNew, lblExport;

    RelativeLayout rlAdd;

    Resources res;

    Button btn_generate_stmt;
    LinearLayout ll_statements;
    /**
     * waterConsumptionByFlatDetails holds the last consumption document handed to a loader, and
     * getUserDetails reuses it for non-admins. waterMeterNoDetails is one document whose field
     * names are flat numbers and whose values are meter serial numbers.
     */
    QueryDocumentSnapshot waterConsumptionByFlatDetails, waterMeterNoDetails;
    /**
     * Zero means the price has not been loaded yet: for a non-admin, getUserDetails fetches
     * pricing only while the price is still 0.0. Every reading difference is multiplied by this
     * value to get a bill.
     */
    double unit_price = 0.0;
    /**
     * The values "All Flats" and "ADMIN", or any text containing a comma, make
     * getWaterConsumptionByFlatDetails read the whole collection. Any other value fetches only
     * documents whose uid equals it.
     */
    String flatName = "All Flats";
    /**
     * Holds one map per exported flat, with string values under the key constants below.
     * loadConsumptionDetailsAll fills it, and it is replaced by an empty list on each new
     * generation and after a successful export.
     */
    List<Map> list = new ArrayList<Map>();

    /**
     * createCSVFromList sums litres and bills here over the non-Common rows and prints them on the
     * totals line of the file.
     */
    int total_water_used = 0;
    double total_price = 0.0;

    private static final int EXPORT_PERMISSION_REQUEST_CODE = 202;
    /**
     * Because the field is static, every instance shares its value. createCSVFromList replaces it
     * with the fixed prefix plus the first row's old and new reading times, and saveCSVFile uses
     * it as the file name before ".csv".
     */
    public static String GayatriWaterBill = "lakeview_water_bill";
    /**
     * These are the keys of each row map in list. loadConsumptionDetailsAll writes under them and
     * createCSVFromList reads them back, so both sides must use the same constants.
     */
    private final String flat = "flat";
    private final String water_meter_serial_no = "water_meter_serial_no";
    private final String reading_new = "reading_new";
    private final String reading_old = "reading_old";
    private final String reading_new_time = "reading_new_time";
    private final String reading_old_time = "reading_old_time";
    private final String total_ltrs_used = "total_ltrs_used";
    private final String ltr_price = "ltr_price";
    private final String water_bill = "water_bill";
    /**
     * isAllFileAccess decides whether MANAGE_EXTERNAL_STORAGE is part of the permission check and
     * of the result handling; the click handler sets it to false before requesting.
     * permissionsGranted keeps the last result of checkPermission.
     */
    boolean isAllFileAccess = false, permissionsGranted = false;
    final int sdk = android.os.Build.VERSION.SDK_INT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity, its resources and the Firebase instances are set before init, because init
        // and the listeners it attaches use them.
        thisActivity = getActivity();
        setHasOptionsMenu(true);
        res = thisActivity.getResources();
        mAuth = FirebaseAuth.getInstance();
        // The layout is inflated only once and kept in v, so a later call returns the same view
        // with its loaded rows. init still runs on each call and attaches new listeners to that
        // view.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_generate_statement, container, false);
        }
        unbinder = ButterKnife.bind(this, v);
        db = FirebaseFirestore.getInstance();
        init(v);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each menu item only shows a toast with its name, and the result still comes from the
        // superclass.
        int id = item.getItemId();
        if (id == R.id.myProfile) {
            Toast.makeText(getActivity(), "Profile", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.my_properties) {
            Toast.makeText(getActivity(), "Properties", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.logout) {
            Toast.makeText(getActivity(), "Logout", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * get the views
     */
    void init(View v) {
        // Focus lets the root view receive key events, which the listener below needs in order to
        // catch the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of BACK pops the back stack and consumes the event. The
                // matching key-up and every other key return false and go to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        thisActivity.getFragmentManager().popBackStack();
                        return true;
                    }

                }
                return false;
            }
        });

        lblTitle = v.findViewById(R.id.lblTitle);
        lblHouseNumber = v.findViewById(R.id.lblHouseNumber);
        lblUnitsConsumed = v.findViewById(R.id.lblUnitsConsumed);
        lblCost = v.findViewById(R.id.lblCost);
        lblFrom = v.findViewById(R.id.lblFrom);
        lblTo = v.findViewById(R.id.lblTo);
        lblCostPerLiter = v.findViewById(R.id.lblCostPerLiter);
        lblWaterMeterNo = v.findViewById(R.id.lblWaterMeterNumber);
        lblTitle.setText("Water Bill");

        month = v.findViewById(R.id.month);
        year_spin = v.findViewById(R.id.year);
        spin_flat = v.findViewById(R.id.spin_flat);
        ll_statements = v.findViewById(R.id.ll_statements);
        btn_generate_stmt = v.findViewById(R.id.btn_generate_stmt);


        txt_back = v.findViewById(R.id.txt_back);
        // txt_back, rlAdd and the generate button each get an OnClick instance, which tells them
        // apart by view id.
        txt_back.setOnClickListener(new OnClick());
        txt_back.setVisibility(View.VISIBLE);

        rlAdd = v.findViewById(R.id.rlAdd);
        rlAdd.setOnClickListener(new OnClick());
        lblAddNew = v.findViewById(R.id.lblAddNew);
        lblExport = v.findViewById(R.id.lblExport);
        // The header action is presented as export: lblExport is visible, lblAddNew is hidden, and
        // rlAdd triggers the CSV export.
        lblExport.setVisibility(View.VISIBLE);
        lblAddNew.setVisibility(View.GONE);

        // The export action appears only for a primary admin whose owner status string equals
        // "Owner"; everyone else has no way to start an export.
        if (ApplicationPreferences.getIsPrimaryAdmin(thisActivity) && ApplicationPreferences.getIsOwner(thisActivity).equals("Owner")) {
            rlAdd.setVisibility(View.VISIBLE);
        } else {
            rlAdd.setVisibility(View.GONE);
        }

        // Only the primary admin can choose a flat. For others, getUserDetails later replaces
        // flatName with their own flat text from the Users record.
        if (ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
            spin_flat.setVisibility(View.VISIBLE);
        } else {
            spin_flat.setVisibility(View.GONE);
        }
        year = Calendar.getInstance().get(Calendar.YEAR);
        selected_month = Calendar.getInstance().get(Calendar.MONTH);
        // The year spinner's listener overwrites year with the selected item's text, so the
        // current year's item is selected. A year that the spinner does not list leaves its
        // default item deciding the year.
        int yearPosition = ((ArrayAdapter<CharSequence>) year_spin.getAdapter()).getPosition(year + "");
        if (yearPosition >= 0) {
            year_spin.setSelection(yearPosition);
        }
        // Calendar.MONTH is 0-based like the spinner index, so it selects the current month
        // directly. The increment then turns it into the 1-based key used in the readings; for
        // example, in March MONTH is 2, item 2 is selected and selected_month becomes 3.
        month.setSelection(selected_month);
        selected_month++;
        btn_generate_stmt.setOnClickListener(new OnClick());

        // The chosen flat is only stored; nothing is fetched until the generate button is pressed.
        spin_flat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                flatName = spin_flat.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        year_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item text must be a plain integer, because parseInt throws on anything else.
                year = Integer.parseInt(year_spin.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions 0 to 11 become months 1 to 12, the same mapping init uses. A
                // selection event for the preset item therefore leaves the value unchanged.
                selected_month = i + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * get data from Server
     */
    void getData() {
        // A single-thread executor runs the two tasks in order: first the loading indicator is
        // posted to the UI thread, then getUserDetails starts on the worker thread. shutdown lets
        // both submitted tasks finish and accepts no more. The Firestore callbacks that follow run
        // on the main thread, and the last step of the chain calls cancelProgress.
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.submit(new Runnable() {
            @Override
            public void run() {
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageProgress.startLoading(thisActivity, "");
                    }
                });
            }
        });

        es.submit(new Runnable() {
            @Override
            public void run() {
                getUserDetails();
            }
        });
        es.shutdown();
    }

    /**
     * Cancel the Progress Bar
     */
    void cancelProgress() {
        // The call is posted to the UI thread, so it works the same when called from a query
        // callback or from the worker thread.
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageProgress.endLoading(thisActivity);
            }
        });
    }

    /**
     * get the User Details
     */
    void getUserDetails() {
        // The labels are reset to placeholders before the query, so a period without readings
        // shows "--" and "NA" instead of the previous result.
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        lblUnitsConsumed.setText("--");
        lblFrom.setText("From:\nNA");
        lblTo.setText("To:\nNA");
        lblCost.setText("--");
            }
        });
        // Looks up the Users documents whose uid field equals the signed-in user's id. The flat_no
        // of each match goes into the header flat label, which the matching in
        // getWaterConsumptionByFlatDetails later compares against.
        db.collection("Users").whereEqualTo("uid", mAuth.getUid())
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI(document.getId() + " => " + document.getData());
                                String flat_no = document.getData().get("flat_no").toString();
                                lblHouseNumber.setText(flat_no);
                                // For a non-admin the selection is forced to the user's own flat
                                // text, so a comma-separated value here later selects the
                                // whole-collection query.
                                if (!ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
                                    flatName = flat_no;
                                }
                                Utilities.logI(document.getId() + " => " + "Flat no: " + flat_no);
                                Utilities.logI("unit_price : " + unit_price);

                                // A non-admin whose price is already loaded skips every further
                                // query and recomputes from the cached consumption document. That
                                // document holds all years, so changing the month or year still
                                // works. If nothing was cached, the loader returns at its null
                                // check; admins always run the full chain.
                                if (!ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
                                    if (unit_price == 0.0) {
                                        getPricingDetails();
                                    } else {
                                        loadConsumptionDetails(waterConsumptionByFlatDetails);
                                        cancelProgress();
                                    }
                                } else {
                                    getPricingDetails();
                                }
                            }
                        } else {
                            // On failure the loading indicator is closed and the chain stops here.
                            cancelProgress();
                            Utilities.logI("Error getting documents. " + task.getException());
                        }
                    }
                });
    }

    /**
     * get the Details for Water Meter Serial no of all the Flats
     */
    void getWaterMeterNoDetails() {
        // Reads the whole WaterMeterNo collection. Each document is stored and starts the
        // consumption query, so with several documents that query runs once per document.
        db.collection("WaterMeterNo")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI("getWaterMeterNoDetails : " + document.getId() + " => " + document.getData());
                                waterMeterNoDetails = document;
                                getWaterConsumptionByFlatDetails();
                            }
                        } else {
                            cancelProgress();
                            Utilities.logI("Error getting documents. " + task.getException());
                        }
                    }
                });
    }

    /**
     * get the Pricing Details
     */
    void getPricingDetails() {
        // Reads the Pricing documents whose uid equals a fixed id written in the code. The
        // unit_price field is cast to double, which needs the stored value to be a floating-point
        // number.
        db.collection("Pricing").whereEqualTo("uid", "Lj074cXmOvdQ2TfYanRqiXsOrY22")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI(document.getId() + " => " + document.getData());
                                Utilities.logI(document.getId() + " => " + year + "    " + selected_month);
                                unit_price = (double) document.get("unit_price");
                                // The price label is filled here for the single-flat view;
                                // inflated rows set their own price label.
                                lblCostPerLiter.setText(unit_price + "");
                                // The serial number query starts only after unit_price is set, so
                                // every later bill uses the loaded price.
                                getWaterMeterNoDetails();
                            }
                        } else {
                            cancelProgress();
                            Utilities.logI("Error getting documents. " + task.getException());
                        }
                    }
                });
    }

    /**
     * get the Consumption details of the Flat
     */
    void getWaterConsumptionByFlatDetails() {
        // Each generation starts a fresh export list and zeroed totals. createCSVFromList zeroes
        // the totals again before it adds to them.
        list = new ArrayList<Map>();
        total_water_used = 0;
        total_price = 0.0;

        // Rows are cleared only where rows are drawn, for admins or a comma-separated flat. The
        // single-flat view uses fixed labels that the next load overwrites.
        if (ApplicationPreferences.getIsPrimaryAdmin(thisActivity) || flatName.contains(",")) {
            ll_statements.removeAllViews();
        }
        // These three values read every consumption document in uid order, so rows appear sorted
        // by flat. A non-admin then keeps only matches: an exact uid match fills the fixed labels,
        // and a header text that contains the uid adds a row. For example, with flat text
        // "101,102", documents "101" and "102" both become rows.
        if (flatName.equals("ADMIN") || flatName.equals("All Flats") || flatName.contains(",")) {
            db.collection("WaterConsumptionByFlat")
                    .orderBy("uid")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    Utilities.logI("getWaterConsumptionByFlatDetails :" + document.getId() + " => " + document.getData());
                                    Map<String, Object> m = document.getData();
                                    if (!ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
                                        if (m.get("uid").toString().equals(lblHouseNumber.getText().toString())) {
                                            waterConsumptionByFlatDetails = document;
                                            loadConsumptionDetails(document);
                                        } else {
                                            if (lblHouseNumber.getText().toString().contains(m.get("uid").toString())) {
                                                waterConsumptionByFlatDetails = document;
                                                loadConsumptionDetailsAll(document);
                                            }
                                        }
                                    } else {
                                        // An admin gets a call for every document, and the loader
                                        // leaves out any whose readings cannot be computed.
                                        waterConsumptionByFlatDetails = document;
                                        loadConsumptionDetailsAll(document);
                                    }
                                }

                            } else {
                                Utilities.logI("Error getting documents. " + task.getException());
                            }
                            // Runs after success or failure, closing the indicator started in
                            // getData.
                            cancelProgress();
                        }
                    });
        } else {
            // Any other flatName fetches only documents whose uid equals it. An admin gets a row,
            // and a non-admin fills the fixed labels when the document uid contains the header
            // text.
            db.collection("WaterConsumptionByFlat")
                    .whereEqualTo("uid", flatName)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    Utilities.logI("getWaterConsumptionByFlatDetails :" + document.getId() + " => " + document.getData());
                                    Map<String, Object> m = document.getData();
                                    if (!ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
                                        if (m.get("uid").toString().contains(lblHouseNumber.getText().toString())) {
                                            waterConsumptionByFlatDetails = document;
                                            loadConsumptionDetails(document);
                                        }
                                    } else {
                                        waterConsumptionByFlatDetails = document;
                                        loadConsumptionDetailsAll(document);
                                    }
                                }

                            } else {
                                Utilities.logI("Error getting documents. " + task.getException());
                            }
                            cancelProgress();
                        }
                    });
        }
    }

    /**
     * load the Consumption details while selecting Individual Flats
     */
    void loadConsumptionDetails(QueryDocumentSnapshot document) {
        // The cached document passed from getUserDetails is null when no consumption document has
        // been matched yet.
        if (document == null) {
            return;
        }
        Map<String, Object> m = document.getData();
        try {
            // This log line already needs the year key: if the key is missing, toString throws and
            // the catch leaves the placeholders.
            Utilities.logI("getWaterConsumptionByFlatDetails 1 :" + document.getId() + " => " + m.get("" + year).toString());
            String flat_no = m.get("uid").toString();
            lblHouseNumber.setText(flat_no);
            // The serial number is optional. A missing meter document or flat field is swallowed
            // here, which leaves the meter row hidden while the readings still load.
            try {
                lblWaterMeterNo.setText(waterMeterNoDetails.get(flat_no).toString());
                LinearLayout ll_water_meter_no = v.findViewById(R.id.ll_water_meter_no);
                ll_water_meter_no.setVisibility(View.VISIBLE);
            } catch (Exception ee) {
            }
            Map<String, Object> yearReadings = (Map<String, Object>) m.get("" + year);
            // Month entries are keyed by the 1-based month number and hold "reading,time". The
            // previous reading comes from key selected_month - 1, or for January from key 12 of
            // the year before. When a key is absent the exception is caught below, leaving the
            // placeholders in place.
            String[] arr_current = yearReadings.get("" + selected_month).toString().split(",");
            // January looks back into the previous year's map, and other months into the same
            // year's map. Both entries must exist and hold a reading before the comma and a time
            // after it.
            Map<String, Object> lastMonthYearReadings = selected_month == 1 ? (Map<String, Object>) m.get("" + (year - 1)) : yearReadings;
            String[] arr_last = lastMonthYearReadings.get("" + (selected_month == 1 ? 12 : selected_month - 1)).toString().split(",");
            int reading_new = Integer.parseInt(arr_current[0]);
            String reading_time_new = arr_current[1];
            int reading_old = Integer.parseInt(arr_last[0]);
            String reading_time_old = arr_last[1];
            // Consumption is the new reading minus the old one, and the bill is that amount times
            // unit_price. For example, readings 15200 and 14800 give 400 ltrs, and at a unit price
            // of 0.05 the bill is 20.0. A lower new reading gives a negative amount, which is
            // shown as is.
            int total_ltrs_used = reading_new - reading_old;
            lblUnitsConsumed.setText(total_ltrs_used + " " + "ltrs");
            double water_bill = total_ltrs_used * unit_price;
            // The unary plus leaves the int unchanged, so the label reads the time, a line break,
            // then the reading in litres.
            lblFrom.setText("From: " + reading_time_old + "\n" + +reading_old + " ltrs");
            lblTo.setText("To: " + reading_time_new + "\n" + +reading_new + " ltrs");
            lblCost.setText(water_bill + "");
            Utilities.logI("getWaterConsumptionByFlatDetails 2 :" + document.getId() + " => " + yearReadings.get("" + selected_month));
        } catch (Exception e) {
            // Any missing key, non-numeric reading or entry without a comma lands here. Labels set
            // before the failure keep their new values, and the rest keep the placeholders.
            e.printStackTrace();
            Utilities.logI("getWaterConsumptionByFlatDetails error :" + e.getLocalizedMessage());
        }
    }

    /**
     * load the Consumption details when all Flats
     */
    void loadConsumptionDetailsAll(QueryDocumentSnapshot document) {
        // Unlike loadConsumptionDetails, each document gets its own inflated row. The local
        // TextViews shadow the header fields, so nothing here writes to the fixed labels.
        if (document == null) {
            return;
        }
        Map<String, Object> m = document.getData();
        Map<String, String> map = new HashMap<String, String>();
        LayoutInflater inflater = (LayoutInflater) thisActivity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.inflate_generate_statement, null);
        TextView lblHouseNumber = addView.findViewById(R.id.lblHouseNumber);
        TextView lblUnitsConsumed = addView.findViewById(R.id.lblUnitsConsumed);
        TextView lblCost = addView.findViewById(R.id.lblCost);
        TextView lblFrom = addView.findViewById(R.id.lblFrom);
        TextView lblTo = addView.findViewById(R.id.lblTo);
        TextView lblCostPerLiter = addView.findViewById(R.id.lblCostPerLiter);
        TextView lblWaterMeterNo = addView.findViewById(R.id.lblWaterMeterNumber);
        // The price is set before the try, but the row is added only when every later step
        // succeeds.
        lblCostPerLiter.setText(unit_price + "");
        try {
            Utilities.logI("getWaterConsumptionByFlatDetails 1 :" + document.getId() + " => " + m.get("" + year).toString());
            String flat_no = m.get("uid").toString();
            lblHouseNumber.setText(flat_no);
            try {
                lblWaterMeterNo.setText(waterMeterNoDetails.get(flat_no).toString());
                LinearLayout ll_water_meter_no = addView.findViewById(R.id.ll_water_meter_no);
                ll_water_meter_no.setVisibility(View.VISIBLE);
            } catch (Exception ee) {
            }
            // Readings are looked up and computed the same way as in loadConsumptionDetails,
            // including the January lookup into the previous year.
            Map<String, Object> yearReadings = (Map<String, Object>) m.get("" + year);
            String[] arr_current = yearReadings.get("" + selected_month).toString().split(",");
            Map<String, Object> lastMonthYearReadings = selected_month == 1 ? (Map<String, Object>) m.get("" + (year - 1)) : yearReadings;
            String[] arr_last = lastMonthYearReadings.get("" + (selected_month == 1 ? 12 : selected_month - 1)).toString().split(",");
            int reading_new = Integer.parseInt(arr_current[0]);
            String reading_time_new = arr_current[1];
            int reading_old = Integer.parseInt(arr_last[0]);
            String reading_time_old = arr_last[1];
            int total_ltrs_used = reading_new - reading_old;
            lblUnitsConsumed.setText(total_ltrs_used + " " + "ltrs");
            double water_bill = total_ltrs_used * unit_price;
            lblFrom.setText("From: " + reading_time_old + "\n" + +reading_old + " ltrs");
            lblTo.setText("To: " + reading_time_new + "\n" + +reading_new + " ltrs");
            lblCost.setText(water_bill + "");
            Utilities.logI("getWaterConsumptionByFlatDetails 2 :" + document.getId() + " => " + yearReadings.get("" + selected_month));
            // All values are stored as strings. createCSVFromList writes them verbatim and parses
            // the litres and bill back for the totals.
            map.put(flat, flat_no);
            // A flat with no serial number keeps its row, with an empty serial number.
            map.put(water_meter_serial_no, Objects.toString(waterMeterNoDetails.get(flat_no), ""));
            map.put(this.reading_new, reading_new + "");
            map.put(this.reading_old, reading_old + "");
            map.put(this.total_ltrs_used, total_ltrs_used + "");
            map.put(ltr_price, unit_price + "");
            map.put(this.water_bill, water_bill + "");
            map.put(reading_new_time, reading_time_new + "");
            map.put(reading_old_time, reading_time_old + "");

            // The view and the map are added together at the end, so a flat whose readings fail
            // appears neither on screen nor in the export, and rows and list stay in the same
            // order.
            ll_statements.addView(addView);
            list.add(map);
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.logI("getWaterConsumptionByFlatDetails error :" + e.getLocalizedMessage());
        }
    }

    /**
     * Maps an English month name to its number. Only January to November are checked, so
     * "December" and any other text, including a misspelled name, fall through to 12.
     */
    public int convert(String mon) {
        if (mon.equals("January")) {
            return 1;
        } else if (mon.equals("February")) {
            return 2;
        } else if (mon.equals("March")) {
            return 3;
        } else if (mon.equals("April")) {
            return 4;
        } else if (mon.equals("May")) {
            return 5;
        } else if (mon.equals("June")) {
            return 6;
        } else if (mon.equals("July")) {
            return 7;
        } else if (mon.equals("August")) {
            return 8;
        } else if (mon.equals("September")) {
            return 9;
        } else if (mon.equals("October")) {
            return 10;
        } else if (mon.equals("November")) {
            return 11;
        }

        return 12;
    }

    /**
     * Builds the whole CSV text in memory: one header, the flat rows, spacer lines, a totals line,
     * more spacer lines and finally the Common meter rows. The text is written to a private file
     * and then to shared storage, and an exception from either step ends in a toast.
     */
    private void createCSVFromList(List<Map> exportList) {
        total_water_used = 0;
        total_price = 0.0;

        try {
            // Only the first row fills the header and the file name, so that row's reading times
            // label the reading columns for the whole file.
            boolean isHeaderPrinted = false;

            StringBuilder data = new StringBuilder();

            StringBuilder commonMeterRows = new StringBuilder();
            for (int i = 0; i < exportList.size(); i++) {
                if (!isHeaderPrinted) {
                    // The columns are flat, serial number, new reading, old reading, litres, price
                    // and bill, and every data row below appends its values in the same order.
                    data.append("Flat No," + "WaterMeter Serical No," + "Reading on(" + exportList.get(i).get(reading_new_time) + ")," + "Reading on(" + exportList.get(i).get(reading_old_time) + ")," + "Total Ltrs Used," + "Ltr Price," + "Water Bill");
                    // For example, first-row times "T1" (old) and "T2" (new) produce the fixed
                    // prefix followed by "_From_T1_To_T2".
                    GayatriWaterBill = "lakeview_water_bill" + "_" + "From" + "_" + exportList.get(i).get(reading_old_time) + "_" + "To" + "_" + exportList.get(i).get(reading_new_time);
                    isHeaderPrinted = true;
                }
                // Rows whose flat name contains "Common" go to commonMeterRows. They are printed
                // after the totals block and never count toward the totals.
                if (exportList.get(i).get(flat).toString().contains("Common")) {

                    commonMeterRows.append("\n");
                    commonMeterRows.append(exportList.get(i).get(flat));
                    commonMeterRows.append(",");
                    commonMeterRows.append(exportList.get(i).get(water_meter_serial_no));
                    commonMeterRows.append(",");
                    commonMeterRows.append(exportList.get(i).get(reading_new));
                    commonMeterRows.append(",");
                    commonMeterRows.append(exportList.get(i).get(reading_old));
                    commonMeterRows.append(",");
                    commonMeterRows.append(exportList.get(i).get(total_ltrs_used));
                    commonMeterRows.append(",");
                    commonMeterRows.append(exportList.get(i).get(ltr_price));
                    commonMeterRows.append(",");
                    commonMeterRows.append(exportList.get(i).get(water_bill));

                } else {
                    // Ordinary flats go straight into the main block and add to the totals.
                    data.append("\n");
                    data.append(exportList.get(i).get(flat));
                    data.append(",");
                    data.append(exportList.get(i).get(water_meter_serial_no));
                    data.append(",");
                    data.append(exportList.get(i).get(reading_new));
                    data.append(",");
                    data.append(exportList.get(i).get(reading_old));
                    data.append(",");
                    data.append(exportList.get(i).get(total_ltrs_used));
                    data.append(",");
                    data.append(exportList.get(i).get(ltr_price));
                    data.append(",");
                    data.append(exportList.get(i).get(water_bill));

                    // A value that does not parse is left out of the total without stopping the
                    // export. For example, rows of 400 and 250 litres with bills of 20.0 and 12.5
                    // give totals of 650 and 32.5.
                    try {
                        int ltrsUsed = Integer.parseInt(exportList.get(i).get(total_ltrs_used).toString());
                        total_water_used = total_water_used + ltrsUsed;
                    } catch (Exception e) {
                    }
                    try {
                        double bill = Double.parseDouble(exportList.get(i).get(water_bill).toString());
                        total_price = total_price + bill;
                    } catch (Exception e) {
                    }
                }
            }

            // Each spacer line has seven blank cells separated by six commas, the width of the
            // header, so spreadsheet columns stay aligned. Two spacers come before the totals
            // line.
            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");

            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            // The totals line puts its label in the old-reading column and the summed litres, the
            // unit price and the summed bill under the last three headers. The label text is fixed
            // and does not come from the row count.
            data.append("TOTAL(25 Flats):  ");
            data.append(",");
            data.append(total_water_used + "");
            data.append(",");
            data.append(unit_price + "");
            data.append(",");
            data.append(total_price + "");

            // Four more spacer lines separate the totals from the Common meter rows.
            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");

            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append("\n");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            data.append(",");
            data.append(" ");
            // Each of the commonMeterRows starts with its own newline, so they follow directly
            // after the last filler line.
            data.append(commonMeterRows);

            // MODE_PRIVATE replaces any earlier file of the same name in the app's files
            // directory, and try-with-resources closes the stream even when the write fails.
            // getBytes uses the platform default charset.
            try (FileOutputStream out = getActivity().openFileOutput(getResources().getString(R.string.csv_file_name), Context.MODE_PRIVATE)) {
                out.write((data.toString()).getBytes());
            }

            // The content URI is built for that same private file under the FileProvider authority
            // given here, which has to match the provider declared for the app.
            File fileLocation = new File(thisActivity.getFilesDir(), getResources().getString(R.string.csv_file_name));
            Uri path = FileProvider.getUriForFile(thisActivity, "com.app.gayatriresidency.fileprovider", fileLocation);

            saveCSVFile(data, path);

        } catch (Exception sqlEx) {
            // Any failure here ends in a toast, including one thrown from saveCSVFile that is not
            // an IOException.
            Utilities.logI(" createCSV() Exception  " + sqlEx.getLocalizedMessage());
            Toast.makeText(thisActivity, "export_failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the CSV data into a timestamped folder in the device's shared storage.
     *
     * @param data - CSV content to be written
     * @param path - content URI of the internal copy of the CSV file
     */
    private void saveCSVFile(StringBuilder data, Uri path) {
        // Writes a second copy into a new folder in shared storage for each export, then empties
        // list and shows the path.
        File file = null;
        try {
            Date date = Calendar.getInstance().getTime();
            // The pattern packs day, month, year, hours, minutes and seconds into digits with no
            // separators, so exports made in different seconds get separate folders.
            DateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
            String strDate = dateFormat.format(date);
            String folderName = "lakeview_residency" + strDate;
            // commonDocumentDirPath returns null when the folder cannot be made, and new File with
            // a null parent then uses the bare file name.
            File pathFile = commonDocumentDirPath(folderName, thisActivity);
            file = new File(pathFile, GayatriWaterBill + ".csv");
            // createNewFile returns false when the file already exists, and the stream below
            // overwrites the file either way.
            file.createNewFile();
            try (OutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write((data.toString()).getBytes());
                outputStream.flush();
            }

            File finalFile = file;
            // Emptying list on success means a second export needs a new generation; until then
            // the click handler shows its "Generate the Statement" alert.
            thisActivity.runOnUiThread(() -> {
                list = new ArrayList<Map>();
                Utilities.showAlert(thisActivity, "Data exported successfully \n\n" + finalFile.getAbsolutePath());
            });
        } catch (IOException ex) {
            // Only IOException is caught here. The device make, model and Android version are
            // logged with the message before the toast.
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String versionRelease = Build.VERSION.RELEASE;
            String deviceInfo = manufacturer + " " + model + " " + versionRelease + " " + Build.VERSION.SDK_INT;
            Utilities.logI(" saveCSVFile() Exception  " + ex.getLocalizedMessage());
            Utilities.logI(" saveCSVFile() Exception mobile model  " + deviceInfo);
            thisActivity.runOnUiThread(() -> {
                Toast.makeText(thisActivity, "export_failed", Toast.LENGTH_LONG).show();
            });
        }
    }

    /**
     * Set the documents folder for All OS
     *
     * @param foldername name of the folder to create
     */
    public File commonDocumentDirPath(String foldername, Activity activity) {
        // From VERSION_CODES.R onward the folder goes under the public Documents directory; on
        // earlier versions it goes directly at the root of external storage. The method returns
        // null only when the folder does not exist and cannot be created.
        File dir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + foldername);
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + "/" + foldername);
        }

        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * Checking for the Permission, the user either allowed or denied.
     */
    private boolean checkPermission() {
        // Read and write permission must both be granted for the check to pass.
        int result = ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = PackageManager.PERMISSION_DENIED;
        // MANAGE_EXTERNAL_STORAGE is checked only in all-files mode. Otherwise result2 stays
        // PERMISSION_DENIED and is ignored.
        if (isAllFileAccess) {
            result2 = ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        if (isAllFileAccess) {
            // In all-files mode the third permission is also required.
            permissionsGranted = (result == PackageManager.PERMISSION_GRANTED) &&
                    (result1 == PackageManager.PERMISSION_GRANTED) &&
                    (result2 == PackageManager.PERMISSION_GRANTED);
        } else {
            permissionsGranted = (result == PackageManager.PERMISSION_GRANTED) &&
                    (result1 == PackageManager.PERMISSION_GRANTED);
        }
        return permissionsGranted;
    }

    /**
     * Show the alert dialog
     * using it to display to user when the user try to use the app without enabling the permission.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // OK runs okListener, and Cancel only closes the dialog.
        new AlertDialog.Builder(thisActivity)
                .setMessage(message)
                .setPositiveButton(res.getString(R.string.ok), okListener)
                .setNegativeButton(res.getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * After Requesting for the Storage Permission from the App, the system will return true or false.
     * If it returns true, the data will be exported to a CSV file.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A cancelled request returns no results and changes nothing.
        if (requestCode == EXPORT_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            // Results follow the request order, so index 0 is read and index 1 is write, as the
            // click handler requested them.
            if (!isAllFileAccess) {
                boolean hasReadAccess = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean hasWriteAccess = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (hasReadAccess && hasWriteAccess) {
                    if (list.size() > 0) {
                        // Export runs straight from this callback when the list holds rows.
                        createCSVFromList(list);
                    }
                } else {
                    // On denial, if the system advises showing a rationale for read access, a
                    // dialog explains it. Its OK button asks again with the same request code, so
                    // this method runs again with the new answers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showMessageOKCancel(
                                    getString(R.string.export_allow_permission),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(
                                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        },
                                                        EXPORT_PERMISSION_REQUEST_CODE);
                                            }
                                        }
                                    });
                            return;
                        }
                        thisActivity.runOnUiThread(() -> {
                        });
                    }
                }
            } else {
                // In all-files mode the request includes a third permission at index 2. The export
                // needs only read and write and is posted to the UI thread.
                boolean hasReadAccess = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean hasWriteAccess = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean permissionGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (hasReadAccess && hasWriteAccess) {
                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list.size() > 0) {
                                createCSVFromList(list);
                            }
                        }
                    });
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showMessageOKCancel(getString(R.string.export_allow_permission),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(
                                                        new String[]{
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                                                        },
                                                        EXPORT_PERMISSION_REQUEST_CODE);
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * on Click Listener
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The three views are told apart by view id.
            switch (v.getId()) {
                case R.id.txt_back:
                    thisActivity.getFragmentManager().popBackStack();
                    break;
                case R.id.rlAdd: //Export data to CSV
                    // Export works only when "All Flats" is selected and list holds more than one
                    // row, so a generation must have completed first.
                    String selected_flat = spin_flat.getSelectedItem().toString();
                    if (selected_flat.equals("All Flats")) {
                        if (list.size() > 1) {
                            // If permissions are already granted the export runs at once;
                            // otherwise it continues in onRequestPermissionsResult after the user
                            // answers.
                            if (checkPermission()) {
                                createCSVFromList(list);
                            } else {
                                isAllFileAccess = false;
                                requestPermissions(
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        EXPORT_PERMISSION_REQUEST_CODE);
                            }
                        } else {
                            Utilities.showAlert(thisActivity, "Generate the Statement to Export the data");
                        }
                    } else {
                        Utilities.showAlert(thisActivity, "Export data applicable only for All Flats.");
                    }
                    break;
                case R.id.btn_generate_stmt:
                    // Starts the query chain for the current flat, month and year selections.
                    getData();
                    break;
            }
        }

    }
}
