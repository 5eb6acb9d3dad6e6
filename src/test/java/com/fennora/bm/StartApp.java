package com.fennora.bm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (the host's part only): starts the backend stand-in, then, as Android would, the
 * application and the manifest's launcher activity; waits for the first screen's lists, prints
 * the texts it shows and writes its picture to target/start.png. Not a test (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        // The launcher is looked up through the package manager from the manifest, so the run
        // follows whatever activity is declared there rather than a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and the first layout, so the decor view already has
        // a size when it is drawn into the bitmap below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View decor = activity.getWindow().getDecorView();
        boolean filled = Backend.await(() -> {
            List<RecyclerView> lists = new ArrayList<>();
            collect(decor, RecyclerView.class, lists);
            for (RecyclerView list : lists) {
                if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            }
            // With no RecyclerView at all the screen is never reported filled, so await runs its
            // full wait and the printed header notes the timeout.
            return !lists.isEmpty();
        });
        System.out.println("== " + launcher.getName() + (filled ? "" : " (lists not filled within 10 s)"));
        List<TextView> texts = new ArrayList<>();
        collect(decor, TextView.class, texts);
        for (TextView text : texts) {
            // isShown() also skips texts whose parents are hidden, not only views hidden
            // themselves.
            if (text.isShown() && text.getText().length() > 0) System.out.println(text.getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A matching ViewGroup is added and still searched, so the list comes out in pre-order
        // with parents before their nested matches.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
