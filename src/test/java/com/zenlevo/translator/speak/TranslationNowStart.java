package com.zenlevo.translator.speak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does Android's part under Robolectric, no more. It starts the manifest's launcher
 * activity, lets the main looper run so that the language list arrives, and writes a picture of
 * the screen to target/TranslationNow.png. Run it with: mvn -q test -Dtest=TranslationNowStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslationNowStart {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(launcherActivity(), launcherIntent()).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/TranslationNow.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcherIntent(), 0).get(0);
        return (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
    }
}
