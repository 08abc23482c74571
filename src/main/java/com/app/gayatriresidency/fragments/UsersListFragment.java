/*
 * Lists every document in the Firestore "Users" collection, ordered by flat_no, as one row each.
 * It reuses the statement layout with the month, year, flat and generate controls hidden.
 * onCreateView inflates the view once and runs init. init wires back handling, shows the add
 * control only to a primary admin whose owner value is "Owner", and calls getData only when the
 * arguments exist and lack the "oldInstance" flag that onPause sets. getData shows a loading
 * indicator and runs getUserDetails on a background thread; the query callback adds rows through
 * loadUserListDetailsAll and ends the indicator. The add control opens SignUpFragment on the back
 * stack.
 */
package com.app.gayatriresidency.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UsersListFragment extends Fragment {
    /**
     * Root view, inflated only while null; a re-created view for the same instance reuses it
     * together with any rows already added.
     */
    View v;

    Unbinder unbinder;

    Activity thisActivity;
    Resources res;
    private FirebaseAuth mAuth;

    @BindView(R.id.spin_flat)
    Spinner spin_flat;
    @BindView(R.id.btn_generate_stmt)
    Button btn_generate_stmt;
    @BindView(R.id.month)
    Spinner month;
    @BindView(R.id.year)
    Spinner year;
    @BindView(R.id.txt_back)
    TextView txt_back;

    @BindView(R.id.ll_statements)
    LinearLayout ll_statements;

    @BindView(R.id.lblUnitsConsumed)
    TextView lblUnitsConsumed;
    @BindView(R.id.lblCost)
    TextView lblCost;
    @BindView(R.id.lblHouseNumber)
    TextView lblHouseNumber;
    @BindView(R.id.lblFrom)
    TextView lblFrom;
    @BindView(R.id.lblTo)
    TextView lblTo;
    @BindView(R.id.lblCostPerLiter)
    TextView lblCostPerLiter;

    FirebaseFirestore db;

    @BindView(R.id.lblTitle)
    TextView lblTitle;

    @BindView(R.id.rlAdd)
    RelativeLayout rlAdd;

    /**
     * Rows added since the last reset in getUserDetails, shown in the title.
     */
    int users_count = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.thisActivity = getActivity();
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        res = thisActivity.getResources();
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_generate_statement, container, false);

        }
        unbinder = ButterKnife.bind(this, v);
        db = FirebaseFirestore.getInstance();
        init(v);
        return v;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }
    /**
     * Each of the three items only shows a toast. The result then comes from the superclass, which
     * by default returns false, so the selection is not reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.myProfile) {
            Toast.makeText(getActivity(),
                    "Profile",
                    Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.my_properties) {
            Toast.makeText(getActivity(),
                    "Properties",
                    Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.logout) {
            Toast.makeText(getActivity(),
                    "Logout",
                    Toast.LENGTH_SHORT).show();
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the arguments bundle so that when the view is re-created, for example on returning
     * from SignUpFragment, init skips reloading. With null arguments, nothing is marked.
     */
    @Override
    public void onPause() {
        super.onPause();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("oldInstance", true);
        }
    }

    void init(View v) {

        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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

        lblTitle.setText("Users");

        month = v.findViewById(R.id.month);
        year = v.findViewById(R.id.year);
        spin_flat = v.findViewById(R.id.spin_flat);
        btn_generate_stmt = v.findViewById(R.id.btn_generate_stmt);
        ll_statements = v.findViewById(R.id.ll_statements);

        // Controls that belong to the shared layout but are not used for the user list are hidden.
        month.setVisibility(View.GONE);
        year.setVisibility(View.GONE);
        spin_flat.setVisibility(View.GONE);
        btn_generate_stmt.setVisibility(View.GONE);


        txt_back = v.findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new OnClick());
        txt_back.setVisibility(View.VISIBLE);

        rlAdd=v.findViewById(R.id.rlAdd);
        rlAdd.setOnClickListener(new OnClick());

        // Both preference checks must hold, and getIsOwner must equal "Owner" exactly, including
        // case.
        if(ApplicationPreferences.getIsPrimaryAdmin(thisActivity)
                && ApplicationPreferences.getIsOwner(thisActivity).equals("Owner")) {
            rlAdd.setVisibility(View.VISIBLE);
        }
        else{
            rlAdd.setVisibility(View.GONE);
        }

        // The load runs only on first creation with a non-null arguments bundle; after onPause has
        // set the flag, the reused view keeps the rows it already shows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!bundle.containsKey("oldInstance")) {

                getData();

            }
        }
    }

    /**
     * A single-thread executor runs the two tasks in submit order, so the loading indicator is
     * posted before the query starts. shutdown lets both queued tasks finish, then releases the
     * thread.
     */
    void getData() {

        ExecutorService ex = Executors.newSingleThreadExecutor();

        ex.submit(new Runnable() {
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

        ex.submit(new Runnable() {
            @Override
            public void run() {
                getUserDetails();

            }
        });

        ex.shutdown();

    }

    /**
     * Posts the end of the loading indicator to the UI thread, so it can be called from any
     * thread.
     */
    void cancelProgress() {
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageProgress.endLoading(thisActivity);
            }
        });

    }


    /**
     * Runs on the executor thread, so the view resets are posted to the UI thread. Resetting
     * users_count to 0 keeps the title count from adding up across loads. The query callback runs
     * on the main thread, which is where rows are added.
     */
    void getUserDetails(){
        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        ll_statements.removeAllViews();
        lblUnitsConsumed.setText("--");
        lblFrom.setText("From:\n" + "NA" );
        lblTo.setText("To:\n" + "NA");
        lblCost.setText("--");
        users_count=0;
            }
        });
        db.collection("Users")
                .orderBy("flat_no")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Each document overwrites lblHouseNumber, so after the loop it shows
                            // the last flat number in flat_no order.
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Utilities.logI(document.getId() + " => " + document.getData());
                                String flat_no=document.getData().get("flat_no").toString();
                                lblHouseNumber.setText(flat_no);
                                loadUserListDetailsAll(document);
                                            }
                        } else {
                            cancelProgress();

                            Utilities.logI("Error getting documents. " + task.getException());
                        }

                        // Ends the loading indicator after all rows are built, whether or not the
                        // query succeeded.
                        cancelProgress();

                    }
                });

    }

    /**
     * Builds one inflate_user_item row per document, with the name formed as firstname, a space,
     * then lastname. If any of the five fields is missing, toString throws, the catch logs it, and
     * the row is neither added nor counted.
     */
    void loadUserListDetailsAll(QueryDocumentSnapshot document){
        if(document == null){
            return;
        }

        String name;
        LayoutInflater inflater = (LayoutInflater)thisActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without a parent and appended to ll_statements further down.
        View createView = inflater.inflate(R.layout.inflate_user_item, null);
        TextView lblName = createView.findViewById(R.id.lblName);
        TextView lblEmail = createView.findViewById(R.id.lblEmail);
        TextView lblPhone = createView.findViewById(R.id.lblPhone);
        TextView lblFlatNo = createView.findViewById(R.id.lblFlatNo);
        try {
            Map<String, Object> map = document.getData();
            String flatno = map.get("flat_no").toString();
            String firstname = map.get("firstname").toString();
            String lastname = map.get("lastname").toString();
            name=firstname+" "+lastname;
            String email = map.get("email").toString();
            String phone = map.get("mobile_number").toString();

            lblName.setText(name);
            lblEmail.setText(email);
            lblPhone.setText(phone);
            lblFlatNo.setText(flatno);
            // Email and phone are underlined and recoloured so they read as tappable.
            lblEmail.setPaintFlags(lblPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            lblEmail.setTextColor(Color.parseColor("#3F51B5"));

            lblPhone.setPaintFlags(lblPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            lblPhone.setTextColor(Color.parseColor("#3F51B5"));

            // Tapping the email opens a chooser for a mailto: SENDTO intent with an empty subject;
            // any exception is caught and ignored.
            lblEmail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        Intent addContactIntent = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:"+email));
                        addContactIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        startActivity(Intent.createChooser(addContactIntent, "Chooser Title"));
                    }
                    catch (Exception ex){

                    }
                }
            });
            // Tapping the phone opens the dialer prefilled with the number through ACTION_DIAL,
            // which places no call itself; any exception is ignored.
            lblPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                        startActivity(intent);
                    }
                    catch (Exception ex){

                    }
                }
            });

                ll_statements.addView(createView);
            // The count and title update per added row; for example, after three complete
            // documents the title reads "Users (3)".
            users_count++;
            lblTitle.setText("Users "+  "("+users_count+")");

        }
        catch (Exception ex){
            ex.printStackTrace();
            Utilities.logI("getWaterConsumptionByFlatDetails error :"+ex.getLocalizedMessage());
        }


    }


    /**
     * Maps an English month name to its number by exact, case-sensitive match. "January" gives 1,
     * and any unmatched string, including "December", "december" or a typo, gives 12. A null
     * argument throws.
     */
    public int convert(String monthName){
        if(monthName.equals("January")) return 1;
       else if(monthName.equals("February")) return 2;
       else if(monthName.equals("March")) return 3;
       else if(monthName.equals("April")) return 4;
       else if(monthName.equals("May")) return 5;
        else if(monthName.equals("June")) return 6;
        else if(monthName.equals("July")) return 7;
           else if(monthName.equals("August")) return 8;
       else if(monthName.equals("September")) return 9;
       else if(monthName.equals("October")) return 10;
        else if(monthName.equals("November")) return 11;
       else  return 12;

    }

    /**
     * Dispatches clicks on the add control and the back text by view id.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {



            switch (v.getId()) {

                // Replaces the content of frmRoot with SignUpFragment and adds the transaction to
                // the back stack, so back returns to this list. The empty bundle gives
                // SignUpFragment non-null arguments.
                case R.id.rlAdd:
                    Bundle bundle = new Bundle();
                    FragmentTransaction transaction = thisActivity.getFragmentManager().beginTransaction();

                    SignUpFragment signUpFragment= new SignUpFragment();
                    signUpFragment.setArguments(bundle);
                    transaction.replace(R.id.frmRoot, signUpFragment , "SignUpFragment");
                    transaction.addToBackStack("SignUpFragment");
                    transaction.commit();
                    break;
                case R.id.txt_back:
                    // Back text pops one entry, returning to the previous screen.
                    thisActivity.getFragmentManager().popBackStack();

                    break;

            }
        }
    }

}
