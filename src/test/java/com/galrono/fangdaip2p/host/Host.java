/*
 * Plays Android's part for the app under Robolectric, keeping its own stack of Started records in
 * place of the system's back stack. open builds and sets up each activity, pausing and stopping
 * the one below it. idle runs the main looper and then startNext for the app's new intents,
 * finishOne for finished activities and their results, and loadPages for URLs given to WebViews,
 * repeating until nothing changes and printing new toasts, notifications and screens as it goes.
 * idleUntil keeps the looper's clock in step with real time, so delayed messages fall due while
 * the HTTP threads run. find, windows and views search the top window for tap, type, drag and
 * back; web pages are fetched over HTTP by show and read with regular expressions for page,
 * submit, link and chooseFile.
 */
package com.galrono.fangdaip2p.host;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import stub.server.StandInServer;

/**
 * Android's part for the app under Robolectric (its host): starts the backend stand-in and points the app's settings
 * at it, launches the manifest's launcher activity, keeps the stack of the activities the app starts, lets the main
 * looper and the background threads run, loads the pages the app gives its WebViews, prints each screen, and taps,
 * types, goes back, fills in web pages and logs in as a user does, and takes the network away. Used by the start
 * (AppStart) and by the tests.
 */
public class Host {
    /** Base of the stand-in's JSON API and web pages, http://127.0.0.1:PORT/apis/ (set by startServer). */
    public static String url;
    /**
     * Shared by every Host in the JVM; set once by startServer.
     */
    public static StandInServer server;

    /**
     * The Application Robolectric built for the current test.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final PrintStream out;
    /**
     * Bottom to top; the last entry is the activity shown. Only open and finishOne change it.
     */
    final List<Started> stack = new ArrayList<>();
    /**
     * Weak keys, so the WebViews of destroyed activities drop out without being removed by hand.
     */
    final Map<WebView, Page> pages = new WeakHashMap<>();
    /** How far the pages the app loads from now on get: 100 they load; less, the network is too slow to finish them. */
    public int pageProgress = 100;
    /**
     * Counts of the toasts and notifications already printed; idle prints only those past these
     * counts.
     */
    int toastsSeen, notificationsSeen;
    /** What the app asked last of an app outside it (a dialer, a gallery, a camera; who waits on its result), or null. */
    Started outside;
    /**
     * The windows at the last screen print; idle prints again when the current list differs, so a
     * dialog opening or closing is always shown.
     */
    List<Object> windowsSeen = Collections.emptyList();
    String screenSeen = "";
    /**
     * Saved by the first call to online, so that online(true) can give back the network the device
     * had.
     */
    NetworkInfo network;

    /** An activity on the stack: its controller, the intent that started it and who waits for its result. */
    static class Started {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Activity caller;
        /**
         * -1 when the starter waits on no result; finishOne and pick deliver a result only when it
         * is 0 or more.
         */
        int requestCode;
        /**
         * Set once the controller has been stopped, so finishOne does not pause or stop it a
         * second time.
         */
        boolean stopped;
    }

    /** What a WebView shows: the URL the app loaded last, the WebView's URL, the URL of the page shown and its HTML. */
    static class Page {
        /**
         * `loaded` is the last URL passed to loadUrl, `shown` the WebView's getUrl when that load
         * was handled, `url` the page actually fetched after posts and redirects.
         */
        String loaded, shown, url, html = "";
        /** The file chosen for each file field (its name), handed to the page by the app. */
        final Map<String, String> files = new LinkedHashMap<>();
    }

    /** The certificate the app is signed with where the host installs it: a self-signed "Android Debug" one (keytool). */
    static final String CERTIFICATE = "MIIBiDCCAS2gAwIBAgIIKbXlGutH2gkwCgYIKoZIzj0EAwIwNzELMAkGA1UEBhMCVVMxEDAOBgNVBAoTB0FuZHJvaWQxFjAUBgNV"
            + "BAMTDUFuZHJvaWQgRGVidWcwIBcNMjYxMjE1MTgzMTM4WhgPMjEyNjExMjExODMxMzhaMDcxCzAJBgNVBAYTAlVTMRAwDgYDVQQK"
            + "EwdBbmRyb2lkMRYwFAYDVQQDEw1BbmRyb2lkIERlYnVnMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE0VkJKLDal+CIhJ9Zvphl"
            + "SNrG13xQgKq5XaD3pCv96RcTFcdtBmrSaeNtDJG/+EBTfDtwnvr8YrQHrB2nL5+qyaMhMB8wHQYDVR0OBBYEFIktkBUmQguRzvn1"
            + "ed1j+FmUuAynMAoGCCqGSM49BAMCA0kAMEYCIQDivOkwsiQQH6dyDiqH0sBCtqAaT3NgU+ALPAFKK9qA9gIhAItrdfO+PFHcGvwR"
            + "Xe9xiyZdOt1KNkBw9esg8owqZotv";

    public Host(PrintStream out) {
        this.out = out;
        // Puts a signature on the app's package info, so code that reads the app's signing
        // certificate finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERTIFICATE))};
        // A device a user taps on is in touch mode (lists keep no selection that would scroll them).
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    public Host() {
        // Prints to standard output.
        this(System.out);
    }

    /**
     * Starts the stand-in once, on a free port, and points dyfd.api.url and dyfd.web.url at it: call it before the app's
     * classes load. The app's process gets this JVM's pid, whose /proc entries Bugly reads as a device's.
     */
    public static synchronized void startServer() throws IOException {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // The server and properties are set up once per JVM; later calls, one per test class, keep
        // the first server and its port.
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = StandInServer.start(0);
            url = server.baseUrl();
            System.setProperty("dyfd.api.url", url);
            System.setProperty("dyfd.web.url", url);
        }
    }

    /** Starts the activity the manifest names as launcher, as the home screen does, and runs what is due. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when no activity has the launcher category.
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        // No caller and requestCode -1: nothing waits on the launcher activity's result.
        open(intent, null, -1);
        idle();
        return activity();
    }

    /** Launches the app, closes the one-time guide over its tabs and taps the tab called `tab`. */
    public void start(String tab) {
        launch();
        // The result of waitFor is not checked; the tap after it throws NoSuchElementException if
        // the guide never showed.
        waitFor("ydlayout", 10);
        tap("ydlayout");
        tap(tab);
    }

    /** On the login page the app opened: logs `mobile` in with password 123456 and skips the gesture set-up that follows. */
    public void login(String mobile) {
        // Waits for a web page on screen whose HTML contains "password", the sign that the login
        // form has loaded.
        idleUntil(() -> webView() != null && page().contains("password"), 10);
        submit("mobile=" + mobile, "password=123456");
        waitFor("text_cancel", 10);
        tap("text_cancel");
    }

    /** The activity on top (the one shown), or null once the app has closed them all. */
    public Activity activity() {
        // The Activity behind the controller on top of the stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs what is due on the main looper now (no time passes) and plays Android's part for what the app asked. */
    public void idle() {
        // Each pass can post messages or start and finish activities that the next pass has to
        // run, so the loop stops only after a pass in which nothing changed. Because of the
        // short-circuit ||, a pass handles one kind of change: a start first, else a finish, else
        // a page load.
        for (boolean changed = true; changed; ) {
            shadowMainLooper().idle();
            changed = startNext() || finishOne() || loadPages();
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                // The toast's text is read from its shadow's field.
                out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
            }
            List<android.app.Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
            for (; notificationsSeen < notifications.size(); notificationsSeen++) {
                android.os.Bundle extras = notifications.get(notificationsSeen).extras;
                out.println("notification: " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / "
                        + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
            // A window opened or closed since the last print, so the screen is printed even when
            // its text looks the same.
            if (!windows().equals(windowsSeen)) {
                screen(true);
            }
        }
    }

    /** Runs one of WxRequestManager's calls and waits for its answer. */
    public RequestWrapEntity call(Consumer<HttpListener<RequestWrapEntity>> request) {
        // A one-element array, because the listener must write a result that the lambda below
        // reads.
        RequestWrapEntity[] answer = new RequestWrapEntity[1];
        request.accept(new HttpListener<RequestWrapEntity>() {
            public void onStart() {
            }

            public void onSuccess(RequestWrapEntity result) {
                answer[0] = result;
            }

            public void onFailure(ErrorObject error) {
                // A failure answer ends the wait by throwing AssertionError from the listener.
                throw new AssertionError(error);
            }
        });
        // Waits up to 30 s of real time for onSuccess.
        if (!idleUntil(() -> answer[0] != null, 30)) {
            throw new AssertionError("no answer");
        }
        return answer[0];
    }

    /**
     * Lets time pass until done says so or `seconds` have passed; returns whether done came. The main looper's clock
     * keeps up with real time, so delayed messages come due while the background threads (HTTP) run.
     */
    public boolean idleUntil(BooleanSupplier done, double seconds) {
        // `clock` is the looper's uptime and `start` the wall time when the wait began; the two
        // are kept in step below.
        long clock = SystemClock.uptimeMillis(), start = System.currentTimeMillis();
        while (true) {
            idle();
            long passed = System.currentTimeMillis() - start;
            // done is checked after idle so that what this pass did counts, and it is asked again
            // for the return value.
            if (done.getAsBoolean() || passed >= seconds * 1000) {
                return done.getAsBoolean();
            }
            try {
                // The real pause gives background threads, such as HTTP calls, time to make
                // progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Moves the looper's clock up to the real time passed plus the next 20 ms. For
            // example, with 100 ms passed and the looper moved 80 ms since the start, it idles 40
            // ms more, to 120. Math.max keeps it at 0 when the looper is already ahead, such as
            // after a test's own idleFor.
            shadowMainLooper().idleFor(Duration.ofMillis(Math.max(0, passed + 20 - (SystemClock.uptimeMillis() - clock))));
            // Drawing runs computeScroll, so views that animate by scrolling, such as a drawer,
            // move on between passes.
            draw();
        }
    }

    /** Draws the windows shown, as the screen does each frame: views that move on in computeScroll (a drawer) go on. */
    void draw() {
        for (Object window : windows()) {
            View root = root(window);
            // Bitmap.createBitmap rejects a zero width or height, so windows not laid out yet are
            // skipped.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Lets `seconds` of time pass (see idleUntil). */
    public void idleFor(double seconds) {
        // done never comes, so the full time passes, with the looper and drawing kept in step as
        // in idleUntil.
        idleUntil(() -> false, seconds);
    }

    /** Lets time pass until a view called `key` (see find) is shown, for at most `seconds`; returns it or null. */
    public View waitFor(String key, double seconds) {
        idleUntil(() -> find(key) != null, seconds);
        // Looked up again after the wait, so the result is null if the view did not show in time.
        return find(key);
    }

    boolean startNext() {
        // Robolectric hands back the latest start first; Android starts activities in the order they were asked for.
        for (String name : new String[] {"startedActivities", "startedActivitiesForResults"}) {
            List<Object> started = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), name);
            if (!started.isEmpty()) {
                // With two pending starts held as [later, earlier], this makes [earlier, later],
                // so getNextStartedActivity hands back the earlier one first.
                started.add(started.remove(0));
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        Activity caller = activity();
        // Taken from the caller's record only for its requestCode; an intent started without a
        // result request gives null and so -1.
        ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
        open(intent, caller, forResult == null ? -1 : forResult.requestCode);
        return true;
    }

    void open(Intent intent, Activity caller, int requestCode) {
        PackageManager packageManager = app.getPackageManager();
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved by the package manager to a component; an explicit one is
        // used as it is.
        ResolveInfo info = component == null ? packageManager.resolveActivity(intent, 0) : null;
        if (info != null) {
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // An intent for another package is not started: it is remembered in `outside`, and pick
        // can answer it later.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("(outside the app: " + intent + ")");
            outside = new Started();
            outside.intent = intent;
            outside.caller = caller;
            outside.requestCode = requestCode;
            return;
        }
        Class<? extends Activity> type;
        try {
            // getActivityInfo throws for an activity the manifest does not declare, which surfaces
            // here as ActivityNotFoundException, as on a device.
            packageManager.getActivityInfo(component, 0);
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new ActivityNotFoundException("no activity " + component.getClassName() + " in the manifest");
        }
        Started started = new Started();
        started.intent = intent;
        started.caller = caller;
        started.requestCode = requestCode;
        started.controller = Robolectric.buildActivity(type, intent);
        Started below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            // The activity below is paused before the new one is set up and stopped only after it,
            // the order Android uses.
            below.controller.pause();
        }
        stack.add(started);
        // setup runs the new activity through create, start and resume, so it is shown once this
        // returns.
        started.controller.setup();
        if (below != null) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Destroys an activity that finished; when it was on top, the one below comes back and gets its result. */
    boolean finishOne() {
        // Looks from the top down and handles at most one finished activity per call; idle calls
        // again for the rest.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Started started = stack.get(i);
            Activity activity = started.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            stack.remove(i);
            // An activity that was already stopped when covered is not paused again.
            if (!started.stopped) {
                started.controller.pause();
            }
            // After the removal, i equal to the stack's size means the finished activity was on
            // top, and i > 0 means there is one below it to come back.
            if (i == stack.size() && i > 0) {
                Started below = stack.get(i - 1);
                // restart brings the activity below back through its restart and start steps.
                below.controller.restart();
                below.stopped = false;
                // The result goes only to the activity that asked for it, and before it resumes,
                // as onActivityResult comes before onResume on Android.
                if (started.requestCode >= 0 && started.caller == below.controller.get()) {
                    shadowOf(started.caller).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                below.controller.resume();
            }
            if (!started.stopped) {
                started.controller.stop();
            }
            // Destroyed last, after the activity below has come back.
            started.controller.destroy();
            return true;
        }
        return false;
    }

    /** The windows shown, bottom to top: the top activity, its dialogs, a popup window (Activity, Dialog, PopupWindow). */
    public List<Object> windows() {
        List<Object> windows = new ArrayList<>();
        if (activity() == null) {
            return windows;
        }
        windows.add(activity());
        // Only dialogs whose context unwraps to the top activity count; the loop unwraps
        // ContextWrapper layers, such as a theme wrapper, to find it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity()) {
                windows.add(dialog);
            }
        }
        // Only the popup window shown last is considered.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            windows.add(popup);
        }
        return windows;
    }

    static View root(Object window) {
        // A popup window has no decor view here, so its content view is taken as its root.
        return window instanceof Activity ? ((Activity) window).getWindow().getDecorView()
                : window instanceof Dialog ? ((Dialog) window).getWindow().getDecorView()
                : ((PopupWindow) window).getContentView();
    }

    /** Views in and under view, breadth first. */
    static List<View> views(View view) {
        // The list grows while it is walked, so the children of each view are added after every
        // view of the level above.
        List<View> views = new ArrayList<>(Collections.singletonList(view));
        for (int i = 0; i < views.size(); i++) {
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        return views;
    }

    static String idName(View view) {
        try {
            // Views without an id give null, so they are neither described by id nor found by one.
            return view.getId() == View.NO_ID || view.getId() == 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // An id with no resource entry, such as one made at runtime, is printed in hex.
            return "0x" + Integer.toHexString(view.getId());
        }
    }

    /** Prints the screen (see describe) when forced or when it changed since it was last printed. */
    public void screen(boolean force) {
        // Updated on every print, so idle does not print the same windows again.
        windowsSeen = windows();
        String screen = describe();
        // Unless forced, the text is printed only when it differs from the last print.
        if (force || !screen.equals(screenSeen)) {
            out.print(screen);
        }
        screenSeen = screen;
    }

    /** The screen as text: the top activity's class, then each window's shown texts, fields, buttons and web pages. */
    public String describe() {
        if (activity() == null) {
            return "== the app has closed ==\n";
        }
        StringBuilder text = new StringBuilder("== " + activity().getClass().getName() + " ==\n");
        for (Object window : windows()) {
            text.append(window instanceof Activity ? "" : "-- " + window.getClass().getSimpleName() + " --\n");
            describe(root(window), text);
        }
        return text.toString();
    }

    void describe(View view, StringBuilder text) {
        // A hidden view hides its whole subtree from the description.
        if (!view.isShown()) {
            return;
        }
        // Rows of a list get a header with their position, so the same texts in different rows can
        // be told apart.
        if (view.getParent() instanceof AdapterView) {
            text.append("  -- row ").append(((AdapterView<?>) view.getParent()).getPositionForView(view)).append('\n');
        }
        String id = idName(view), kind = "  " + view.getClass().getSimpleName() + " " + (id == null ? "-" : id);
        // A WebView is described only by the URL of its page; its content is printed by page().
        if (view instanceof WebView) {
            Page page = pages.get(view);
            text.append(kind).append(" url ").append(page == null ? null : page.url).append('\n');
            return;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString().replace("\n", "\\n");
            CharSequence hint = ((TextView) view).getHint();
            // A TextView with no text and no id is left out; an empty field shows its hint, a
            // check box its state, and a disabled view is marked.
            if (!shown.isEmpty() || id != null) {
                text.append(kind).append(" \"").append(shown).append('"')
                        .append(view instanceof EditText && shown.isEmpty() && hint != null ? " hint \"" + hint + "\"" : "")
                        .append(view instanceof CompoundButton ? ((CompoundButton) view).isChecked() ? " [x]" : " [ ]" : "")
                        .append(view.isEnabled() ? "" : " (disabled)").append('\n');
            }
        } else if (id != null && view.isClickable()) {
            text.append(kind).append(" (clickable)\n");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * The view shown on the top window whose id name (or class's simple name) is `key`, else whose text (or hint) is `key`, else whose text
     * contains `key`; null if there is none.
     */
    public View find(String key) {
        List<Object> windows = windows();
        View[] found = new View[3];
        // Only the top window is searched, so a view under an open dialog cannot be found.
        for (View view : windows.isEmpty() ? new ArrayList<View>() : views(root(windows.get(windows.size() - 1)))) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
            CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
            if (view.isShown()) {
                // Three tiers, each keeping its first match in breadth-first order: an id name or
                // class name, then text or hint equal to the key, then trimmed text containing it.
                // For the key "更多", a view whose text is exactly "更多" wins over one whose text is
                // "查看更多".
                found[0] = found[0] == null && (key.equals(idName(view)) || key.equals(view.getClass().getSimpleName())) ? view : found[0];
                found[1] = found[1] == null && (key.equals(text) || hint != null && key.contentEquals(hint)) ? view : found[1];
                found[2] = found[2] == null && !text.isEmpty() && text.contains(key) ? view : found[2];
            }
        }
        return found[0] != null ? found[0] : found[1] != null ? found[1] : found[2];
    }

    /** The text of the view called `key` (see find), or null if no such text is shown. */
    public String text(String key) {
        View view = find(key);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    View need(String key) {
        View view = find(key);
        if (view == null) {
            throw new NoSuchElementException("nothing shown is called " + key);
        }
        return view;
    }

    /** Taps the view called `key` (see find). */
    public void tap(String key) {
        // need throws NoSuchElementException when nothing matches, which AppStart prints and
        // passes over.
        tap(need(key));
    }

    /**
     * Taps view: the nearest clickable view up from it takes the tap (if enabled), or else the list row or the tab
     * it is in (Robolectric's TabHost holds the tab indicators itself, without click listeners).
     */
    public void tap(View view) {
        // Walks up from the view through its parents until something takes the tap.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            // A tab's indicator is matched against the spec list held by the TabHost's shadow,
            // read by reflection, and the tab is selected directly.
            List<TabHost.TabSpec> tabs = at.getParent() instanceof TabHost
                    ? ReflectionHelpers.getField(Shadow.extract(at.getParent()), "tabSpecs") : Collections.emptyList();
            for (int i = 0; i < tabs.size(); i++) {
                if (((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.get(i))).getIndicatorAsView() == at) {
                    ((TabHost) at.getParent()).setCurrentTab(i);
                    idle();
                    return;
                }
            }
            // The first clickable view up the chain takes the tap even when disabled; a disabled
            // one then does nothing.
            if (at.isClickable() || at.getParent() instanceof AdapterView) {
                if (!at.isClickable()) {
                    AdapterView<?> list = (AdapterView<?>) at.getParent();
                    int position = list.getPositionForView(at);
                    // A row inside a list that is not clickable itself goes through the list's
                    // item click with its position and id.
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                } else if (at.isEnabled()) {
                    at.performClick();
                }
                idle();
                return;
            }
        }
        // Or else the clickable view inside it that is on screen (e.g. the page a banner shows).
        for (View inside : views(view)) {
            if (inside != view && inside.isClickable() && inside.isShown() && inside.getGlobalVisibleRect(new Rect())) {
                tap(inside);
                return;
            }
        }
        out.println("(nothing there takes a tap)");
    }

    /** Types `text` into the field called `key` (see find), in place of what it held. */
    public void type(String key, String text) {
        View field = need(key);
        if (!(field instanceof EditText)) {
            throw new NoSuchElementException(key + " is no text field");
        }
        // Focus first, as a user's tap would give it, so the app's focus listeners run before the
        // text changes.
        field.requestFocus();
        ((EditText) field).setText(text);
        idle();
    }

    /**
     * Drags a finger over the view called `key` (see find; here also its class's simple name) through the points
     * "x,y" given as fractions of its width and height.
     */
    public void drag(String key, String... points) {
        drag(need(key), points);
    }

    /** Drags a finger over view (see drag above). */
    public void drag(View view, String... points) {
        long now = SystemClock.uptimeMillis();
        // Sends one event more than there are points: down at the first point, move at each of the
        // others, and up at the last again. Three points give DOWN p0, MOVE p1, MOVE p2, UP p2;
        // one point gives DOWN and UP at the same place, a tap. No points send nothing.
        for (int i = 0; points.length > 0 && i <= points.length; i++) {
            String[] xy = points[Math.min(i, points.length - 1)].split(",");
            // Events are 10 ms apart, starting at the current uptime.
            MotionEvent event = MotionEvent.obtain(now, now + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    Float.parseFloat(xy[0]) * view.getWidth(), Float.parseFloat(xy[1]) * view.getHeight(), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Presses the back key on the top window (a popup window is dismissed). */
    public void back() {
        // The last window is the top one; a popup window takes no key events here, so it is
        // dismissed directly.
        Object window = windows().get(windows().size() - 1);
        if (window instanceof PopupWindow) {
            ((PopupWindow) window).dismiss();
        } else {
            long now = SystemClock.uptimeMillis();
            ((Window.Callback) window).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            ((Window.Callback) window).dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        idle();
    }

    /** The WebView on the top screen (a shown one first), or null. */
    public WebView webView() {
        WebView found = null;
        for (Object window : windows()) {
            for (View view : views(root(window))) {
                // A later WebView replaces the one found only when it is shown, so the result is
                // the last shown WebView, or the first one when none is shown.
                found = view instanceof WebView && (found == null || view.isShown()) ? (WebView) view : found;
            }
        }
        return found;
    }

    /**
     * Loads the URLs the app gave its WebViews since last looked (keeping their history) and the pages they went back
     * or forward to, as a WebView does, calling the app's clients.
     */
    boolean loadPages() {
        // WebViews of every activity on the stack are loaded, not only those on top.
        for (Started started : stack) {
            for (View view : views(started.controller.get().getWindow().getDecorView())) {
                String loaded = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
                Page page = pages.get(view);
                // A page is due when none is known, when loadUrl was given a new URL, or when
                // getUrl no longer matches the one shown, as after going back or forward in
                // history.
                if (loaded != null && (page == null || !loaded.equals(page.loaded) || !page.shown.equals(((WebView) view).getUrl()))) {
                    if (page == null || !loaded.equals(page.loaded)) {
                        // Only a new URL goes into the history; a move back or forward is already
                        // in it and must not be pushed again.
                        shadowOf((WebView) view).pushEntryToHistory(loaded);
                    }
                    page = new Page();
                    page.loaded = loaded;
                    page.shown = ((WebView) view).getUrl();
                    pages.put((WebView) view, page);
                    // Loads one page per call and returns true, so idle runs again and the rest
                    // follow one by one.
                    show((WebView) view, page, page.shown, null);
                    return true;
                }
            }
        }
        return false;
    }

    /** Fetches url into page (posting body if given): a redirect in answer is a navigation, else the page shows. */
    void show(WebView webView, Page page, String url, String body) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        String error = null;
        page.url = url;
        // Below 100 the page starts and reports its progress but is never fetched or finished.
        if (pageProgress < 100) {
            ((HostWebView) Shadow.extract(webView)).progress = pageProgress;
            if (client != null) {
                client.onPageStarted(webView, url, null);
            }
            if (chrome != null) {
                chrome.onProgressChanged(webView, pageProgress);
            }
            return;
        }
        // Only http and https URLs are fetched; others show with an empty page.
        if (url.startsWith("http")) {
            try {
                // The company's site (portal.example, the page host's default, in the app's resources) is the stand-in too.
                HttpURLConnection connection = (HttpURLConnection) new URL(url.replaceFirst("^http://portal\\.example/",
                        Host.url.replaceFirst("apis/$", ""))).openConnection();
                // Redirects are not followed by the connection, so each goes through navigate and
                // the app's WebViewClient can take it.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(15000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(body.getBytes(UTF_8));
                }
                int code = connection.getResponseCode();
                // Any 3xx answer navigates to its Location, resolved against the requested URL,
                // and nothing is shown for this fetch.
                if (code / 100 == 3) {
                    navigate(webView, resolve(url, connection.getHeaderField("Location")));
                    return;
                }
                // Answers of 400 and up are read from the error stream; when that is null, the
                // page is empty.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                page.html = in == null ? "" : new String(in.readAllBytes(), UTF_8);
            } catch (IOException e) {
                // A failed fetch still starts and finishes the page, with onReceivedError between,
                // as a WebView does.
                error = e.toString();
            }
        }
        if (client != null) {
            client.onPageStarted(webView, url, null);
            if (error != null) {
                client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, error, url);
            }
        }
        ((HostWebView) Shadow.extract(webView)).progress = 100;
        if (chrome != null) {
            chrome.onProgressChanged(webView, 100);
            Matcher title = TITLE.matcher(page.html);
            if (title.find()) {
                // The title's text is passed plain, without tags and entities.
                chrome.onReceivedTitle(webView, plain(title.group(1)));
            }
        }
        if (client != null) {
            client.onPageFinished(webView, url);
        }
    }

    /** A navigation the page makes (link, GET form, redirect): the app's WebViewClient may take it, else the WebView loads it. */
    void navigate(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        // Every navigation is handed over as a main-frame GET redirect made by a gesture, whether
        // it came from a link, a form or a redirect.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // When the client takes the URL, the WebView stays; otherwise loadUrl is recorded and the
        // next loadPages fetches it.
        if (client == null || !client.shouldOverrideUrlLoading(webView, request)) {
            webView.loadUrl(url);
        }
    }

    static String resolve(String base, String url) {
        try {
            // A relative URL is resolved against the page's URL; when either cannot be parsed, the
            // URL is returned as given.
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    static final Pattern FORM = Pattern.compile("(?is)<form\\b([^>]*)>(.*?)</form>");
    /**
     * A field may have a closing tag; its content is group 3, used for textareas, select options
     * and button text.
     */
    static final Pattern FIELD = Pattern.compile("(?is)<(input|select|textarea|button)\\b([^>]*)>(?:(.*?)</\\1>)?");
    static final Pattern OPTION = Pattern.compile("(?is)<option\\b([^>]*)>([^<]*)");
    static final Pattern TITLE = Pattern.compile("(?is)<title\\b[^>]*>(.*?)</title>");
    static final Pattern LINK = Pattern.compile("(?is)<a\\b([^>]*)>(.*?)</a>");
    /**
     * A value may be double quoted, single quoted or unquoted; a bare attribute such as "checked"
     * has none.
     */
    static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");

    static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (Matcher m = ATTRIBUTE.matcher(tag); m.find(); ) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            // Attribute names are made lower case and values are decoded; a bare attribute gets
            // "", so containsKey still finds it.
            attributes.put(m.group(1).toLowerCase(), value == null ? "" : plain(value));
        }
        return attributes;
    }

    /** Text without tags, on one line, with the usual entities decoded. */
    static String plain(String html) {
        // Script, style and title contents are dropped and tags become spaces. "&amp;" is decoded
        // last, so "&amp;lt;" ends as "&lt;" and not "<".
        return html.replaceAll("(?is)<(script|style|title)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    /**
     * The page's forms, each as its method, its action and the values it sends by default (name -> value; a named
     * field that is not sent by default, such as a button, is there as null); described into text with the links.
     */
    static List<Map<String, String>> forms(Page page, StringBuilder text) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (Matcher m = FORM.matcher(page.html); m.find(); ) {
            Map<String, String> form = new LinkedHashMap<>(), attributes = attributes(m.group(1));
            // Keys that start with a space cannot clash with field names, and submit leaves them
            // out of the body.
            form.put(" method", attributes.getOrDefault("method", "get").toLowerCase());
            // A form with no method is a GET; its action is resolved against the page's URL, so an
            // empty action sends to the page itself.
            form.put(" action", resolve(page.url, attributes.getOrDefault("action", "")));
            text.append("form ").append(forms.size() + 1).append(": ").append(form.get(" method").toUpperCase())
                    .append(' ').append(form.get(" action")).append('\n');
            for (Matcher f = FIELD.matcher(m.group(2)); f.find(); ) {
                String tag = f.group(1).toLowerCase(), inner = f.group(3) == null ? "" : f.group(3);
                Map<String, String> field = attributes(f.group(2));
                // An input with no type is a text field; any other tag's type is its tag name.
                String name = field.get("name"), type = field.getOrDefault("type", tag.equals("input") ? "text" : tag);
                String value = tag.equals("textarea") ? plain(inner)
                        : type.equals("file") ? page.files.getOrDefault(name, "") : field.getOrDefault("value", "");
                for (Matcher o = OPTION.matcher(tag.equals("select") ? inner : ""); o.find(); ) {
                    Map<String, String> option = attributes(o.group(1));
                    // The first option is the value unless another carries "selected"; an option
                    // without a value attribute sends its text. Options "a" and "b" with "b"
                    // selected give "b".
                    value = value.isEmpty() || option.containsKey("selected") ? option.getOrDefault("value", plain(o.group(2))) : value;
                    // The options are appended to the type only to print them with the field.
                    type += " " + option.getOrDefault("value", plain(o.group(2))) + "=" + plain(o.group(2));
                }
                // Buttons, unchecked boxes and file fields with no file are not sent by default; a
                // checked box or a chosen file is.
                boolean sent = !type.matches("submit|button|reset|image|file|checkbox|radio") || field.containsKey("checked")
                        || type.equals("file") && !value.isEmpty();
                if (name != null) {
                    // Unsent named fields are kept as null, so submit can still find a form by
                    // them; a checked box with no value sends "on".
                    form.put(name, !sent ? null : type.matches("checkbox|radio") && value.isEmpty() ? "on" : value);
                }
                text.append("  ").append(type).append(' ').append(name).append(" = \"").append(value).append('"')
                        .append(field.containsKey("placeholder") ? " (" + field.get("placeholder") + ")" : "")
                        .append(tag.equals("button") ? " \"" + plain(inner) + "\"" : "").append('\n');
            }
            forms.add(form);
        }
        for (Matcher m = LINK.matcher(page.html); m.find(); ) {
            text.append("link \"").append(plain(m.group(2))).append("\" -> ")
                    .append(resolve(page.url, attributes(m.group(1)).getOrDefault("href", ""))).append('\n');
        }
        return forms;
    }

    Page page(WebView webView) {
        if (webView == null) {
            throw new NoSuchElementException("no web page on this screen");
        }
        // A WebView with no loaded page gives a new empty Page that is not stored.
        return pages.getOrDefault(webView, new Page());
    }

    /** The web page on the top screen as text: its URL, its text, its forms with their fields and values, its links. */
    public String page() {
        Page page = page(webView());
        String shown = plain(page.html);
        StringBuilder text = new StringBuilder("page " + page.url + "\ntext: "
                + (shown.length() > 600 ? shown.substring(0, 600) + "..." : shown) + "\n");
        forms(page, text);
        return text.toString();
    }

    /**
     * Sends the page's form (the first that has all the names given) with its values, the pairs "name=value" given
     * in their place. A redirect in answer goes to the app's WebViewClient; another answer shows as the page.
     */
    public void submit(String... pairs) {
        WebView webView = webView();
        Page page = page(webView);
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : pairs) {
            // A pair without "=" gives its name with an empty value.
            values.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
        }
        // A form qualifies only when all the given names are fields of it, possibly unsent ones.
        Map<String, String> form = forms(page, new StringBuilder()).stream()
                .filter(f -> f.keySet().containsAll(values.keySet())).findFirst()
                .orElseThrow(() -> new NoSuchElementException("no form with " + values.keySet() + " on " + page.url));
        // The given values replace the defaults, so naming a button in the pairs sends it.
        form.putAll(values);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> value : form.entrySet()) {
            // Leaves out the method and action entries and every field still null.
            if (!value.getKey().startsWith(" ") && value.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(value.getKey(), UTF_8))
                        .append('=').append(URLEncoder.encode(value.getValue(), UTF_8));
            }
        }
        String action = form.get(" action");
        // A POST is fetched directly into a new Page that keeps the old loaded and shown URLs, so
        // loadPages sees no new load afterwards.
        if (form.get(" method").equals("post")) {
            Page next = new Page();
            next.loaded = page.loaded;
            next.shown = page.shown;
            pages.put(webView, next);
            show(webView, next, action, body.toString());
        } else {
            // A GET drops the action's fragment and query and puts the form's values in their
            // place: action "/a?x=1#t" with body "m=1" becomes "/a?m=1".
            navigate(webView, action.replaceFirst("#.*", "").replaceFirst("\\?.*", "") + "?" + body);
        }
        idle();
    }

    /** Follows the page's link whose text contains `text` (or whose address is `text`), as a tap on it does. */
    public void link(String text) {
        WebView webView = webView();
        Page page = page(webView);
        for (Matcher m = LINK.matcher(page.html); m.find(); ) {
            String href = resolve(page.url, attributes(m.group(1)).getOrDefault("href", ""));
            // The first link whose plain text contains the given text, or whose resolved address
            // equals it, is followed.
            if (plain(m.group(2)).contains(text) || href.equals(text)) {
                navigate(webView, href);
                idle();
                return;
            }
        }
        throw new NoSuchElementException("no link " + text + " on " + page.url);
    }

    /**
     * Taps the page's file field called `name`, as a WebView does: the app's WebChromeClient is asked to choose a file,
     * and the file it hands back (its name) goes with the form; a WebView takes one answer only.
     */
    public void chooseFile(String name) {
        WebView webView = webView();
        Page page = page(webView);
        Map<String, String> field = null;
        for (Matcher m = FIELD.matcher(page.html); m.find(); ) {
            Map<String, String> attributes = attributes(m.group(2));
            // Keeps the first file field with this name.
            field = field == null && "file".equals(attributes.get("type")) && name.equals(attributes.get("name")) ? attributes : field;
        }
        if (field == null) {
            throw new NoSuchElementException("no file field " + name + " on " + page.url);
        }
        String accept = field.getOrDefault("accept", "");
        boolean[] answered = {false};
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> {
            // A second answer throws, as a WebView accepts one answer to a file chooser.
            if (answered[0]) {
                throw new IllegalStateException("Duplicate showFileChooser result");
            }
            answered[0] = true;
            // Only the first Uri counts and only its last path segment is kept; null or an empty
            // array clears the field.
            String chosen = uris == null || uris.length == 0 ? null : uris[0].getLastPathSegment();
            if (chosen == null) {
                page.files.remove(name);
            } else {
                page.files.put(name, chosen);
            }
            out.println("file " + name + ": " + chosen);
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return accept.split(","); }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // The intent the app may start to choose a file: any openable content of the accepted
            // types.
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(accept).addCategory(Intent.CATEGORY_OPENABLE); }
        });
        idle();
    }

    /**
     * Answers for the app outside the app that the app waits on (a gallery, a camera) as its user does: picks `file`
     * (a gallery hands back its Uri, a camera writes the picture where the app asked), or, with null, goes back.
     */
    public void pick(File file) throws IOException {
        Started asked = outside;
        // Only a request whose caller waits on a result can be answered.
        if (asked == null || asked.requestCode < 0) {
            throw new NoSuchElementException("the app waits on no app outside it");
        }
        // Cleared first, so each request gets one answer.
        outside = null;
        Intent data = null;
        // An intent with EXTRA_OUTPUT, as a camera request has, gets the file copied to that Uri
        // and no data; otherwise the file's Uri goes back as the data.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (file != null && output != null) {
            try (OutputStream to = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), to);
            }
        } else if (file != null) {
            data = new Intent().setData(Uri.fromFile(file));
        }
        // null means going back: RESULT_CANCELED with no data.
        shadowOf(asked.caller).receiveResult(asked.intent, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle();
    }

    /** The intent of the activity the app started last outside itself (a dialer, a market, a gallery), or null. */
    public Intent outside() {
        return outside == null ? null : outside.intent;
    }

    /** Takes the device's network away (false) or gives back the one it had (true). */
    public void online(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Remembers the network active at the first call, so that going offline and online again
        // restores it.
        network = network == null ? connectivity.getActiveNetworkInfo() : network;
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Sends a push message as the push SDK does: a broadcast to the app with the message and its extra (JSON). */
    public void push(String message, String extra) {
        // Addressed to the app's package and category, with the message and its extra, the way the
        // push SDK delivers a custom message.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idle();
    }

    /** Taps the notification shown last whose text contains `text`: its intent is sent; an auto-cancel one goes. */
    public void openNotification(String text) throws PendingIntent.CanceledException {
        StatusBarNotification found = null;
        // Keeps the last matching notification in the order the manager returns them.
        for (StatusBarNotification shown : notificationManager().getActiveNotifications()) {
            CharSequence shownText = shown.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            found = shownText != null && shownText.toString().contains(text) ? shown : found;
        }
        if (found == null) {
            throw new NoSuchElementException("no notification " + text);
        }
        // An auto-cancel notification is removed before its intent is sent, as a tap on it does.
        if ((found.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(found.getTag(), found.getId());
        }
        // The intent the app set on the notification is sent, and idle then opens whatever it
        // started.
        found.getNotification().contentIntent.send();
        idle();
    }
}
