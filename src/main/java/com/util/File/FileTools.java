/*
 * Makes sure a file path exists before something writes to it, creating the folder and then an
 * empty file. Failure is reported as an IOException rather than a false return.
 */
package com.util.File;

import java.io.File;
import java.io.IOException;

public class FileTools {

    /**
     * Makes sure dir/name exists as a file, creating the folder and an empty file when missing.
     */
    public static File getFileDirAndFileName(String dir, String name) throws IOException {
        File folder = new File(dir);
        // isDirectory is checked first so an existing folder skips mkdirs, whose false return in
        // that case would otherwise look like a failure.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        // An existing file is returned as it is, with its contents kept.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}
