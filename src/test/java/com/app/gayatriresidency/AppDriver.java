/*
 * Runs the real app inside Robolectric for the end-to-end tests. start clears static singletons by
 * reflection and launches MainActivity. Each step that can change the screen (tap, pick on a
 * spinner, back, allowPermissions) ends in settle, which alternates running the main looper with
 * waiting for executor threads until both are quiet, then follows any restart of MainActivity.
 * view looks up ids on the current activity and fails with the resource name. The readers (text,
 * screen, toast, dialog, screenText) report what is shown once a step has returned.
 */
package com.app.gayatriresidency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.gayatriresidency.utils.MessageProgress;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Drives the app as a user would: starts MainActivity, types, taps and picks on the screen it
 * shows, and lets the main thread and the fragments' worker threads finish between steps.
 */
public class AppDriver {

    /**
     * The account pairs the tests sign in with; the app under test must accept them.
     */
    public static final String ADMIN = "admin@example.com";
    public static final String ADMIN_PASSWORD = "admin123";
    public static final String RESIDENT = "resident@example.com";
    public static final String RESIDENT_PASSWORD = "resident123";

    /**
     * Replaced whenever settle follows a restart, so read it after each step rather than keeping
     * an old reference.
     */
    public Activity activity;

    /**
     * Starts the app on fresh seed data, as a new install would: statics that an earlier test
     * left in this sandbox are cleared first.
     */
    public static AppDriver start() {
        // Nulls the named static fields so the next getInstance builds new objects for this test.
        reset(FirebaseAuth.class, "instance");
        reset(FirebaseFirestore.class, "instance");
        reset(MessageProgress.class, "dialog");
        try {
            // The FileProvider path cache is static too; clearing it keeps paths resolved in an
            // earlier test out of this one.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppDriver driver = new AppDriver();
        // setup takes the activity through create, start, resume and visible, so the sign-in
        // fragment is committed before settle runs.
        driver.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        driver.settle();
        return driver;
    }

    private static void reset(Class<?> owner, String name) {
        try {
            // getDeclaredField finds only fields declared on that class; a missing field makes
            // start throw IllegalStateException.
            Field instance = owner.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main thread until it and the fragments' executor threads have nothing left to do:
     * what is due now first, the workers' posts next, and only then the frames and other posts of
     * the next 100 ms.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // quiet counts consecutive rounds with nothing due within 100 ms. Three in a row end the
        // loop, and 2000 rounds cap it if work keeps arriving.
        for (int quiet = 0, round = 0; quiet < 3 && round < 2000; round++) {
            // Runs every main-thread task that is due now, without moving the clock.
            looper.idle();
            if (workersBusy()) {
                quiet = 0;
                try {
                    // Gives real time to the worker threads, which run outside the paused looper,
                    // then loops to run whatever they posted.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                continue;
            }
            // Time until the next delayed main-thread task: for one due at uptime 1050 ms when now
            // is 1000, wait is 50.
            long wait = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            // A zero time means nothing is scheduled. With wait 50 the clock moves 50 ms and the
            // task runs. A task already due gives a negative wait, clamped to 0. One 200 ms away
            // counts as quiet, so long timers do not fire here.
            if (looper.getNextScheduledTaskTime().toMillis() > 0 && wait <= 100) {
                looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
                quiet = 0;
            } else {
                quiet++;
            }
        }
        // Restart and logout start MainActivity anew and finish this one: follow them.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            // Consumes the intent so the same restart is not followed twice.
            shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The new activity needs its own settle, which may in turn follow a further restart.
            settle();
        }
    }

    private static boolean workersBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            // The default thread factory of Executors names threads "pool-N-thread-M". NEW,
            // RUNNABLE and BLOCKED count as busy, while a worker waiting for its next job counts
            // as idle.
            if (thread.getName().startsWith("pool-") && (state == Thread.State.NEW
                    || state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    public <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        if (view == null) {
            // Names the missing view by its resource entry, for example "not on screen:
            // btn_add_user".
            throw new AssertionError("not on screen: " + activity.getResources().getResourceEntryName(id));
        }
        return view;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public AppDriver type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    public AppDriver tap(int id) {
        view(id).performClick();
        settle();
        return this;
    }

    /** Picks an item of a spinner, or a digit of a number wheel. */
    public AppDriver pick(int spinnerId, String item) {
        if (view(spinnerId) instanceof NumberPicker) {
            ((NumberPicker) view(spinnerId)).setValue(Integer.parseInt(item));
            return this;
        }
        Spinner spinner = view(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches the item's toString exactly, so the text must equal the adapter's label.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                // setSelection fires the selection listener through the looper, which settle then
                // runs.
                spinner.setSelection(i);
                settle();
                return this;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** Presses the back key. */
    public AppDriver back() {
        // Both halves are sent; the screens' back listeners act on ACTION_DOWN only.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        return this;
    }

    public AppDriver signIn(String email, String password) {
        return type(R.id.et_email, email).type(R.id.et_password, password).tap(R.id.btn_signin);
    }

    /** Answers the screen's pending permission request as a user who allows it. */
    public AppDriver allowPermissions() {
        // A permission request shows up as an activity started for result, with the platform's
        // request-permissions action.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            throw new AssertionError("no permission was requested");
        }
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity.getApplication()).grantPermissions(names);
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        // Delivers the answer as if the system dialog returned. The permissions were granted
        // first, so checks made in the callback also pass.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        settle();
        return this;
    }

    public Fragment screen() {
        // The fragment currently in frmRoot, that is, the screen on top.
        return activity.getFragmentManager().findFragmentById(R.id.frmRoot);
    }

    public String toast() {
        // The latest toast of the whole test, so a step that shows none leaves an earlier text
        // here.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest custom dialog (alert or confirm) that is showing, else null. */
    public String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs without an lblHeader view, and dismissed ones, give null.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.lblHeader) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.lblHeader)).getText().toString();
    }

    /** The texts that the screen shows, one line a shown view that has text, in screen order. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry 0x7f in their top 8 bits: 0x7f0a0042 >>> 24 is 0x7f. Those views
        // print their entry name and other views their class name.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof NumberPicker) {
            out.append(name).append(": ").append(((NumberPicker) view).getValue()).append('\n');
            // Returns so the wheel's internal text field is not printed as well.
            return;
        }
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            out.append(name).append(": [").append(((Spinner) view).getSelectedItem()).append("]\n");
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint in parentheses, such as "(Email)"; with neither,
            // the view prints nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "(" + textView.getHint() + ")";
            if (!text.isEmpty()) {
                out.append(name).append(": ").append(text.replace("\n", " / ")).append('\n');
            }
        }
        // A spinner's children would repeat its selection, so they are skipped. A hidden group was
        // already cut off above, together with all its children.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
