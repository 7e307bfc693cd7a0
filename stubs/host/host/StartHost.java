// Stand-in for the Android device that hosts the app: Robolectric plays the device. This driver does the host's
// part only: it starts the stand-in news server, launches the launcher activity, follows it to the tabs, and for
// each screen shown writes a PNG to target/screens/ and prints the texts on screen.
// Run: mvn -B -q test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.view.WelComeActivity;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHost {

    @Test
    public void start() throws Exception {
        // The device's location: the city the location stand-in reports, unless one is given.
        if (System.getProperty("dongbeinews.city") == null) {
            System.setProperty("dongbeinews.city", "吉林市");
        }
        NewsServer.ensureStarted();
        Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        settle(1000);
        show(welcome, "welcome");
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null) {
            System.out.println("The welcome screen started no other screen.");
            return;
        }
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class, next).setup().get();
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost adds the tab indicators to the host itself; put them in the tab bar, as a device does.
        while (host.getChildCount() > 1) {
            View indicator = host.getChildAt(1);
            host.removeViewAt(1);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            host.getTabWidget().addView(indicator);
        }
        String[] names = {"home", "question", "video", "person"};
        for (int i = 0; i < names.length; i++) {
            host.setCurrentTab(i);
            settle(4000);
            show(tabs, names[i]);
        }
    }

    /** Lets the app's network answers arrive and their main-thread callbacks run. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + png.getPath() + ")\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
