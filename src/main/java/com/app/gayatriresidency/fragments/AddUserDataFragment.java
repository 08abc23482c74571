/*
 * Lets a user record a flat's monthly water meter reading in Firestore. When a flat is picked in
 * the spinner, a loading indicator is shown and the WaterConsumptionByFlat collection is fetched;
 * the fragment caches that flat's document and shows last month's reading. Pressing add builds a
 * nine-digit reading from the pickers and rejects one below last month's. saveReading then writes
 * it into the cached document under the chosen date's year and month. The cached document is the
 * state the fetch and the save share, so a save does nothing until a fetch has found a document
 * for the selected flat.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.gayatriresidency.R;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Expects each document to hold a uid plus one map per year string, keyed by 1-based month strings
 * whose values read "reading,date".
 */
public class AddUserDataFragment extends Fragment {

    /**
     * Inflated only once and kept, so a later onCreateView returns this same view instead of
     * inflating a new one.
     */
    private View v;
    private TextView lblLastMonthReading, lblTitle, txt_back, selectDate;
    /**
     * Nine single-digit wheels, most significant first, that together spell a reading from
     * 000000000 to 999999999.
     */
    private NumberPicker numberPicker1, numberPicker2, numberPicker3, numberPicker4, numberPicker5,
            numberPicker6, numberPicker7, numberPicker8, numberPicker9;
    private Button add_data;
    private Spinner spin_flat;
    private ImageView cal;
    private ArrayList<String> arr;

    FirebaseFirestore db;

    FirebaseDatabase fbDatabase;
    DatabaseReference fbDatabaseReference;
    private FirebaseAuth mAuth;
    /**
     * The selected flat's document, or null. getWaterConsumptionByFlatDetails sets it and
     * saveReading reads it to learn which document id to overwrite.
     */
    QueryDocumentSnapshot waterConsumptionByFlatDetails;

    Activity thisActivity;
    Resources res;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisActivity = getActivity();
        res = thisActivity.getResources();
        mAuth = FirebaseAuth.getInstance();
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_add_user_data, container, false);
        }
        unbinder = ButterKnife.bind(this, v);

        db = FirebaseFirestore.getInstance();
        init(v);

        return v;
    }

    /**
     * Finds the views, sets up the date and digit inputs, and wires the back, add and spinner
     * listeners.
     */
    void init(View v) {

        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event pops, so one press pops one back-stack entry rather than one
                // for down and one for up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        thisActivity.getFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });


        spin_flat = v.findViewById(R.id.add_user_username);

        add_data = v.findViewById(R.id.add_data);
        cal = v.findViewById(R.id.cal);

        fbDatabase = FirebaseDatabase.getInstance();
        fbDatabaseReference = fbDatabase.getReference();
        lblTitle = v.findViewById(R.id.lblTitle);
        lblTitle.setText("Add Water Meter reading");

        txt_back = v.findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisActivity.getFragmentManager().popBackStack();
            }
        });
        txt_back.setVisibility(View.VISIBLE);

        lblLastMonthReading = v.findViewById(R.id.lblLastMonthReading);
        selectDate = v.findViewById(R.id.sdate);
        numberPicker1 = v.findViewById(R.id.meter1);
        numberPicker2 = v.findViewById(R.id.meter2);
        numberPicker3 = v.findViewById(R.id.meter3);
        numberPicker4 = v.findViewById(R.id.meter4);
        numberPicker5 = v.findViewById(R.id.meter5);
        numberPicker6 = v.findViewById(R.id.meter6);
        numberPicker7 = v.findViewById(R.id.meter7);
        numberPicker8 = v.findViewById(R.id.meter8);
        numberPicker9 = v.findViewById(R.id.meter9);

        // With 0..9 and wrapping on, scrolling past 9 rolls back to 0.
        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(9);
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(9);
        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(9);
        numberPicker4.setMinValue(0);
        numberPicker4.setMaxValue(9);
        numberPicker5.setMinValue(0);
        numberPicker5.setMaxValue(9);
        numberPicker6.setMinValue(0);
        numberPicker6.setMaxValue(9);
        numberPicker7.setMinValue(0);
        numberPicker7.setMaxValue(9);
        numberPicker8.setMinValue(0);
        numberPicker8.setMaxValue(9);
        numberPicker9.setMinValue(0);
        numberPicker9.setMaxValue(9);

        numberPicker1.setWrapSelectorWheel(true);
        numberPicker2.setWrapSelectorWheel(true);
        numberPicker3.setWrapSelectorWheel(true);
        numberPicker4.setWrapSelectorWheel(true);
        numberPicker5.setWrapSelectorWheel(true);
        numberPicker6.setWrapSelectorWheel(true);
        numberPicker7.setWrapSelectorWheel(true);
        numberPicker8.setWrapSelectorWheel(true);
        numberPicker9.setWrapSelectorWheel(true);

        // Shared by both date dialogs and the set listener, so reopening a dialog starts at the
        // date picked last.
        final Calendar myCalendar = Calendar.getInstance();


        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        String date2 = sdf1.format(new Date());

        // The default is today in the same dd-MM-yyyy form that saveReading slices by character
        // position.
        selectDate.setText(date2);

        // Stores the picked day in myCalendar and shows it as dd-MM-yyyy. Months arrive 0-based,
        // matching Calendar.MONTH.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

            private void updateLabel() {
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                selectDate.setText(sdf.format(myCalendar.getTime()));
            }

        };

        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(thisActivity, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment so no future date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // The calendar icon opens the same dialog as tapping the date text.
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(thisActivity, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        add_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = spin_flat.getSelectedItem().toString().trim();

                // The spinner's placeholder entry counts as no flat selected.
                if (name.equals("Select Flat Number")) {
                    Toast.makeText(thisActivity.getApplicationContext(), "Select a flat number", Toast.LENGTH_LONG).show();
                    return;
                }

                String date = selectDate.getText().toString().trim();

                int value1 = numberPicker1.getValue();
                int value2 = numberPicker2.getValue();
                int value3 = numberPicker3.getValue();
                int value4 = numberPicker4.getValue();
                int value5 = numberPicker5.getValue();
                int value6 = numberPicker6.getValue();
                int value7 = numberPicker7.getValue();
                int value8 = numberPicker8.getValue();
                int value9 = numberPicker9.getValue();
                // The digits are joined as text before parsing, so leading zeros drop out:
                // 0,0,0,0,1,2,3,4,5 gives "000012345", which parses to 12345. The largest,
                // 999999999, still fits in an int.
                int reading = Integer.parseInt("" + value1 + value2 + value3 + value4 + value5 + value6 + value7 +
                        value8 + value9);

                // An equal reading passes. If the label is empty or not a number, the parse throws
                // and the check is skipped, so any reading is accepted.
                try {
                    if (reading < Integer.parseInt(lblLastMonthReading.getText().toString().trim())) {
                        Toast.makeText(thisActivity.getApplicationContext(), "Current reading should be greater than the last month reading", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {

                }

                String readingText = String.valueOf(reading);

                if (name == null || readingText == null) {
                    if (name == null) {
                        Toast.makeText(thisActivity.getApplicationContext(), "Enter username", Toast.LENGTH_LONG).show();
                    } else if (readingText == null) {
                        Toast.makeText(thisActivity.getApplicationContext(), "Enter water meter reading", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Passes the trimmed flat name, the reading as text and the date label's text,
                    // which saveReading stores after the reading.
                    saveReading(name, readingText, date);
                }
            }
        });

        spin_flat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position1, final long id) {
                // A single-thread executor runs its two tasks in submission order, and each posts
                // to the UI thread in that order, so loading starts before the fetch is issued.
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
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWaterConsumptionByFlatDetails();
                            }
                        });
                    }
                });
                // Accepts no new tasks but lets the two already queued run to completion.
                es.shutdown();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void getWaterConsumptionByFlatDetails() {
        // Reads every document in the collection and picks the selected flat's document on the
        // client by comparing its uid field.
        db.collection("WaterConsumptionByFlat")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // Nothing of the previously selected flat is kept: a flat without a
                        // document, or without last month's reading, shows and saves no other's.
                        waterConsumptionByFlatDetails = null;
                        lblLastMonthReading.setText("");
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI("AddUserDatagetWaterConsumptionByFlatDetails :" + document.getId() + " => " + document.getData());
                                Map<String, Object> waterMap = document.getData();
                                // Compared with the spinner's selection when the result arrives.
                                // If several documents match, the last one read wins the cache and
                                // the label.
                                if (waterMap.get("uid").toString().equals(spin_flat.getSelectedItem().toString().trim())) {
                                    waterConsumptionByFlatDetails = document;

                                    try {
                                        // Last month, December of the year before in January, under
                                        // its 1-based key
                                        final Calendar cal = Calendar.getInstance();
                                        cal.add(Calendar.MONTH, -1);
                                        int year = cal.get(Calendar.YEAR);
                                        int month = cal.get(Calendar.MONTH) + 1;
                                        Map<String, Object> yearWiseData = (Map<String, Object>) waterMap.get(year + "");
                                        // In March 2024 the lookup is month 2 of 2024, so
                                        // waterMap["2024"]["2"] = "12345,15-02-2024" shows
                                        // "12345". In January 2024 it reads "2023" then "12".
                                        String waterConsumption = yearWiseData.get(month + "").toString().split(",")[0];
                                        lblLastMonthReading.setText(waterConsumption);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        } else {
                            Utilities.logI("Error getting documents. " + task.getException());
                        }
                        // Runs after success and after failure alike, so the loading indicator
                        // started on selection is always ended.
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageProgress.endLoading(thisActivity);
                            }
                        });
                    }
                });
    }

    /**
     * Stores one reading per month: a second save for the same month replaces the first.
     */
    public void saveReading(final String uid, final String waterConsumption, final String readingDate) {
        // No cached document means the selected flat had none, so nothing is written and no
        // message is shown.
        if (waterConsumptionByFlatDetails == null) return;
        final Calendar cal = Calendar.getInstance();
        // Today's year and 1-based month are fallbacks, used only if the selected date text cannot
        // be parsed below.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;

        Map<String, Object> waterMap = waterConsumptionByFlatDetails.getData();
        Map<String, String> monthWiseData = (Map<String, String>) waterMap.get(year + "");

        try {
            // Selected date is "dd-MM-yyyy"
            String dt = selectDate.getText().toString();
            // Slices by position, so "05-03-2024" gives year 2024 and month 3. The month key is
            // then "3", with no leading zero, matching the key getWaterConsumptionByFlatDetails
            // reads.
            year = Integer.parseInt(dt.substring(6, 10));
            month = Integer.parseInt(dt.substring(3, 5));
            monthWiseData = (Map<String, String>) waterMap.get(year + "");
        } catch (Exception e) {

        }

        // The first reading in a new year starts a fresh month map for that year.
        if (monthWiseData == null) {
            monthWiseData = new HashMap<>();
        }
        // For example, month "3" holds "12345,05-03-2024".
        monthWiseData.put(month + "", waterConsumption + "," + readingDate);


        waterMap.put(year + "", monthWiseData);
        // Rewrites uid from the spinner's selection at save time.
        waterMap.put("uid", spin_flat.getSelectedItem().toString().trim());
        // set writes the whole map under the cached id, so the stored document becomes exactly
        // waterMap.
        db.collection("WaterConsumptionByFlat").document(waterConsumptionByFlatDetails.getId())
                .set(waterMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(thisActivity, "User added successfully" + mAuth.getUid(), Toast.LENGTH_SHORT).show();
                        // Leaves the screen only after the write succeeds. On failure the user
                        // stays here with the entered values.
                        thisActivity.getFragmentManager().popBackStack();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Utilities.logI("Error adding document " + e);
                        Toast.makeText(thisActivity, "Error adding document " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Needs a date of at least five characters, such as "05-03-2024", unless it is "0". With "03"
     * that date gives true; with "3" it gives false, since two characters are compared.
     */
    public boolean check(String date, String month) {
        // True when the date is not "0" and its month digits (positions 3 and 4) equal the given month
        return !date.equals("0") && ("" + date.charAt(3) + date.charAt(4)).equals(month);
    }
}
