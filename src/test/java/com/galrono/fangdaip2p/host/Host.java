package com.galrono.fangdaip2p.host;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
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
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StandInServer;

/**
 * Android's part for the app under Robolectric (its host): starts the backend stand-in and points the app's settings
 * at it, launches the manifest's launcher activity, keeps the stack of the activities the app starts, lets the main
 * looper and the background threads run, loads the pages the app gives its WebViews, prints each screen, and taps,
 * types, goes back and fills in web pages as a user does. Used by the start (AppStart) and by the tests.
 */
public class Host {
    /** Base of the stand-in's JSON API and web pages, http://127.0.0.1:PORT/apis/ (set by startServer). */
    public static String url;
    public static StandInServer server;

    public final Application app = RuntimeEnvironment.getApplication();
    public final PrintStream out;
    final List<Started> stack = new ArrayList<>();
    final Map<WebView, Page> pages = new WeakHashMap<>();
    int toastsSeen;
    List<Object> windowsSeen = Collections.emptyList();
    String screenSeen = "";

    /** An activity on the stack: its controller, the intent that started it and who waits for its result. */
    static class Started {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Activity caller;
        int requestCode;
        boolean stopped;
    }

    /** What a WebView shows: the URL the app loaded last, the WebView's URL, the URL of the page shown and its HTML. */
    static class Page {
        String loaded, shown, url, html = "";
    }

    public Host(PrintStream out) {
        this.out = out;
        // The app is installed as a developer installs it: signed, here with a stand-in key of the host's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("fangdaip2p host key".getBytes(UTF_8))};
    }

    public Host() {
        this(System.out);
    }

    /** Starts the stand-in once, on a free port, and points dyfd.api.url and dyfd.web.url at it: call it before the app's classes load. */
    public static synchronized String startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            url = "http://127.0.0.1:" + server.port() + "/apis/";
            System.setProperty("dyfd.api.url", url);
            System.setProperty("dyfd.web.url", url);
        }
        return url;
    }

    /** Starts the activity the manifest names as launcher, as the home screen does, and runs what is due. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        open(intent, null, -1);
        idle();
        return activity();
    }

    /** The activity on top (the one shown), or null once the app has closed them all. */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs what is due on the main looper now (no time passes) and plays Android's part for what the app asked. */
    public void idle() {
        for (boolean changed = true; changed; ) {
            shadowMainLooper().idle();
            changed = startNext() || finishOne() || loadPages();
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
            }
            if (!windows().equals(windowsSeen)) {
                screen(true);
            }
        }
    }

    /**
     * Lets time pass until done says so or `seconds` have passed; returns whether done came. The main looper's clock
     * keeps up with real time, so delayed messages come due while the background threads (HTTP) run.
     */
    public boolean idleUntil(BooleanSupplier done, double seconds) {
        long clock = SystemClock.uptimeMillis(), start = System.currentTimeMillis();
        while (true) {
            idle();
            long passed = System.currentTimeMillis() - start;
            if (done.getAsBoolean() || passed >= seconds * 1000) {
                return done.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowMainLooper().idleFor(Duration.ofMillis(Math.max(0, passed + 20 - (SystemClock.uptimeMillis() - clock))));
        }
    }

    /** Lets `seconds` of time pass (see idleUntil). */
    public void idleFor(double seconds) {
        idleUntil(() -> false, seconds);
    }

    /** Lets time pass until a view called `key` (see find) is shown, for at most `seconds`; returns it or null. */
    public View waitFor(String key, double seconds) {
        idleUntil(() -> find(key) != null, seconds);
        return find(key);
    }

    boolean startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        Activity caller = activity();
        ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
        open(intent, caller, forResult == null ? -1 : forResult.requestCode);
        return true;
    }

    void open(Intent intent, Activity caller, int requestCode) {
        PackageManager packageManager = app.getPackageManager();
        ComponentName component = intent.getComponent();
        ResolveInfo info = component == null ? packageManager.resolveActivity(intent, 0) : null;
        if (info != null) {
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("(outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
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
            below.controller.pause();
        }
        stack.add(started);
        started.controller.setup();
        if (below != null) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Destroys an activity that finished; when it was on top, the one below comes back and gets its result. */
    boolean finishOne() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Started started = stack.get(i);
            Activity activity = started.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            stack.remove(i);
            if (!started.stopped) {
                started.controller.pause();
            }
            if (i == stack.size() && i > 0) {
                Started below = stack.get(i - 1);
                below.controller.restart();
                below.stopped = false;
                if (started.requestCode >= 0 && started.caller == below.controller.get()) {
                    shadowOf(started.caller).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                below.controller.resume();
            }
            if (!started.stopped) {
                started.controller.stop();
            }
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity()) {
                windows.add(dialog);
            }
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            windows.add(popup);
        }
        return windows;
    }

    static View root(Object window) {
        return window instanceof Activity ? ((Activity) window).getWindow().getDecorView()
                : window instanceof Dialog ? ((Dialog) window).getWindow().getDecorView()
                : ((PopupWindow) window).getContentView();
    }

    /** Views in and under view, breadth first. */
    static List<View> views(View view) {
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
            return view.getId() == View.NO_ID || view.getId() == 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(view.getId());
        }
    }

    /** Prints the screen (see describe) when forced or when it changed since it was last printed. */
    public void screen(boolean force) {
        windowsSeen = windows();
        String screen = describe();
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
        if (!view.isShown()) {
            return;
        }
        if (view.getParent() instanceof AdapterView) {
            text.append("  -- row ").append(((AdapterView<?>) view.getParent()).getPositionForView(view)).append('\n');
        }
        String id = idName(view), kind = "  " + view.getClass().getSimpleName() + " " + (id == null ? "-" : id);
        if (view instanceof WebView) {
            Page page = pages.get(view);
            text.append(kind).append(" url ").append(page == null ? null : page.url).append('\n');
            return;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString().replace("\n", "\\n");
            CharSequence hint = ((TextView) view).getHint();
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
     * The view shown on the top window whose id name is `key`, else whose text (or hint) is `key`, else whose text
     * contains `key`; null if there is none.
     */
    public View find(String key) {
        List<Object> windows = windows();
        View[] found = new View[3];
        for (View view : windows.isEmpty() ? new ArrayList<View>() : views(root(windows.get(windows.size() - 1)))) {
            String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
            CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
            if (view.isShown()) {
                found[0] = found[0] == null && key.equals(idName(view)) ? view : found[0];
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
        tap(need(key));
    }

    /** Taps view: the nearest clickable view up from it takes the tap (if enabled), or else the list row it is in. */
    public void tap(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() || at.getParent() instanceof AdapterView) {
                if (!at.isClickable()) {
                    AdapterView<?> list = (AdapterView<?>) at.getParent();
                    int position = list.getPositionForView(at);
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                } else if (at.isEnabled()) {
                    at.performClick();
                }
                idle();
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
        field.requestFocus();
        ((EditText) field).setText(text);
        idle();
    }

    /** Presses the back key on the top window (a popup window is dismissed). */
    public void back() {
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
        for (Started started : stack) {
            for (View view : views(started.controller.get().getWindow().getDecorView())) {
                String loaded = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
                Page page = pages.get(view);
                if (loaded != null && (page == null || !loaded.equals(page.loaded) || !page.shown.equals(((WebView) view).getUrl()))) {
                    if (page == null || !loaded.equals(page.loaded)) {
                        shadowOf((WebView) view).pushEntryToHistory(loaded);
                    }
                    page = new Page();
                    page.loaded = loaded;
                    page.shown = ((WebView) view).getUrl();
                    pages.put((WebView) view, page);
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
        if (url.startsWith("http")) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(15000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(body.getBytes(UTF_8));
                }
                int code = connection.getResponseCode();
                if (code / 100 == 3) {
                    navigate(webView, resolve(url, connection.getHeaderField("Location")));
                    return;
                }
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                page.html = in == null ? "" : new String(in.readAllBytes(), UTF_8);
            } catch (IOException e) {
                error = e.toString();
            }
        }
        if (client != null) {
            client.onPageStarted(webView, url, null);
            if (error != null) {
                client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, error, url);
            }
        }
        if (chrome != null) {
            chrome.onProgressChanged(webView, 100);
        }
        if (client != null) {
            client.onPageFinished(webView, url);
        }
    }

    /** A navigation the page makes (link, GET form, redirect): the app's WebViewClient may take it, else the WebView loads it. */
    void navigate(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebViewClient client = shadowOf(webView).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(webView, request)) {
            webView.loadUrl(url);
        }
    }

    static String resolve(String base, String url) {
        try {
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    static final Pattern FORM = Pattern.compile("(?is)<form\\b([^>]*)>(.*?)</form>");
    static final Pattern FIELD = Pattern.compile("(?is)<(input|select|textarea|button)\\b([^>]*)>(?:(.*?)</\\1>)?");
    static final Pattern OPTION = Pattern.compile("(?is)<option\\b([^>]*)>([^<]*)");
    static final Pattern LINK = Pattern.compile("(?is)<a\\b([^>]*)>(.*?)</a>");
    static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");

    static Map<String, String> attributes(String tag) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (Matcher m = ATTRIBUTE.matcher(tag); m.find(); ) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            attributes.put(m.group(1).toLowerCase(), value == null ? "" : plain(value));
        }
        return attributes;
    }

    /** Text without tags, on one line, with the usual entities decoded. */
    static String plain(String html) {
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
            form.put(" method", attributes.getOrDefault("method", "get").toLowerCase());
            form.put(" action", resolve(page.url, attributes.getOrDefault("action", "")));
            text.append("form ").append(forms.size() + 1).append(": ").append(form.get(" method").toUpperCase())
                    .append(' ').append(form.get(" action")).append('\n');
            for (Matcher f = FIELD.matcher(m.group(2)); f.find(); ) {
                String tag = f.group(1).toLowerCase(), inner = f.group(3) == null ? "" : f.group(3);
                Map<String, String> field = attributes(f.group(2));
                String name = field.get("name"), type = field.getOrDefault("type", tag.equals("input") ? "text" : tag);
                String value = tag.equals("textarea") ? plain(inner) : field.getOrDefault("value", "");
                for (Matcher o = OPTION.matcher(tag.equals("select") ? inner : ""); o.find(); ) {
                    Map<String, String> option = attributes(o.group(1));
                    value = value.isEmpty() || option.containsKey("selected") ? option.getOrDefault("value", plain(o.group(2))) : value;
                    type += " " + option.getOrDefault("value", plain(o.group(2))) + "=" + plain(o.group(2));
                }
                boolean sent = !type.matches("submit|button|reset|image|file|checkbox|radio") || field.containsKey("checked");
                if (name != null) {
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
        if (webView == null || pages.get(webView) == null) {
            throw new NoSuchElementException("no web page on this screen");
        }
        return pages.get(webView);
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
            values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Map<String, String> form = forms(page, new StringBuilder()).stream()
                .filter(f -> f.keySet().containsAll(values.keySet())).findFirst()
                .orElseThrow(() -> new NoSuchElementException("no form with " + values.keySet() + " on " + page.url));
        form.putAll(values);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> value : form.entrySet()) {
            if (!value.getKey().startsWith(" ") && value.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(value.getKey(), UTF_8))
                        .append('=').append(URLEncoder.encode(value.getValue(), UTF_8));
            }
        }
        String action = form.get(" action");
        if (form.get(" method").equals("post")) {
            Page next = new Page();
            next.loaded = page.loaded;
            next.shown = page.shown;
            pages.put(webView, next);
            show(webView, next, action, body.toString());
        } else {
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
            if (plain(m.group(2)).contains(text) || href.equals(text)) {
                navigate(webView, href);
                idle();
                return;
            }
        }
        throw new NoSuchElementException("no link " + text + " on " + page.url);
    }
}
