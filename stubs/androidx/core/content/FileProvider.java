// Stand-in for the file provider (androidx.core.content.FileProvider): only the static that makes
// a content Uri, content://<authority>/<root-name>/<file name>.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        File parent = file.getParentFile();
        String root = parent != null ? parent.getName() : "root";
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath(root)
                .appendPath(file.getName())
                .build();
    }
}
