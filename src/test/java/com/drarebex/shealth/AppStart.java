/*
 * Launches the app's launcher activity under Robolectric with the intent the home screen would
 * use. It then walks the view tree to print the visible text and renders the decor view into a
 * PNG. launch is public and static so other tests can reuse the same start path. The main looper
 * is idled after setup so work posted during creation has run before the screen is read.
 */
package com.drarebex.shealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the app as Android does, prints the text that its first screen
 * shows and saves a picture of it as target/start.png. Its name matches no test pattern, so only
 * `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The host's part: the application of the manifest is already created by Robolectric; this
     * starts the package's MAIN/LAUNCHER activity with the home screen's intent and lets the main
     * thread run.
     */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This runs before the launch intent is resolved, so anything it starts is already in
        // place when the first activity is created.
        devicestub.ScaleStandIn.startFromProperties(app);  // a scale when the run names one (README)
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException if it is not an Activity. A package with no launcher makes
        // getLaunchIntentForPackage return null, and the getComponent call fails.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printText(root);
        // The size comes from the laid-out decor view, and a zero width or height makes
        // createBitmap throw. NATIVE graphics mode is what lets draw put real pixels into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory, or FileOutputStream
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** The text of each shown text view, or its hint while it is empty. */
    private static void printText(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped whole, children included.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = TextUtils.isEmpty(text.getText()) ? text.getHint() : text.getText();
            if (!TextUtils.isEmpty(shown)) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
