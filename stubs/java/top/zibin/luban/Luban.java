// Stand-in for the Luban image compression library, which is not served here: only the members this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images to JPEG files on a background thread: each image is scaled down (by powers
 * of two) until its longer side is at most 1280 px and saved at quality 60 in the target folder.
 * Images the filter refuses, or not larger than ignoreBy KB, are handed back as they are.
 * The listener is called on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280, QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            // Each file is compressed on its own new thread, so results can arrive in any order.
            // Luban instead runs them one after another on AsyncTask's serial executor.
            for (final File file : files) {
                if (listener != null) main.post(listener::onStart);
                new Thread(() -> {
                    try {
                        final File result = compress(file, dir);
                        if (listener != null) main.post(() -> listener.onSuccess(result));
                    } catch (final IOException e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }).start();
            }
        }

        private File compress(File file, File dir) throws IOException {
            if ((filter != null && !filter.apply(file.getPath())) || file.length() <= ignoreKb * 1024L) return file;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) throw new IOException("not an image: " + file);
            dir.mkdirs();
            File out = File.createTempFile("luban", ".jpg", dir);
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
