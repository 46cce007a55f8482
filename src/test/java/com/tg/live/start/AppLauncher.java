package com.tg.live.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tg.live.ui.fragment.SplashTipDF;
import com.tg.live.util.DomainConfig;
import com.zalveren.kid.view.KidTipDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The start: runs the app in this JVM as the phone would, under Robolectric. Not a test (its name
 * does not end in Test, so the normal test run leaves it out); run it alone:
 *
 * <pre>mvn -B test -Dtest=AppLauncher</pre>
 *
 * It starts the servers named by {@code live.start.servers} (classes with a {@code start()} or
 * {@code start(seeds...)} method, given the seeds named by {@code live.start.seeds}; by default
 * the server stand-ins {@code com.tg.live.server.ApiServer} seeded with {@link StartSeed}, unless
 * {@code live.api.host} points at servers already running; a start that answers an address makes
 * it the api host),
 * creates the Application named by the manifest, launches the launcher activity and follows the
 * activities it starts, tapping what a user taps on the way: Agree on the privacy tip, Log in
 * with the start's account on the login screen ({@code live.start.account} and
 * {@code live.start.password}, by default the one StartSeed plants), and "Got it" on the home
 * screen's daily teen-mode tip. For each screen it prints the activity, its title,
 * the texts it shows (dialogs too) and writes a picture of it to {@code live.start.out}
 * (default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    /** The servers started and the seeds given them when none are named. */
    private static final String DEFAULT_SERVERS = "com.tg.live.server.ApiServer";
    /**
     * Taken from the class, so the default still names StartSeed after a rename.
     */
    private static final String DEFAULT_SEEDS = StartSeed.class.getName();
    /** How long a screen may stay quiet before it counts as settled. */
    private static final long QUIET_MS = 3_000;
    /**
     * Upper bound of one settle, even if the screen's texts never stop changing.
     */
    private static final long SCREEN_TIMEOUT_MS = 30_000;
    /**
     * Ends the walk after 12 screens, so activities that keep starting one another cannot run
     * forever.
     */
    private static final int MAX_SCREENS = 12;

    private final File out = new File(System.getProperty("live.start.out", "target/start"));
    private int pictures;

    @Test
    public void start() throws Exception {
        startServers();
        // Printed after startServers, so it shows the host a server start may have set.
        System.out.println("[start] api host: " + DomainConfig.host(DomainConfig.MAIN));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Activity screen = launch(intent);
        // The login is tried at most once, so a refused login cannot repeat on the same screen.
        boolean loginTried = false;
        for (int step = 0; step < MAX_SCREENS && screen != null; step++) {
            Intent next = settle(screen);
            show(screen);
            // Keeps acting on the same screen until it starts another activity or nothing is left
            // to tap.
            while (next == null) {
                // The || stops at the first tap, so only one action is taken before the screen
                // settles again.
                boolean acted = tapDialog(screen, SplashTipDF.class, "bt2")
                        || tapDialog(screen, KidTipDF.class, "tv_ok");
                if (!acted && !loginTried && hasView(screen, "btn_login")) {
                    loginTried = true;
                    acted = logIn(screen);
                }
                if (!acted) {
                    break;
                }
                next = settle(screen);
                show(screen);
            }
            if (next == null) {
                break;
            }
            screen = launch(next);
        }
        System.out.println("[start] done");
    }

    /**
     * Starts each class named by live.start.servers through its start method: one without
     * parameters, or one taking an array (varargs) of seeds, given the instances of the classes
     * named by live.start.seeds that fit it.
     */
    private static void startServers() throws Exception {
        // Without servers named or a host given, the app's server stand-ins run, seeded for it.
        boolean hostGiven = System.getProperty(DomainConfig.HOST_PROPERTY) != null;
        // A given host turns the default into "", so no servers start; an explicit
        // live.start.servers still wins. Names are comma-separated.
        String names = System.getProperty("live.start.servers", hostGiven ? "" : DEFAULT_SERVERS).trim();
        if (names.isEmpty()) {
            System.out.println("[start] no servers started; the api host is set");
            return;
        }
        for (String name : names.split(",")) {
            Class<?> type = Class.forName(name.trim());
            Method start = null;
            for (Method method : type.getMethods()) {
                // getMethods lists only public methods, inherited ones too; the first start() or
                // start(array) found is used.
                if (method.getName().equals("start") && (method.getParameterCount() == 0
                        || (method.getParameterCount() == 1 && method.getParameterTypes()[0].isArray()))) {
                    start = method;
                    break;
                }
            }
            if (start == null) {
                throw new IllegalArgumentException(name + " has no start() or start(seeds...)");
            }
            // An instance start method needs a public no-argument constructor.
            Object target = Modifier.isStatic(start.getModifiers()) ? null
                    : type.getDeclaredConstructor().newInstance();
            // The seeds go in as one array of the parameter's component type, which is how a
            // varargs method receives them.
            Object answer = start.getParameterCount() == 0 ? start.invoke(target)
                    : start.invoke(target, seeds(start.getParameterTypes()[0].getComponentType()));
            System.out.println("[start] started " + type.getSimpleName()
                    + (answer != null ? " at " + answer : ""));
            // Only the first "http" answer becomes the api host; the property is checked again, so
            // later answers and a given host are kept.
            if (answer instanceof String && ((String) answer).startsWith("http")
                    && System.getProperty(DomainConfig.HOST_PROPERTY) == null) {
                System.setProperty(DomainConfig.HOST_PROPERTY, (String) answer);
            }
        }
    }

    /** The seeds named by live.start.seeds that are of the given type. */
    private static Object seeds(Class<?> type) throws Exception {
        List<Object> seeds = new ArrayList<>();
        for (String name : System.getProperty("live.start.seeds", DEFAULT_SEEDS).split(",")) {
            // Empty names, as from a trailing comma, are skipped.
            if (name.trim().isEmpty()) {
                continue;
            }
            Object seed = Class.forName(name.trim()).getDeclaredConstructor().newInstance();
            // Seeds of another type are created but not passed to this start method.
            if (type.isInstance(seed)) {
                seeds.add(seed);
            }
        }
        // A typed array, because an Object[] would not match a parameter such as StartSeed[].
        Object array = Array.newInstance(type, seeds.size());
        for (int i = 0; i < seeds.size(); i++) {
            Array.set(array, i, seeds.get(i));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("[start] -> " + name);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper (and lets the other threads work) until the screen starts another
     * activity or stays quiet for a while. Returns the started activity's intent, if any.
     */
    private static Intent settle(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + SCREEN_TIMEOUT_MS;
        // The quiet time counts from the start of this settle.
        long quietSince = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen once.
            Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            String now = texts(screen).toString();
            // Any change in the visible texts restarts the quiet time; QUIET_MS without a change
            // ends the settle with null.
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                return null;
            }
            // The pause lets the other threads work between two runs of the main looper.
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Taps a button of a showing dialog, as the user would to go on: Agree on the privacy tip of
     * the first start, "Got it" on the daily teen-mode tip of the home screen.
     */
    private static boolean tapDialog(Activity screen, Class<? extends DialogFragment> type, String button) {
        if (!(screen instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                // A showing dialog without the button ends the search with false; the other
                // fragments are not tried.
                View view = fragment.requireView().findViewById(id(screen, button));
                if (view == null) {
                    return false;
                }
                // The button is taken to be a TextView, as a Button is.
                System.out.println("[start] tap \"" + ((TextView) view).getText() + "\"");
                view.performClick();
                return true;
            }
        }
        return false;
    }

    /** The login screen: the start's account and password (StartSeed), then Log in. */
    private static boolean logIn(Activity screen) {
        String account = StartSeed.account();
        String password = StartSeed.password();
        EditText accountField = firstEditText(screen.findViewById(id(screen, "login_account")));
        EditText passwordField = firstEditText(screen.findViewById(id(screen, "login_password")));
        // Without both fields nothing is tapped, and the walk ends on this screen.
        if (accountField == null || passwordField == null) {
            System.out.println("[start] login screen without account and password fields");
            return false;
        }
        accountField.setText(account);
        passwordField.setText(password);
        System.out.println("[start] log in as " + account);
        // btn_login exists here: hasView was checked before logIn is called.
        screen.findViewById(id(screen, "btn_login")).performClick();
        return true;
    }

    private static boolean hasView(Activity screen, String idName) {
        int id = id(screen, idName);
        // getIdentifier gives 0 when the package has no id of that name.
        return id != 0 && screen.findViewById(id) != null;
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * Depth-first, so the first EditText in layout order is used.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen and writes its picture. */
    private void show(Activity screen) throws IOException {
        System.out.println("[start] screen: " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (closing)" : "")
                + (screen.getTitle() != null ? "  title: \"" + screen.getTitle() + "\"" : ""));
        for (String text : texts(screen)) {
            System.out.println("[start]   " + text);
        }
        picture(screen);
    }

    /** The texts the screen and its showing dialogs show, in order, once each. */
    private static Set<String> texts(Activity screen) {
        // The LinkedHashSet keeps first-seen order and drops repeats, so a text shown twice prints
        // once.
        Set<String> texts = new LinkedHashSet<>();
        collect(screen.getWindow().getDecorView(), texts, "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts, "[dialog] ");
            }
        }
        return texts;
    }

    private static void collect(View view, Set<String> texts, String prefix) {
        // An invisible or gone view hides its children too, so they are skipped with it.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod) {
                // A non-empty password field shows as a mask, so the password is never printed or
                // compared.
                text = text.length() > 0 ? "••••" : text;
            }
            if (text != null && text.toString().trim().length() > 0) {
                // Newlines become spaces, so each text stays on one printed line.
                texts.add(prefix + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, prefix);
            }
        }
    }

    private void picture(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // With the w360dp-h640dp-mdpi qualifiers this is 360 × 640 pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(root, canvas, width, height);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                // Each showing dialog dims what is below it; two dialogs darken the screen twice.
                canvas.drawColor(0x66000000);
                View decor = dialog.getWindow().getDecorView();
                int save = canvas.save();
                // Centres the dialog; Math.max(0, ...) keeps a dialog larger than the screen at
                // the top-left instead of off the canvas.
                canvas.translate(Math.max(0, (width - measured(decor, width, height)[0]) / 2f),
                        Math.max(0, (height - measured(decor, width, height)[1]) / 2f));
                draw(decor, canvas, width, height);
                canvas.restoreToCount(save);
            }
        }
        if (!out.isDirectory() && !out.mkdirs()) {
            throw new IOException("Cannot create " + out);
        }
        // The counter, as %02d, keeps the files in screen order: 01-, 02-, and so on.
        File file = new File(out, String.format(Locale.US, "%02d-%s.png", ++pictures,
                screen.getClass().getSimpleName()));
        try (OutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless; the quality value 100 does not change it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start]   picture: " + file.getPath());
    }

    private static int[] measured(View view, int width, int height) {
        // A view already laid out keeps its size; only one without a size is measured.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[] {view.getWidth(), view.getHeight()};
        }
        // AT_MOST lets the view take up to the screen size, no more.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // A view never laid out has no size and would draw nothing; it is laid out at its measured
        // size from the top-left.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int[] size = measured(view, width, height);
            view.layout(0, 0, size[0], size[1]);
        }
        view.draw(canvas);
    }
}
