/*
 * Static helpers that return the screen width in pixels and a random integer in a range, toggle
 * the soft keyboard, and show short toasts.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Random;

public class UiUtils {

    public static int getScreenWidth(final Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // nextInt's bound is exclusive, so adding 1 makes max inclusive. For example, min 3 and
        // max 5 gives nextInt(3) + 3, which is 3, 4 or 5.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public static void toggleKeyboard(final Context ctx) {
        final InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard when it is shown and shows it otherwise.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showToast(final Context ctx, String msg) {
        final Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
