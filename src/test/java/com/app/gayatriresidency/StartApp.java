/*
 * A runnable harness rather than a check: it starts the app, prints the first screen, then plays
 * the steps given in the "steps" system property one by one through AppDriver. After every step
 * except typing it prints the fragment class, the screen's texts, the options menu titles, any
 * dialog and the latest toast. Names in steps are resource id names, turned into ids at run time
 * by id(), so any view or menu item of the app can be reached without changing this class.
 */
package com.app.gayatriresidency;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches MainActivity in Robolectric and prints the texts of the screen that
 * it shows. -Dsteps takes a user's steps, separated by ";", each followed by the screen it gives:
 * "type:et_email=a@b.c", "tap:btn_signin", "pick:month=November", "allow" (a pending permission request), "menu:logout" (an options menu item), "back".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver app = AppDriver.start();
        print("start", app);
        String steps = System.getProperty("steps", "");
        // An empty property gives no steps; without this check "".split(";") would give one empty
        // step, and that falls into the default branch and throws.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            String[] parts = step.trim().split("[:=]", 3);
            switch (parts[0]) {
                case "type":
                    app.type(id(app, parts[1]), parts[2]);
                    break;
                case "tap":
                    app.tap(id(app, parts[1]));
                    break;
                case "pick":
                    app.pick(id(app, parts[1]), parts[2]);
                    break;
                case "allow":
                    app.allowPermissions();
                    break;
                case "menu":
                    // The menu item is clicked through Robolectric's shadow of the activity, and
                    // settle() then runs before the screen is printed.
                    shadowOf(app.activity).clickMenuItem(id(app, parts[1]));
                    app.settle();
                    break;
                case "back":
                    app.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // Typing prints nothing, so a form filled over several steps is printed once, at the
            // step that submits it.
            if (!parts[0].equals("type")) {
                print(step.trim(), app);
            }
        }
    }

    private static int id(AppDriver app, String name) {
        // getIdentifier gives 0 when the app's package has no id of that name.
        return app.activity.getResources().getIdentifier(name, "id", app.activity.getPackageName());
    }

    private static void print(String step, AppDriver app) {
        // "-" is printed when there is no current fragment screen.
        System.out.println("==== " + step + " -> " + (app.screen() == null ? "-" : app.screen().getClass().getSimpleName()));
        System.out.print(app.screenText());
        Menu menu = shadowOf(app.activity).getOptionsMenu();
        // The menu is null when no options menu has been created; the loop condition checks that
        // before calling size().
        for (int i = 0; menu != null && i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
        if (app.dialog() != null) {
            // Newlines become " / " so that each dialog stays on one output line.
            System.out.println("[dialog] " + app.dialog().replace("\n", " / "));
        }
        if (app.toast() != null) {
            System.out.println("[latest toast] " + app.toast());
        }
    }
}
