/*
 * Shows, for a chosen month and year, every water-tanker delivery stored in the Firestore
 * "WaterTankers" collection, one row per delivery, and a summary of the tanker count and total
 * liters. onCreateView inflates the layout once and calls init, which sets up the month and year
 * spinners, the back key, the "Get data" button and, for primary admins, the add control that
 * opens AddWaterTankerDataFragment. getData queues a progress indicator and then
 * getWaterTankerDetails on one background thread. That method clears the screen, queries the
 * collection and passes each matching list to loadWaterTankerDetailsAll on the UI thread. The
 * fields selected_year, selected_month, tankers_count and water_liters are shared by all of these
 * steps.
 */
package com.app.gayatriresidency.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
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
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.gayatriresidency.R;
import com.app.gayatriresidency.utils.ApplicationPreferences;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WaterTankersListFragment extends Fragment {
    /**
     * Root view kept across onCreateView calls, so a return from the back stack reuses the same
     * inflated layout and the rows already added to it.
     */
    View v;
    private FirebaseAuth mAuth;
    Spinner month, year, spin_flat;
    Button btn_generate_stmt;
    Activity thisActivity;
    Resources res;
    Unbinder unbinder;
    TextView lblTitle, txt_back;

    TextView lblHouseNumber, lblUnitsConsumed, lblCost, lblFrom, lblTo,
            lblCostPerLiter, lblDetails;
    FirebaseFirestore db;
    RelativeLayout rlAdd;
    /**
     * Year and month used as map keys in the query. Once init or the month spinner has set it,
     * selected_month is in 1..12.
     */
    int selected_year, selected_month;

    LinearLayout ll_statements;
    /**
     * Running totals for the summary line. They are reset to zero on the UI thread at the start of
     * each load, and loadWaterTankerDetailsAll adds to them for each row.
     */
    int tankers_count = 0, water_liters = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        thisActivity = getActivity();
        setHasOptionsMenu(true);
        res = thisActivity.getResources();
        mAuth = FirebaseAuth.getInstance();
        // Inflated only on the first call; later calls reuse v, which is why init checks the
        // oldInstance argument before resetting the selection.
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.myProfile:
                Toast.makeText(getActivity(), "Profile", Toast.LENGTH_SHORT).show();
                break;
            case R.id.my_properties:
                Toast.makeText(getActivity(), "Properties", Toast.LENGTH_SHORT).show();
                break;
            case R.id.logout:
                Toast.makeText(getActivity(), "Logout", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // Fragment's default returns false, so even the handled entries are reported as not
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getArguments() != null) {
            getArguments().putBoolean("oldInstance", true);
        }
    }

    void init(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The back key pops the fragment back stack instead of leaving the activity. The view must
        // be focusable in touch mode and hold focus, as set just above, to receive key events.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            thisActivity.getFragmentManager().popBackStack();
                            return true;
                    }
                }
                return false;
            }
        });
        lblTitle = view.findViewById(R.id.lblTitle);
        lblHouseNumber = view.findViewById(R.id.lblHouseNumber);
        lblUnitsConsumed = view.findViewById(R.id.lblUnitsConsumed);
        lblCost = view.findViewById(R.id.lblCost);
        lblFrom = view.findViewById(R.id.lblFrom);
        lblTo = view.findViewById(R.id.lblTo);
        lblCostPerLiter = view.findViewById(R.id.lblCostPerLiter);
        lblTitle.setText("Tankers InTake");

        month = view.findViewById(R.id.month);
        year = view.findViewById(R.id.year);
        spin_flat = view.findViewById(R.id.spin_flat);
        btn_generate_stmt = view.findViewById(R.id.btn_generate_stmt);
        ll_statements = view.findViewById(R.id.ll_statements);
        lblDetails = view.findViewById(R.id.lblDetails);
        // The layout is shared with a statement screen. Here the year spinner is shown, the flat
        // spinner is hidden, and the button stays hidden until a month is selected.
        year.setVisibility(View.VISIBLE);
        spin_flat.setVisibility(View.GONE);
        btn_generate_stmt.setVisibility(View.GONE);
        btn_generate_stmt.setOnClickListener(new OnClick());
        txt_back = view.findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new OnClick());
        txt_back.setVisibility(View.VISIBLE);
        rlAdd = view.findViewById(R.id.rlAdd);
        rlAdd.setOnClickListener(new OnClick());
        // Only a primary admin sees the control that opens the screen for adding tanker entries.
        if (ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
            rlAdd.setVisibility(View.VISIBLE);
        } else {
            rlAdd.setVisibility(View.GONE);
        }

        // A return from the back stack keeps the month and year that the rows shown were loaded
        // for; only a new screen starts on the current ones.
        if (getArguments() == null || !getArguments().containsKey("oldInstance")) {
            selected_year = Calendar.getInstance().get(Calendar.YEAR);
            selected_month = Calendar.getInstance().get(Calendar.MONTH);
            month.setSelection(selected_month);
            // The current year's entry is selected. A year that the spinner does not list selects
            // position 0.
            year.setSelection(Math.max(0, ((ArrayAdapter<CharSequence>) year.getAdapter()).getPosition(selected_year + "")));
            // Calendar months are zero-based; stored data uses 1..12
            selected_month++;
        }
        // The first load happens automatically only when arguments exist and carry no oldInstance
        // flag. In every other case the user starts it with the Get data button.
        if (getArguments() != null) {
            if (!getArguments().containsKey("oldInstance")) {
                getData();
            }
        }
        // Spinner positions 0..11 map to stored months 1..12; for example, position 2 gives 3. A
        // selection does not load data by itself; it reveals the Get data button.
        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //item click listener
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_month = position + 1;
                btn_generate_stmt.setVisibility(View.VISIBLE);
                btn_generate_stmt.setText("Get data");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //item click listener
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is read from the spinner's text, so every entry must parse as an
                // integer.
                selected_year = Integer.parseInt(year.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (ApplicationPreferences.getIsPrimaryAdmin(thisActivity)) {
            rlAdd.setVisibility(View.VISIBLE);
        } else {
            rlAdd.setVisibility(View.GONE);
        }
    }

    /**
     * One listener shared by the Get data button, the add control and the back text, chosen by the
     * clicked view's id.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_generate_stmt:
                    getData();
                    break;
                case R.id.rlAdd:
                    // Replaces the content of frmRoot with the add screen and puts the change on
                    // the back stack. This fragment's onPause then sets the oldInstance flag, and
                    // going back restores this screen with its selection.
                    Bundle bundle = new Bundle();
                    FragmentTransaction transaction = thisActivity.getFragmentManager()
                            .beginTransaction();
                    AddWaterTankerDataFragment addWaterTankerDataFragment = new AddWaterTankerDataFragment();
                    addWaterTankerDataFragment.setArguments(bundle);
                    transaction.replace(R.id.frmRoot, addWaterTankerDataFragment, "SignUpFragment");
                    transaction.addToBackStack("SignUpFragment");
                    transaction.commit();
                    break;
                case R.id.txt_back:
                    // Same effect as the hardware back key handled in init.
                    thisActivity.getFragmentManager().popBackStack();
                    break;
            }
        }
    }

    void getData() {
        // A single-thread executor runs the two tasks in submission order, so the request to show
        // the progress indicator is posted to the UI thread before the query starts. shutdown lets
        // both queued tasks finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                thisActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        MessageProgress.startLoading(thisActivity, "");
                    }
                });
            }
        });
        executor.submit(new Runnable() {
            public void run() {
                getWaterTankerDetails();
            }
        });
        executor.shutdown();
    }

    void cancelProgress() {
        // Posted to the UI thread because the query callback and the executor thread both reach
        // this method.
        thisActivity.runOnUiThread(new Runnable() {
            public void run() {
                MessageProgress.endLoading(thisActivity);
            }
        });
    }

    void getWaterTankerDetails() {
        // The reset is posted to the UI thread because this method runs on the executor thread.
        // The totals are cleared here so that each load counts from zero.
        thisActivity.runOnUiThread(new Runnable() {
            public void run() {
                ll_statements.removeAllViews();
                lblDetails.setVisibility(View.GONE);

                lblUnitsConsumed.setText("--");
                lblFrom.setText("From:\nNA");
                lblTo.setText("To:\nNA");
                lblCost.setText("--");
                tankers_count = 0;
                water_liters = 0;
            }
        });
        // Reads the whole collection and filters on the client: each document is looked up by the
        // selected year key and then by the month key.
        db.collection("WaterTankers").get().addOnCompleteListener(new
                OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI(document.getId() + " => " + document.getData());
                                Map<String, Object> serverMap = document.getData();
                                try {
                                    // Each document maps year -> month -> list of "capacity,date & time" entries
                                    Map<String, Object> yearMap = (Map<String, Object>) serverMap.get(selected_year + "");
                                    // If a document lacks the selected year or month, the map
                                    // lookup returns null and the resulting exception is caught
                                    // below, so that document adds no rows.
                                    final ArrayList<String> list_to_show = (ArrayList<String>) yearMap.get(selected_month + "");
                                    // Empty month lists are skipped. Each non-empty list is
                                    // rendered on the UI thread, and lists from several documents
                                    // are appended one after another to ll_statements.
                                    if (list_to_show.size() > 0) {
                                        thisActivity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                loadWaterTankerDetailsAll(list_to_show);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The summary uses the totals built by loadWaterTankerDetailsAll. For
                            // example, two rows of "5000 Ltrs" and "3000 Ltrs" give "No.of
                            // tankers: 2" and "Total liters: 8000 Ltrs".
                            if (tankers_count > 0) {
                                lblDetails.setVisibility(View.VISIBLE);
                                lblDetails.setText("No.of tankers: " + tankers_count +
                                        "\nTotal liters: " + water_liters + " Ltrs");
                            } else {
                                lblDetails.setVisibility(View.GONE);
                            }
                        } else {
                            cancelProgress();
                            Utilities.logI("Error getting documents. " + task.getException());
                        }
                        // Ends the progress indicator that getData started.
                        cancelProgress();
                    }
                });
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    void loadWaterTankerDetailsAll(ArrayList<String> list_to_show) {
        if (list_to_show != null) {
            list_to_show = reverseArrayList(list_to_show);
            for (int i = 0; i < list_to_show.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) thisActivity.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("ResourceType")
                View view = inflater.inflate(R.layout.inflate_user_item, null);
                TextView lblName = view.findViewById(R.id.lblName);
                TextView lblEmail = view.findViewById(R.id.lblEmail);
                TextView lblPhone = view.findViewById(R.id.lblPhone);
                TextView lblFlatNo = view.findViewById(R.id.lblFlatNo);
                LinearLayout ll_flat = view.findViewById(R.id.ll_flat);
                LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
                ll_flat.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
                TextView titleName = view.findViewById(R.id.titleName);
                TextView titleEmail = view.findViewById(R.id.titleEmail);
                titleName.setText("Capacity");
                titleEmail.setText("Date & Time");

                // Each entry is split on commas: the first part is shown as the capacity and the
                // second as the date and time. For example, an entry starting "5000 Ltrs," puts
                // "5000 Ltrs" in the capacity column.
                String entry = list_to_show.get(i).toString();
                String capacity = entry.split(",")[0];
                String date_time = entry.split(",")[1];
                lblName.setText(capacity);
                lblEmail.setText(date_time);
                lblPhone.setText("");
                lblFlatNo.setText("");

                // Every rendered row counts as one tanker, even when its capacity cannot be parsed
                // as liters.
                tankers_count = tankers_count + 1;
                try {
                    // The " Ltrs" suffix is stripped before parsing, so "5000 Ltrs" adds 5000.
                    // Text that still fails to parse leaves water_liters unchanged.
                    String liters_to_add = capacity.replace(" Ltrs", "");
                    water_liters = water_liters + Integer.parseInt(liters_to_add);
                } catch (Exception e) {

                }

                ll_statements.addView(view);
            }

        }
    }

    /**
     * Maps an English month name to 1..12 by exact, case-sensitive comparison. Any name that
     * matches none of the first eleven, including "December" and any misspelling, yields 12.
     */
    public int convert(String monthName) {
        int monthNo = 0;
        if (monthName.equals("January")) {
            monthNo = 1;
        } else if (monthName.equals("February")) {
            monthNo = 2;
        } else if (monthName.equals("March")) {
            monthNo = 3;
        } else if (monthName.equals("April")) {
            monthNo = 4;
        } else if (monthName.equals("May")) {
            monthNo = 5;
        } else if (monthName.equals("June")) {
            monthNo = 6;
        } else if (monthName.equals("July")) {
            monthNo = 7;
        } else if (monthName.equals("August")) {
            monthNo = 8;
        } else if (monthName.equals("September")) {
            monthNo = 9;
        } else if (monthName.equals("October")) {
            monthNo = 10;
        } else if (monthName.equals("November")) {
            monthNo = 11;
        } else {
            monthNo = 12;
        }
        return monthNo;
    }

    /**
     * Reverses the list in place by swapping mirrored pairs and returns the same list object. For
     * size 5, i runs over 0 and 1, swapping positions 0 and 4, then 1 and 3, while position 2
     * stays. Sizes 0 and 1 are returned unchanged.
     */
    public ArrayList<String> reverseArrayList(ArrayList<String> arrayList) {
        int n = arrayList.size();
        for (int i = 0; i < n / 2; i++) {
            String temp = arrayList.get(i);
            arrayList.set(i, arrayList.get(n - i - 1));
            arrayList.set(n - i - 1, temp);
        }
        return arrayList;
    }
}
