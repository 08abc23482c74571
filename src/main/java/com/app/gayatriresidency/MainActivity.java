package com.app.gayatriresidency;

import android.app.Activity;
import android.os.Bundle;

import com.app.gayatriresidency.fragments.SignInFragment;

/**
 * The only activity. Every screen is a fragment in frmRoot; a fresh start shows the sign-in
 * screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.frmRoot, new SignInFragment(), "SignInFragment")
                    .commit();
        }
    }
}
