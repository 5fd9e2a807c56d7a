/*
 * Writes a file or folder tree into one zip archive. zip checks the source, creates the output
 * folder and opens the archive, then add walks the tree recursively, writing one entry per regular
 * file with a path relative to the source.
 */
package com.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Packs the files of srcDir (sub-folders included) into outDir/&lt;srcDir name&gt;.zip and
     * returns that file's path. A missing srcDir throws FileNotFoundException.
     */
    public static String zip(String srcDir, String outDir) throws IOException {
        File src = new File(srcDir);
        if (!src.exists()) throw new FileNotFoundException(srcDir);
        File dir = new File(outDir);
        dir.mkdirs();
        File out = new File(dir, src.getName() + ".zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out));
        try {
            // A folder's own name is left out of entry paths: zipping /x/logs holding a/b.txt
            // gives logs.zip with the entry "a/b.txt"; a single file becomes one entry named after
            // itself.
            add(zos, src, src.isDirectory() ? "" : src.getName());
        } finally {
            // Closing in finally writes the archive's central directory and frees the file even
            // when adding throws.
            zos.close();
        }
        return out.getPath();
    }

    private static void add(ZipOutputStream zos, File file, String entry) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the folder can't be read; that folder is then left out
            // silently.
            if (files == null) return;
            // Only files get entries, so empty folders don't appear in the archive.
            for (File child : files) add(zos, child, entry + child.getName() + (child.isDirectory() ? "/" : ""));
            return;
        }
        zos.putNextEntry(new ZipEntry(entry));
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) > 0) zos.write(buffer, 0, len);
        in.close();
        zos.closeEntry();
    }
}
