/*
 * Records water-tanker deliveries: a capacity picked in a spinner plus a date and time, stored as
 * one "capacity,date time" string in a month list inside a Firestore "WaterTankers" document.
 * Selecting a spinner item starts a loading indicator and calls getWaterTankerDetails. That call
 * keeps the last document read as the write target and shows the newest entry for this month, or
 * failing that the month before. The add button then calls saveWaterTankerDetails, which writes
 * only once a document has been stored in waterTankerDetails, so the read must come before any
 * write. The back key and the back label both pop the fragment back stack.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.gayatriresidency.R;
import com.app.gayatriresidency.utils.DialogHandler;
import com.app.gayatriresidency.utils.MessageProgress;
import com.app.gayatriresidency.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddWaterTankerDataFragment extends Fragment {


    Unbinder unbinder;
    FirebaseFirestore db;
    Resources resources;
    Activity thisActivity;
    /**
     * Inflated only on the first onCreateView of this instance and reused afterwards, while init
     * still runs each time and re-attaches listeners and resets the date and time labels.
     */
    View rootView;
    /**
     * Holds the snapshot whose document saveWaterTankerDetails adds to. When the collection has
     * several documents, the last one iterated wins.
     */
    QueryDocumentSnapshot waterTankerDetails;
    private Spinner spin_tanker_capacity;
    private Button add_data;
    private TextView lblTitle;
    private TextView txt_back;
    private TextView lblLastTanker;
    private TextView selectDate;
    private TextView selectTime;
    private ImageView cal, cal_time;


    private FirebaseAuth mAuth;

    DatabaseReference fbDatabaseReference;
    FirebaseDatabase fbDatabase;
    private ArrayList<String> arr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every callback below, including the Firestore listeners, reaches the UI and the loading
        // indicator through this activity reference.
        thisActivity = getActivity();
        resources = thisActivity.getResources();

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_water_tanker, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        db = FirebaseFirestore.getInstance();
        init(rootView);
        return rootView;
    }

    void init(View view) {

        // The root view must be focusable and hold focus, or its OnKeyListener never receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Checking for ACTION_DOWN only keeps the key-up event from popping a second
                // back-stack entry.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    thisActivity.getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });

        // The items shown in this spinner are capacity texts; the add handler treats any item
        // whose text contains "Select" as no choice made.
        spin_tanker_capacity = view.findViewById(R.id.add_user_username);
        add_data = view.findViewById(R.id.add_data);
        cal = view.findViewById(R.id.cal);
        cal_time = view.findViewById(R.id.cal_time);

        fbDatabase = FirebaseDatabase.getInstance();
        fbDatabaseReference = fbDatabase.getReference();

        lblTitle = view.findViewById(R.id.lblTitle);
        lblTitle.setText("Add Water Tanker");
        txt_back = view.findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thisActivity.getFragmentManager().popBackStack();
            }
        });
        txt_back.setVisibility(View.VISIBLE);


        lblLastTanker = view.findViewById(R.id.lblLastMonthReading);

        selectDate = view.findViewById(R.id.sdate);
        selectTime = view.findViewById(R.id.stime);
        // Holds the date the date pickers open at; onDateSet writes the picked day into it, so
        // reopening a picker starts from the last choice. The time picker does not use it.
        Calendar myCalendar = Calendar.getInstance();

        // One formatted timestamp is split at its single space, giving the dd-MM-yyyy text for the
        // date label and the HH:mm:ss text for the time label, so both start at the same moment.
        String date_time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        selectDate.setText(date_time.split(" ")[0]);
        selectTime.setText(date_time.split(" ")[1]);


        // Shared by the date label and the calendar icon, so either path updates myCalendar and
        // the label the same way.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // without adjustment.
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

        TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinutes) {
                // Zero-padded like the initial value, so 9:05 is written as "09:05:00".
                selectTime.setText(String.format(Locale.US, "%02d:%02d:00", selectedHour, selectedMinutes));
            }
        };

        // Unlike the calendar icon, this picker sets no maximum date, so days after today can be
        // chosen from here.
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(thisActivity, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(thisActivity, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so no day after today can be picked from
                // the icon.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        cal_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time picker always opens at the current clock time, not at the time shown in
                // the label.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(thisActivity, time, hour, minute, true);//Yes 24 hour time
                timePickerDialog.show();

            }
        });


        add_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The spinner's selected item text, trimmed; the check below turns a placeholder
                // item into a toast instead of a write.
                String tanker_capacity = spin_tanker_capacity.getSelectedItem().toString().trim();
                if (tanker_capacity.contains("Select")) {
                    Toast.makeText(thisActivity.getApplicationContext(), "Select Tanker Capacity", Toast.LENGTH_LONG).show();
                } else {
                    // Joined with one space, giving the same "dd-MM-yyyy HH:mm:ss" shape as the
                    // initial labels; this is the second half of the stored "capacity,date time"
                    // string.
                    final String dateTime = selectDate.getText().toString().trim() + " " + selectTime.getText().toString().trim();
                    if (tanker_capacity != null) {
                        // A single-thread executor runs the two tasks in submission order, so the
                        // startLoading post reaches the UI thread before the save post; shutdown
                        // still lets both queued tasks finish.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageProgress.startLoading(thisActivity, "Adding Tanker details..");
                                    }
                                });
                            }
                        });
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveWaterTankerDetails(tanker_capacity, dateTime);
                                    }
                                });
                            }
                        });
                        executor.shutdown();
                    } else if (tanker_capacity == null) {

                        Toast.makeText(thisActivity.getApplicationContext(), "Select Tanker Capacity", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        spin_tanker_capacity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Every new selection reloads the collection, refreshing waterTankerDetails and
                // the last-tanker label; the indicator post is queued ahead of the read.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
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
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getWaterTankerDetails();
                            }
                        });
                    }
                });
                executor.shutdown();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Reads every document in "WaterTankers" and shows the newest entry for the current month in
     * lblLastTanker. The loading indicator is always closed afterwards, even when the query
     * fails.
     */
    void getWaterTankerDetails() {
        db.collection("WaterTankers")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {

                        if (task.isSuccessful()) {
                            // Each document is checked in turn; a later document that has usable
                            // entries overwrites the label set by an earlier one.
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                Utilities.logI("AddUserDatagetWaterTankerDetails :" + document.getId() + " => " + document.getData());
                                Map data = document.getData();
                                // Stored before any parsing, so a document with no entries for the
                                // month still becomes the target of the next save.
                                waterTankerDetails = document;
                                try {
                                    int year = Calendar.getInstance().get(Calendar.YEAR);
                                    // Calendar months are zero-based, so one is added; the key is
                                    // unpadded, March being "3", matching the keys
                                    // saveWaterTankerDetails writes.
                                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                                    // The document maps a year string to a map of month strings,
                                    // each holding a list of "capacity,date time" entries.
                                    Map<String, ArrayList<String>> temp = (Map<String, ArrayList<String>>) data.get(year + "");
                                    ArrayList<String> arr = temp == null ? null : temp.get(month + "");
                                    // Fall back to the previous month, December of the year before
                                    // in January, when this month has no entries yet
                                    if (arr == null || arr.size() == 0) {
                                        Calendar lastMonth = Calendar.getInstance();
                                        lastMonth.add(Calendar.MONTH, -1);
                                        temp = (Map<String, ArrayList<String>>) data.get(lastMonth.get(Calendar.YEAR) + "");
                                        arr = temp.get((lastMonth.get(Calendar.MONTH) + 1) + "");
                                    }
                                    // The last list element is the most recently appended entry,
                                    // since arrayUnion adds new values at the end.
                                    String lastReading = arr.get(arr.size()-1).toString();
                                    // The text before the first comma is the capacity and the text
                                    // after it the date and time; for "X,dd-MM-yyyy HH:mm:ss" the
                                    // label gets X on one line and the date and time on the next.
                                    String capacity = lastReading.split(",")[0];
                                    String datetime = lastReading.split(",")[1];
                                    lblLastTanker.setText(capacity+"\n"+datetime);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            Utilities.logI("Error getting documents. " + task.getException());
                        }

                        // Closes the indicator started in onItemSelected once the read has
                        // finished, whether it succeeded or not.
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
     * Appends "capacity,date_time" to the month list of the loaded document. It does nothing but
     * close the loading indicator until getWaterTankerDetails has stored a snapshot.
     */
    public void saveWaterTankerDetails(String capacity, String date_time) {

        if (waterTankerDetails == null) {
            MessageProgress.endLoading(thisActivity);
            return;
        }

        // Defaults to the current year and month, used only if the selected date label cannot be
        // parsed.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The entry is filed under the month of the picked date, not the month of the save, so a
        // past day goes into that month's list.
        try {
            // Selected date is in dd-MM-yyyy form
            String date = selectDate.getText().toString();
            // Characters 6 to 9 are yyyy and 3 to 4 are MM; parseInt drops the zero padding, so an
            // MM of "03" gives the field path "<yyyy>.3", the unpadded key getWaterTankerDetails
            // reads.
            year = Integer.parseInt(date.substring(6, 10));
            month = Integer.parseInt(date.substring(3, 5));
        } catch (Exception e) {
        }

        // The document gets only the new entry, added to the month's list as the server holds it,
        // so entries that others wrote since the snapshot was read stay.
        db.collection("WaterTankers").document(waterTankerDetails.getId())
                .update(year + "." + month, FieldValue.arrayUnion(capacity + "," + date_time))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // After the confirmation dialog, two clicks on the back label pop the back
                        // stack twice, leaving the screen beneath this one.
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogHandler dh = new DialogHandler();
                                dh.Confirm(thisActivity, "", "Tanker details added successfully", "OK", "", noAction(), noAction());
                                txt_back.performClick();
                                txt_back.performClick();
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Utilities.logI("Error adding document " + e);
                        Toast.makeText(thisActivity, "Error adding document " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Posted right after the update is started, not from its listeners, so the indicator
        // closes before the write result arrives.
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageProgress.endLoading(thisActivity);
            }
        });

    }

    /**
     * Returns false for "0". Otherwise it compares characters 3 and 4 of date (the MM of a
     * dd-MM-yyyy string) with month, so month must be zero-padded, "03" not "3". Any other date
     * shorter than five characters throws.
     */
    public boolean check(String date, String month) {
        // The "0" check comes first so that this value returns false instead of throwing on
        // charAt(3).
        if (!date.equals("0"))
            if ((date.charAt(3) + "" + date.charAt(4)).equals(month))
                return true;
        return false;
    }

    /**
     * Supplies a do-nothing Runnable, passed as both dialog actions so that closing the
     * confirmation does nothing more.
     */
    public Runnable noAction() {

        return new Runnable() {
            @Override
            public void run() {
            }
        };


    }


}
