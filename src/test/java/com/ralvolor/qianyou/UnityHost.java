/*
 * The start: Android's and Unity's part around the app, on Robolectric. It launches the app as the
 * launcher does, creates the activity that ThirdPartyEnter starts, then makes Unity's calls read
 * from the file given by -Dcalls, one a line: a public method name of MainActivity and its string
 * arguments, tab-separated. Log output goes to standard output.
 */
package com.ralvolor.qianyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // what the application logged at its creation
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity enter = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        Intent started = shadowOf(enter).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
        Activity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\t", -1);
            Method method = activity.getClass().getMethod(parts[0],
                    Collections.nCopies(parts.length - 1, String.class).toArray(new Class<?>[0]));
            Object result = method.invoke(activity, (Object[]) Arrays.copyOfRange(parts, 1, parts.length));
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println(parts[0] + " returned " + result);
            }
        }
        controller.pause().stop().destroy();
    }
}
