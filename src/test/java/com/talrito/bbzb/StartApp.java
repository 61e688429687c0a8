/*
 * Runs the app from its launcher StartActivity against the local BackendServer, signed in as a
 * returning user. It accepts the consent dialog and waits until both home lists have rows. It then
 * prints every visible non-empty text and saves the screen as a PNG. Native graphics mode makes
 * draw produce real pixels, and the qualifiers fix the screen size and density, so repeated runs
 * give images of the same size.
 */
package com.talrito.bbzb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.StartActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The start command, not a test: runs the app from its launcher StartActivity against the replacement backend,
 * prints the texts the home screen shows and draws it to target/start/home.png.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dbackend.port=8360]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @BeforeClass
    public static void backend() {
        // Without backend.port the shared JobSupport server on a random port is used. With it, the
        // server binds that fixed port and bbzb.base_url is set to match.
        if (System.getProperty("backend.port") == null) {
            JobSupport.backend();
        } else {
            BackendServer server = BackendServer.start(Integer.getInteger("backend.port"));
            System.setProperty("bbzb.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        }
    }

    @Test
    public void run() throws IOException {
        System.out.println("backend stand-in at " + System.getProperty("bbzb.base_url"));
        // Signing in first saves a token before StartActivity runs.
        JobSupport.signIn("start-user");      // a returning user: the launch refreshes the token saved at sign-in
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // MainActivity is built from the intent StartActivity started, so it gets whatever extras
        // the launcher passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The first launch asks for consent; accept it as a user would.
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        RecyclerView cards = main.findViewById(R.id.main_task_list), gifts = main.findViewById(R.id.new_people_gift_list);
        // Both lists fill from backend answers on other threads, so the wait pumps the main looper
        // until each has at least one row.
        JobSupport.waitUntil(() -> cards.getChildCount() > 0 && gifts.getChildCount() > 0);
        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the laid-out decor view's size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/home.png");
        // Creates target/start on the first run so that the stream can open.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen drawn to " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a view that is not shown returns at once, so none of its
     * children are printed either.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
