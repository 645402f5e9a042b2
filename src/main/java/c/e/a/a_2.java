/*
 * Static helpers that style an activity's status bar: c lays content out under a black status bar
 * whose alpha the caller chooses, and b adds dark icons on top of whatever system UI flags are
 * already set.
 */
package c.e.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class a_2 {

    //透明状态栏，alpha 为透明度
    public static void c(Activity activity, int alpha, View view) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces every existing system UI flag, so a light-status-bar flag set earlier by b
        // is lost; call c before b.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    //状态栏深色图标
    public static void b(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
