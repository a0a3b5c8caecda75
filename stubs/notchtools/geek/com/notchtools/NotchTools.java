/*
 * Small working replacement for the NotchTools library, which no registry serves: it puts an
 * activity's window in full screen with its content laid into the display cutout, then reports
 * the cutout's top inset once.
 */
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public class NotchTools {

    private static final NotchTools fullScreenTools = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return fullScreenTools;
    }

    public void fullScreenUseStatus(Activity activity, OnNotchCallBack callBack) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? display.getCutout() : null;
        callBack.onNotchPropertyCallback(new NotchProperty(cutout == null ? 0 : cutout.getSafeInsetTop()));
    }
}
