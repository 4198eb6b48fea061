/*
 * Runs under the JUnit and Robolectric runner, so the whole launch happens on the host JVM with no
 * device. The server address is published through a system property before the app starts. The
 * visible view tree is then dumped depth-first, and the server is stopped in every case.
 */
package com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.RestaurantServer;

/**
 * The README's start command: the host's part only. It starts the stand-in server (port from the
 * "port" setting, 8080 by default), opens the launcher activity that the manifest names (the
 * application class too, as Robolectric reads it from the manifest) and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        RestaurantServer server = new RestaurantServer("stubs/server/data.json");
        // Integer.getInteger reads a JVM system property, such as -Dport=9000; start returns the
        // port it actually bound.
        int port = server.start(Integer.getInteger("port", 8080));
        // Set before the activity is built, so the app reads this address when it first makes a
        // request.
        System.setProperty("rest.server", "http://localhost:" + port);
        System.out.println("Stand-in server on port " + port);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Fails with ClassNotFoundException or ClassCastException if the manifest's launcher
            // is missing or is not an Activity.
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume, so its views are laid
            // out before printing.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            System.out.println(context.getClass().getName() + " started " + launcher.getName() + ", which shows:");
            print(activity.getWindow().getDecorView());
        } finally {
            // Runs even when the launch throws, so the port is freed.
            server.stop();
        }
    }

    private void print(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text shows the hint in brackets; with no hint set this prints "[null]".
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        }
        // Children are visited in index order, so output follows the layout top-down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
