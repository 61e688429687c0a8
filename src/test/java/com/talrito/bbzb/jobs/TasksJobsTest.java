/*
 * Exercises the invite screens, the task tab's reading, download and trial tasks, the update
 * downloaders and the local QR poster against the test backend and a shadowed device. Tests sign
 * in with fixed codes, drive real activities and fragments, and poll for asynchronous HTTP
 * results, folder scans and started intents. The helpers set up shared device state. device points
 * external storage at the path the app uses and grants write permission. apk registers package
 * info for a file path before the file is written, install gives a package a launcher activity,
 * and invite chains accounts through bindSuperior. APK tests write into the download folder after
 * sign-in, poll ThreadMain.byPackAgeNameToInfo until the package shows up, and delete their files
 * at the end.
 */
package com.talrito.bbzb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnolio.httplib.base.HttpLibResult;
import com.talrito.bbzb.JobSupport;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.BindSuperiorBean;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.down.AppUpManager;
import com.talrito.bbzb.down.DownUtils;
import com.talrito.bbzb.down.OkDown;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.activity.FriendListActivity;
import com.talrito.bbzb.views.activity.ImgActivity;
import com.talrito.bbzb.views.activity.IntroduceActivity;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity;
import com.talrito.bbzb.views.activity.WebViewActivity;
import com.talrito.bbzb.views.fragment.TaskFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Invite screens, the task tab's reading, download and trial tasks, the update downloaders and the QR poster. */
@RunWith(RobolectricTestRunner.class)
public class TasksJobsTest extends JobSupport {
    /** The download folder the app hard-codes (the device's external storage). */
    private static final String DOWNLOAD = "/storage/emulated/0/Android/data/com.talrito.bbzb/files/Download/";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // real bitmaps: a recycled poster can't be shared again
    public void inviteHomeShowsFriendAndSharesPoster() {
        // invite signs in a, then b bound to a's code, and ends signed in as a, so a's screen
        // lists one apprentice, 徒弟(1人), named names[1].
        String[] names = invite("tasks-home-a", "tasks-home-b");
        MyFriendActivity activity = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        JobSupport.waitUntil(() -> text(activity, R.id.first_view).equals("徒弟(1人)"));
        assertEquals(names[1], text(activity, R.id.name_1));
        // the poster from the backend reaches the WeChat SDK as a share request, again on a second tap
        for (int share = 0; share < 2; share++) {
            // Clearing the log before each tap means the wait can only match the request from this
            // tap, so the second pass proves the poster can be shared again.
            ShadowLog.clear();
            activity.findViewById(R.id.bottom_left).performClick();
            JobSupport.waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                    .anyMatch(log -> log.msg.startsWith("sendReq")));
        }
    }

    @Test
    public void friendListFillsThreeTabs() {
        // Three chained accounts: a invites b and b invites c; signed in as a, the first tab's
        // first row is b and the second tab's is c.
        String[] names = invite("tasks-list-a", "tasks-list-b", "tasks-list-c");
        // The controller is kept so the screen can be recreated at the end; the type extra is 1.
        ActivityController<FriendListActivity> screen = Robolectric.buildActivity(FriendListActivity.class, new Intent().putExtra("type", "1")).setup();
        FriendListActivity activity = screen.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            // Each page's fragment comes from the pager's adapter, and row waits until that
            // fragment's list has laid out position 0.
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            rows[i] = row(tab.getView(), R.id.list_new, 0);
        }
        assertEquals(names[1], ((TextView) rows[0].findViewById(R.id.name)).getText().toString());
        assertEquals(names[2], ((TextView) rows[1].findViewById(R.id.name)).getText().toString());
        // A friend with no ads or earnings yet shows 0 and 0.00; the third tab's row shows 5
        // videos needed and 0 watched.
        assertEquals("有贡献的广告数0个，已贡献0.00元", ((TextView) rows[0].findViewById(R.id.src_text)).getText().toString());
        assertEquals("Ta看5个视频为你激活金额，已看0个", ((TextView) rows[2].findViewById(R.id.src_text)).getText().toString());
        // recreated, as on a rotation: the restored first tab is filled again
        View again = row(screen.recreate().get().getWindow().getDecorView(), R.id.list_new, 0);
        assertEquals(names[1], ((TextView) again.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void readingTaskFinishedRefreshesTaskList() {
        // taskTab signs in, switches to the task tab and returns its fragment, whose view fields
        // hold each task section.
        TaskFragment tasks = taskTab("tasks-reader");
        RecyclerView list = tasks.luckTaskView.findViewById(R.id.list);
        // Tapping the first reading task starts WebViewActivity; started skips any other intents
        // started in the meantime.
        row(tasks.luckTaskView, R.id.list, 0).findViewById(R.id.root).performClick();
        Intent intent = started(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(WebViewActivity.class.getName()));
        WebViewActivity reading = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = reading.findViewById(R.id.webView);
        // The shadow WebView loads nothing, so the entry page is pushed into its history and the
        // page-finished callbacks are fired by hand.
        shadowOf(web).pushEntryToHistory(intent.getStringExtra("url"));
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        for (int article = 0; article < 2; article++) {
            // the reader opens an article from the page and stays on it
            String page = intent.getStringExtra("url") + "&page=" + article;
            // Passing the article URL through the client's shouldOverrideUrlLoading and pushing it
            // to history acts out a link tap; the &page suffix makes each article URL different.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
            shadowOf(web).pushEntryToHistory(page);
            JobSupport.waitUntil(() -> text(reading, R.id.bottom_botom_index).startsWith("向上滑动"));
            // The reader stays nine seconds of looper time on each article before going back;
            // after two articles the counter reads 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            reading.findViewById(R.id.back_img).performClick();
        }
        assertEquals(2, reading.current_success_task);
        // Clicking this view once both reads are done leads to a reload of the task list, seen as
        // its adapter reaching two items.
        reading.findViewById(R.id.guanggao_view).performClick();
        JobSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void downloadTaskDownloadsInstallsAndReports() throws Exception {
        // apk registers the package info for this path, so once the file exists the scan can read
        // its package.
        File apk = apk("示例应用一_com.example.taskone.apk", "com.example.taskone");
        TaskFragment tasks = taskTab("tasks-download");
        // an APK the scan saw once and that was deleted since: the tap below downloads it again
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        JobSupport.waitUntil(() -> ThreadMain.byPackAgeNameToInfo("com.example.taskone") != null);
        apk.delete();
        RecyclerView list = tasks.otherDownView.findViewById(R.id.list);
        // The first download task shows +300 in its row, and its reward button opens a dialog
        // titled 奖励300金币.
        View row = row(tasks.otherDownView, R.id.list, 0), reward = row.findViewById(R.id.right_reward_view);
        assertEquals("+300", ((TextView) row.findViewById(R.id.reward_text)).getText().toString());
        reward.performClick();
        assertEquals("奖励300金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_3)).getText().toString());
        // the progress dialog downloads the backend's file and hands it to the installer
        Intent installer = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The downloaded file is 8192 bytes, the size every download check in this class expects
        // from the backend.
        assertEquals(8192, apk.length());
        // Once the package has a launcher activity and a scan has recorded it again, the second
        // tap launches the app instead of downloading.
        install("com.example.taskone");
        JobSupport.waitUntil(() -> ThreadMain.byPackAgeNameToInfo("com.example.taskone") != null);
        reward.performClick();
        started(i -> i.getComponent() != null && i.getComponent().getPackageName().equals("com.example.taskone"));
        // the report's answer shows the reward and refreshes the list, which drops the task
        JobSupport.waitUntil(() -> ShadowToast.showedToast("300"));
        // One item left means the reported task dropped out after the refresh.
        JobSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        apk.delete();
    }

    @Test
    public void trialTaskShowsForScannedApkAndReports() throws Exception {
        File apk = apk("trial_com.example.tasktwo.apk", "com.example.tasktwo");
        TaskFragment tasks = taskTab("tasks-trial");
        // written after sign-in: the scan thread an earlier test's login started would otherwise take it while
        // logged out. The scan finds the APK, so the trial task shows
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        JobSupport.waitUntil(() -> ThreadMain.byPackAgeNameToInfo("com.example.tasktwo") != null);
        // The cast is unchecked; getData exposes the task beans so the trial task's position can
        // be found by package name.
        BaseQuickAdapter<OtherDownTaskBean, ?> rows = (BaseQuickAdapter<OtherDownTaskBean, ?>)
                ((RecyclerView) tasks.qianDaoTaskView.findViewById(R.id.list)).getAdapter();
        JobSupport.waitUntil(() -> rows.getData().stream().anyMatch(t -> t.getPackageName().equals("com.example.tasktwo")));
        assertTrue(tasks.qianDaoTaskView.isShown());
        int index = 0;
        while (!rows.getData().get(index).getPackageName().equals("com.example.tasktwo")) index++;
        View open = row(tasks.qianDaoTaskView, R.id.list, index).findViewById(R.id.down_right);
        open.performClick();
        // Before install, the button opens the scanned APK through an ACTION_VIEW intent whose
        // data path ends with the file name.
        assertTrue(started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getData().getPath().endsWith(apk.getName()));
        // After install the same button launches the app, and the trial reward toast reads 100.
        install("com.example.tasktwo");
        open.performClick();
        started(i -> i.getComponent() != null && i.getComponent().getPackageName().equals("com.example.tasktwo"));
        JobSupport.waitUntil(() -> ShadowToast.showedToast("100"));
        // a package found in a later scan is uploaded; the app logs the backend's answer
        File later = apk("later_com.example.taskthree.apk", "com.example.taskthree");
        // apk has already set up storage and the package info for this path, and the folder exists
        // from the first write.
        Files.write(later.toPath(), new byte[]{1});
        JobSupport.waitUntil(() -> ThreadMain.byPackAgeNameToInfo("com.example.taskthree") != null);
        // The backend's answer is only seen in the mylog log, so the test waits for an entry
        // naming the new package.
        JobSupport.waitUntil(() -> ShadowLog.getLogsForTag("mylog").stream().anyMatch(log -> log.msg.contains("com.example.taskthree")));
        apk.delete();
        later.delete();
    }

    @Test
    public void updateDialogAndDownloadersFetchTheFile() throws Exception {
        // The backend's files route serves app_1.apk; swapping in the name missing gives the 404
        // below.
        String url = "http://127.0.0.1:" + JobSupport.backend().getPort() + "/files/app_1.apk";
        // Storage must point at the device path and have write permission before any downloader
        // writes.
        device();
        Activity activity = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        // Builds and shows the update dialog with one change line; alertDialog and progress_001
        // are static fields read through the class.
        new AppUpManager.CreateBuild(activity).setContext(activity).setUrl(url).BuildList(Arrays.asList("修复已知问题")).build();
        assertTrue(AppUpManager.alertDialog.isShowing());
        // each test has its own data folder, while FileProvider keeps the roots it read first: read them anew
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // setAccessible opens FileProvider's private static cache of roots so it can be cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Tapping the progress view downloads the update, starts the installer with the APK MIME
        // type and closes the dialog.
        AppUpManager.progress_001.performClick();
        assertEquals("application/vnd.android.package-archive", started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getType());
        assertFalse(AppUpManager.alertDialog.isShowing());
        // the update is kept in the app's own folder, not in shared storage where other apps could replace it
        File update = new File(activity.getFilesDir(), "updateApk.apk");
        assertEquals(8192, update.length());

        // AtomicReference carries the callback's result to the polling test, whichever thread the
        // listener runs on.
        AtomicReference<String> saved = new AtomicReference<>();
        OkDown.DownloadListener listener = new OkDown.DownloadListener() {
            @Override
            public void onDownloadSuccess(String filepath) {
                saved.set(filepath);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Failure stores the exception's string form, so one reference holds either a
                // saved path or an error.
                saved.set(e.toString());
            }
        };
        // Asks for a file the server doesn't have; the listener must get an IOException carrying
        // the HTTP status.
        new OkDown().download(url.replace("app_1.apk", "missing"), "bbzb", "missing", listener);
        JobSupport.waitUntil(() -> saved.get() != null);
        // a file the server doesn't have is a failure, not an APK
        assertEquals("java.io.IOException: HTTP 404", saved.get());
        // Cleared so the next wait only sees the second download's result.
        saved.set(null);
        new OkDown().download(url, "bbzb", "okdown", listener);
        JobSupport.waitUntil(() -> saved.get() != null);
        // On success the listener got the saved file's path, and that file holds the full 8192
        // bytes.
        assertEquals(8192, new File(saved.get()).length());

        // DownUtils writes to the path it is given, here a file at the top of the shadowed
        // external storage.
        File copy = new File(Environment.getExternalStorageDirectory(), "downutils.apk");
        // null until a callback runs: true after success, false after error.
        AtomicReference<Boolean> done = new AtomicReference<>();
        DownUtils.downloadAPK(url, copy.getPath(), new DownUtils.DownProgress() {
            @Override
            public void progress(int p) {
            }

            @Override
            public void success() {
                done.set(true);
            }

            @Override
            public void error() {
                done.set(false);
            }
        });
        JobSupport.waitUntil(() -> done.get() != null);
        assertEquals(8192, copy.length());
        // Removes the three downloaded copies so later tests start without them.
        for (File file : new File[]{update, new File(saved.get()), copy}) file.delete();
    }

    @Test
    public void localPosterCarriesQrCode() throws Exception {
        ImgActivity activity = Robolectric.buildActivity(ImgActivity.class).setup().get();
        ImageView img = activity.findViewById(R.id.img_root);
        // The poster is set on the ImageView asynchronously, so the test waits for a
        // BitmapDrawable.
        JobSupport.waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
        Bitmap poster = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // The QR code is read from a 67 dp square whose left edge is 6/9 of the width plus 5 px
        // and whose top is 1/20 of the height; with integer division a 900 x 1600 poster gives x =
        // 900 / 9 * 6 + 5 = 605 and y = 80.
        int size = ImgActivity.dp2px(activity, 67);
        int[] pixels = new int[size * size];
        poster.getPixels(pixels, 0, size, poster.getWidth() / 9 * 6 + 5, poster.getHeight() / 20, size, size);
        // RGBLuminanceSource turns the ARGB pixels into luminance; the PURE_BARCODE hint tells the
        // reader the crop holds only the code, so it doesn't search for one.
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
        assertEquals("2222222222", new QRCodeReader().decode(qr, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for row {@code i} of the RecyclerView {@code listId} inside {@code parent} to be laid out. */
    private static View row(View parent, int listId, int i) {
        RecyclerView list = parent.findViewById(listId);
        // findViewHolderForAdapterPosition stays null until that position is bound and laid out,
        // which is what the wait polls.
        JobSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The next started activity that matches, skipping others. */
    private static Intent started(Predicate<Intent> match) {
        // Each poll consumes one started intent, so intents that don't match are dropped and can't
        // be found by a later call.
        AtomicReference<Intent> found = new AtomicReference<>();
        JobSupport.waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && match.test(next)) found.set(next);
            return found.get() != null;
        });
        return found.get();
    }

    /** Starts MainActivity, signs in as {@code code} and taps the task tab. */
    private static TaskFragment taskTab(String code) {
        // The activity is set up before sign-in; the wait then takes the TaskFragment once its
        // view exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobSupport.signIn(code);
        AtomicReference<TaskFragment> tab = new AtomicReference<>();
        JobSupport.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof TaskFragment && f.getView() != null) tab.set((TaskFragment) f);
            return tab.get() != null;
        });
        View bar = main.findViewById(R.id.main_tab_layout);
        long now = SystemClock.uptimeMillis();
        // Touches the bar at its horizontal middle, 10 px above its bottom edge, where the task
        // tab is expected; a 1080 x 150 bar gets the touch at (540, 140).
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                bar.getWidth() / 2f, bar.getHeight() - 10, 0));
        // isVisible is true only once the fragment is added, not hidden and its view is attached
        // and visible.
        JobSupport.waitUntil(() -> tab.get().isVisible());
        return tab.get();
    }

    /** External storage where the device has it (the app hard-codes that path); storage permission granted. */
    private static void device() {
        // Points the shadowed external storage at the path the app uses, so files written through
        // either path land in the same place.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file in the app's download folder that the package manager reads as an APK of {@code pkg}. */
    private static File apk(String name, String pkg) {
        device();
        File file = new File(DOWNLOAD, name);
        // Deletes any file left at this path, so the scan only sees what the test writes later.
        file.delete();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The shadow package manager answers getPackageArchiveInfo for this path with a package
        // named pkg.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        return file;
    }

    /** The user installs {@code pkg}: it now has a launcher activity. */
    private static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // A MAIN and LAUNCHER filter on pkg's .Main activity makes a launch-intent lookup for pkg
        // return that activity.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Signs in each code in turn, each bound to the previous one's invite code; ends signed in as the first. */
    private static String[] invite(String... codes) {
        String[] names = new String[codes.length];
        // null for the first account, which has nobody to bind to.
        String superior = null;
        for (int i = 0; i < codes.length; i++) {
            JobSupport.signIn(codes[i]);
            if (superior != null) {
                // Copied into an effectively final local so the lambda can capture it.
                String code = superior;
                // The explicit type argument fixes T for the bind call, whose result isn't used.
                TasksJobsTest.<BindSuperiorBean>fetch(r -> Http.getInstance().bindSuperior(code, r));
            }
            // After any bind, the profile of the account just signed in gives its nickname and the
            // invite code the next account binds to.
            UserInfo me = fetch(r -> Http.getInstance().getUserInfo(r));
            names[i] = me.getNickname();
            superior = me.getInvite_code();
        }
        // Signing back in as the first code leaves the session on the top of the chain.
        JobSupport.signIn(codes[0]);
        return names;
    }

    private static <T> T fetch(Consumer<HttpLibResult<T>> call) {
        AtomicReference<T> box = new AtomicReference<>();
        // Only success with data fills the box; a call that answers through success() or over()
        // alone leaves it empty and the wait below unmet.
        call.accept(new HttpLibResult<T>() {
            @Override
            public void success(T data) {
                box.set(data);
            }

            @Override
            public void success() {
            }

            @Override
            public void over() {
            }
        });
        // The wait ends on a non-null value, so data that arrives as null never ends it.
        JobSupport.waitUntil(() -> box.get() != null);
        return box.get();
    }
}
