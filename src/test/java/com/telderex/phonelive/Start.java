/*
 * Runs the launcher under Robolectric on a fixed 360x640 dp xhdpi screen with native graphics,
 * either as a JUnit test or through main(). main() runs this class with JUnitCore, prints each
 * failure's trace and exits with 0 on success and 1 otherwise. The run time comes from
 * -Dphonelive.run.ms and defaults to 6000 ms.
 */
package com.telderex.phonelive;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the launcher activity under Robolectric against the server named by
 * -Dphonelive.server, lets it run, then prints the screen it reached and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner();
        app.startLauncher();
        // app.run returns the activity in front after running for the given time.
        Activity reached = app.run(Long.getLong("phonelive.run.ms", 6000));
        System.out.println("Screen: " + reached.getClass().getName());
        for (String text : AppRunner.texts(reached)) System.out.println("  " + text);
        // The path is relative to the working directory, so the target folder is resolved from
        // where the command runs.
        AppRunner.screenshot(reached, "target/start.png");
        System.out.println("Screenshot: target/start.png");
    }
}
