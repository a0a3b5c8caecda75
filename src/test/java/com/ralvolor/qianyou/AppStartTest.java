/*
 * Starts the app under Robolectric and checks what its startup and main activity do: the SDK setup
 * in the application, the launcher's route to MainActivity, the Unity view's size on a simulated
 * display, and the back key and lifecycle calls. What reached the SDK is read from its stub's
 * QYManager log lines through UnityCallsTest.logs. The rest comes from Robolectric's shadows of
 * the display, the started activities and the process.
 */
package com.ralvolor.qianyou;

import static com.ralvolor.qianyou.UnityCallsTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Process;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationRunsTheSdkSetupThenHandsItselfToTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // Expects the SDK application's onCreate line, carrying the package name, before initApp's
        // line, which names the application by its simple class name.
        assertEquals(List.of("QYApplication.onCreate com.game.fltx", "initApp GameApplication"), logs("QYManager"));
    }

    @Test
    public void launcherStartsMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ThirdPartyEnter.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume. The shadow only records the activity asked for
        // next; it is not created.
        Activity enter = Robolectric.buildActivity(ThirdPartyEnter.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first child of the content frame is the player view that UnityPlayerActivity sets as
     * content. Its params are FrameLayout's because that frame is its parent.
     */
    private static FrameLayout.LayoutParams unityViewParams(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
    }

    @Test
    public void creationSizesTheUnityViewToTheScreenAndMovesItBelowTheCutout() {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setRealWidth(1080);
        display.setRealHeight(2340);
        FrameLayout.LayoutParams plain = unityViewParams(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(List.of(1080, 2340, 0), List.of(plain.width, plain.height, plain.topMargin));

        // The NotchTools stub reports this 96-pixel safe top inset only on API 29 and later. A
        // freshly built activity is expected to use it as the top margin.
        display.setDisplayCutout(new DisplayCutout(Insets.of(0, 96, 0, 0), null, null, null, null));
        assertEquals(96, unityViewParams(Robolectric.buildActivity(MainActivity.class).setup().get()).topMargin);
    }

    @Test
    public void backKeyHandsExitToTheSdkWhichEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the startup lines, so only what the key presses cause is compared.
        ShadowLog.clear();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The stub's sdkExit answers onExit(0). The expected outcome is sdkDestroy right after it
        // and the current process killed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(List.of("sdkExit", "sdkDestroy"), logs("QYManager"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent request = new Intent("com.game.fltx.PICK");
        controller.get().startActivityForResult(request, 7);
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        controller.newIntent(new Intent("com.game.fltx.OPEN"));
        // restart runs onRestart and then onStart, hence onReStart followed by a second onStart.
        controller.pause().stop().restart().destroy();
        // subList(2, 12) skips the two application-creation lines. init is logged during setup,
        // and request code 7 arrives with RESULT_OK, which is -1.
        assertEquals(List.of("init", "onStart", "onResume", "onActivityResult 7 -1", "onNewIntent com.game.fltx.OPEN",
                "onPause", "onStop", "onReStart", "onStart", "sdkDestroy"), logs("QYManager").subList(2, 12));
    }
}
