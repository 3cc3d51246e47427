/*
 * Static helpers that the screens call directly, keeping nothing between calls. A file that is
 * missing or cannot be read gives a quiet return or null rather than a thrown exception.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File, bitmap and display helpers shared by the screens.
 */
public class AppUtil {

    public static boolean isExistFile(String path) {
        return new File(path).exists();
    }

    /**
     * Decodes the file scaled down by a power of two, so that it is no smaller than reqWidth x
     * reqHeight where it can be.
     */
    public static Bitmap decodeSampleBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight; no pixels are
        // loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the factor while one more halving still meets both targets. For a 4000 x 3000
        // file with 1000 x 1000 asked, it stops at 2, because a factor of 4 would give 750 rows,
        // so the result is 2000 x 1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The source is read whole before the target is opened, so copying a file onto itself leaves
     * it as it was.
     */
    public static void copyFile(String sourcePath, String destPath) {
        if (!isExistFile(sourcePath)) {
            return;
        }
        try {
            byte[] data = Files.readAllBytes(new File(sourcePath).toPath());
            File dest = new File(destPath);
            // A bare file name has no parent, so there is no folder to create.
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            // FileOutputStream truncates an existing target, so the copy replaces it whole.
            FileOutputStream out = new FileOutputStream(dest);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int dp(Context context, int dp) {
        // The float result is truncated, not rounded: at density 1.5, 3 dp is 4.5 and gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The theme's value of the framework attribute with this name, or 0 when it is not set.
     */
    public static int themeIntAttr(Context context, String attrName) {
        int attr = context.getResources().getIdentifier(attrName, "attr", "android");
        TypedValue value = new TypedValue();
        // An unknown name yields id 0, and a theme without the attribute fails to resolve. Both
        // give 0, which cannot be told apart from a real value of 0.
        if (attr == 0 || !context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.data;
    }

    /**
     * A new, still empty picture file in the app's pictures folder, named by the time.
     */
    public static File createNewPictureFile(Context context) {
        // getExternalFilesDir returns null when external storage is not available, hence the
        // fallback to internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Only the folder is created; the file itself does not exist until something writes to it.
        // Two calls within the same second get the same name.
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
    }
}
