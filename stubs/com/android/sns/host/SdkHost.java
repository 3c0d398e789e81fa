package com.android.sns.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Android device (Robolectric is the host): starts the app as Android would,
 * with the config server stand-in serving, opens the launcher and the activities it starts, and
 * prints which activity is in front and what reached the server. The README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHost {

    @BeforeClass
    public static void serve() throws IOException {
        ConfigServer.start();
    }

    @Test
    public void run() {
        awaitStart();
        Activity front = launch();
        System.out.println("activity in front: " + front.getClass().getName());
        System.out.println("the server stand-in got: " + ConfigServer.RECEIVED);
    }

    /**
     * Waits until the start's config request has ended in its wake report.
     */
    public static void awaitStart() {
        waitFor(() -> {
            List<String> received = ConfigServer.RECEIVED;
            int config = received.indexOf("config");
            return config >= 0 && received.subList(config, received.size()).stream()
                    .anyMatch(line -> line.startsWith("wake_float_"));
        });
    }

    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Opens the activity that answers intent, then each one it starts; finished ones are
     * destroyed. Returns the one left in front.
     */
    public static Activity open(Intent intent) {
        Activity front = null;
        while (intent != null) {
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Activity activity = controller.setup().get();
            // Only the first intent this activity started is followed here, whereas a device would
            // start every one. An activity that stays open is also left resumed while the next one
            // is set up, where Android would pause it first.
            intent = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
            } else {
                front = activity;
            }
        }
        return front;
    }

    /**
     * Runs the main looper until condition holds; fails after 5 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
