/*
 * Both copy methods go through target, which creates the EvtaLor folder under the external storage
 * root when it is missing and names the copy after the package, so extracting the same package
 * again overwrites the earlier copy. extract streams sourceDir into the file in 8 KB chunks, while
 * extractQuietly runs cp through su and waits for it to end. Each method returns the copy's path
 * or throws IOException.
 */
package app.ui.extract;

import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a package's APK into the app's folder on external storage.
 */
public class EvtaLor {
    public static final String FOLDER = "EvtaLor";

    /**
     * Copies the APK and returns the new file's path; throws when the copy fails.
     */
    public String extract(PackageInfo info) throws IOException {
        File target = target(info);
        // try-with-resources closes both streams whether the copy loop finishes or throws.
        try (InputStream in = new FileInputStream(info.applicationInfo.sourceDir);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return target.getPath();
    }

    /**
     * Makes the same copy through a root shell, for APKs that the app itself can't read.
     */
    public String extractQuietly(PackageInfo info) throws IOException, InterruptedException {
        File target = target(info);
        Process process = Runtime.getRuntime().exec(new String[]{"su", "-c",
                "cp '" + info.applicationInfo.sourceDir + "' '" + target.getPath() + "'"});
        int exitCode = process.waitFor();
        // Any nonzero exit code becomes an IOException, so callers handle a failed root copy the
        // same way as a failed stream copy; waitFor blocks the calling thread until the shell
        // ends.
        if (exitCode != 0) {
            throw new IOException("su -c cp exited with " + exitCode);
        }
        return target.getPath();
    }

    private File target(PackageInfo info) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return new File(folder, info.packageName + ".apk");
    }
}
