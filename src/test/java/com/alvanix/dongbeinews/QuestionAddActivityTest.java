/*
 * Robolectric tests for posting a question from QuestionAddActivity to the live server. The screen
 * is reached either from the questions tab's publish button or built directly. Title and content
 * are filled and an optional label and photo are chosen, then the title bar's publish button is
 * pressed. The server's release list is then searched through posted() for the unique title, and
 * the stored PLATE_ID and RELEASE_PICTURE are checked. One test also checks that the questions
 * list reloads to show the new question with its photo.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alvanix.dongbeinews.adapter.QuestionLableItemAdapter;
import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.fragment.QuestionFragment;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.QuestionAddActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QuestionAddActivityTest extends AppTest {

    /** The server's question with this title. */
    private static JsonObject posted(String title) {
        // One page of up to 1000 rows is fetched, and the first row whose title matches is
        // returned; titles carry nanoTime, so at most one is expected. Null means the title was
        // never posted.
        for (JsonElement row : JsonParser.parseString(get(URL.Api_PalRelease_AppGetPalRelease + "?page=1&rows=1000"))
                .getAsJsonObject().getAsJsonArray("rows")) {
            if (title.equals(row.getAsJsonObject().get("RELEASE_TITLE").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static View publish(Activity activity) {
        // The child at index 2 of the title bar is the one these tests press to publish or add.
        return ((ViewGroup) activity.findViewById(R.id.titleBar)).getChildAt(2);
    }

    private static RecyclerView labels(QuestionAddActivity activity) {
        RecyclerView labels = activity.findViewById(R.id.recycler_view_type);
        // The screen loads five labels asynchronously; callers wait for all of them before
        // selecting one.
        waitFor("the labels", () -> labels.getAdapter().getItemCount() == 5);
        return labels;
    }

    private static void fill(QuestionAddActivity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.et_n_title)).setText(title);
        ((EditText) ((ViewGroup) activity.findViewById(R.id.et_n_nr)).getChildAt(0)).setText(content);
    }

    @Test
    public void pickedPhotoIsUploadedWithTheQuestionAndTheListReloads() throws Exception {
        logIn();
        // Both permissions are granted up front so the photo picker can list and read the stored
        // image without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File jpeg = new File(dir, "question.jpg");
        // A blank 64x48 image is written as a real JPEG in the public pictures folder so the
        // picker finds it.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

        // TabNum is set before the tab host is built, so it opens on the questions tab.
        LocalUser.TabNum = 1;
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        QuestionFragment questions = (QuestionFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(tabs.getString(R.string.str_question));
        publish(questions.getActivity()).performClick();
        QuestionAddActivity activity = Robolectric.buildActivity(QuestionAddActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        // With no label tapped, position 0 stays selected; it is posted as PLATE_ID 81 below.
        assertEquals(0, ((QuestionLableItemAdapter) labels(activity).getAdapter()).getthisPosition());
        String title = "路灯不亮" + System.nanoTime();
        fill(activity, title, "小区门口的路灯坏了一周。");

        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.snpl_moment_add_photos);
        photos.getChildAt(0).performClick();
        // The photo layout's first child starts the picker for a result; the intent is kept to
        // deliver that result back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) pickerRoot.getChildAt(1);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are compared with the File written above, and only that image is
            // selected.
            if (jpeg.equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        ((ViewGroup) pickerRoot.getChildAt(0)).getChildAt(2).performClick();
        // The picker's result intent is handed to the add screen by hand, since Robolectric does
        // not route it on its own.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, photos.getItemCount());

        // With no member stored, publishing must be refused with a login toast and the screen must
        // stay open.
        ProjectApplication.getInstance().clearPertsonal();
        publish(activity).performClick();
        waitFor("the post refused", () -> ShadowToast.showedToast("请先登录"));
        assertFalse(activity.isFinishing());
        logIn();
        publish(activity).performClick();
        waitFor("the question posted", activity::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        JsonObject row = posted(title);
        assertEquals(81, row.get("PLATE_ID").getAsInt());
        String picture = row.get("RELEASE_PICTURE").getAsString();
        // The stored path is a generated name under upload/release with a .jpg ending.
        assertTrue(picture, picture.matches("upload/release/\\w+\\.jpg"));
        try (InputStream in = new java.net.URL(URL.root + picture).openStream()) {
            // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker, proving the served
            // file is the uploaded picture.
            assertEquals("a JPEG", 0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // One second of main-looper time is advanced so that delayed work after the post can run
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        RecyclerView list = questions.getView().findViewById(R.id.rv_list);
        waitFor("the list reloaded with the question and its photo", () -> shown(list, title) == 1);
    }

    /** Photos in the nine-grid of the list row with this title, -1 when no row shows it. */
    private static int shown(RecyclerView list, String title) {
        // Only rows with a bound holder are checked; an off-screen row counts as not shown.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.tv_wen_title)).getText().toString())) {
                return ((ViewGroup) holder.itemView.findViewById(R.id.npl_item_moment_photos)).getChildCount();
            }
        }
        return -1;
    }

    @Test
    public void emptyTitleOrContentIsRefusedAndTheChosenLabelIsPostedWithoutPhotos() {
        logIn();
        QuestionAddActivity activity = Robolectric.buildActivity(QuestionAddActivity.class).setup().get();
        RecyclerView labels = labels(activity);
        publish(activity).performClick();
        assertTrue(ShadowToast.showedToast("请输入标题"));
        String title = "公交太挤" + System.nanoTime();
        fill(activity, title, "");
        publish(activity).performClick();
        assertTrue(ShadowToast.showedToast("请输入内容"));
        // settle lets any pending request finish, so a null from posted() shows the refused
        // attempts sent nothing.
        settle();
        assertNull(posted(title));

        fill(activity, title, "早高峰加开班次。");
        // Tapping the second label selects position 1, posted as PLATE_ID 82.
        row(labels, 1).findViewById(R.id.tv_title).performClick();
        publish(activity).performClick();
        waitFor("the question posted", activity::isFinishing);
        JsonObject row = posted(title);
        assertEquals(82, row.get("PLATE_ID").getAsInt());
        // With no photos picked the picture field is stored as an empty string.
        assertEquals("", row.get("RELEASE_PICTURE").getAsString());
    }
}
