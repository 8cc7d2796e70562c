package com.belrevex.mobrecharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: starts the portal stand-in once per JVM, logs in, and waits for the app's workers. */
final class Portal {

    static final String DEALER = "9000000004", DEALER_PIN = "1004";

    static void start() throws Exception {
        if (System.getProperty("portal.running") != null) {
            return;
        }
        String dir = System.getProperty("portal.dir");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", dir + "/PortalStub.java", dir)
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.equals("ready")) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IllegalStateException("the portal stand-in did not start");
        }
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.setProperty("portal.running", "yes");
    }

    /** Runs the main looper until the condition holds: the app's workers answer on real threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static LoginActivity loginScreen(String mobile, String pin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginedtmobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.loginedtpin)).setText(pin);
        return login;
    }

    /** Logs in through LoginActivity and returns the dashboard it opens. */
    static Activity login(String mobile, String pin) {
        LoginActivity login = loginScreen(mobile, pin);
        login.findViewById(R.id.loginbtnlogin).performClick();
        await(login::isFinishing);
        return next(login);
    }

    /** Creates the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName(), true, Portal.class.getClassLoader());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the dashboard's grid item with that title. */
    static void menu(Activity dashboard, String title) {
        GridView grid = dashboard.findViewById(R.id.gridmenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(title)) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** Waits for a dialog that holds the view {@code id}, shown after the first {@code before} dialogs. */
    static Dialog dialogAfter(int before, int id) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            List<Dialog> all = ShadowDialog.getShownDialogs();
            for (int i = all.size() - 1; i >= before && found[0] == null; i--) {
                if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                    found[0] = all.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message of the next customdialog. */
    static String message(int before) {
        return text(dialogAfter(before, R.id.textViewmsg1), R.id.textViewmsg1);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The app's requests as the JVM's proxy selector sees them, while open: notes the paths of those made on the main
     * looper's thread, and sends those whose path ends in {@code lost} to a socket that closes them unanswered.
     */
    static final class Network extends ProxySelector implements AutoCloseable {
        final List<String> onMain = new CopyOnWriteArrayList<>();
        private final ProxySelector before = ProxySelector.getDefault();
        private final ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        private final String lost;

        Network(String lost) throws IOException {
            this.lost = lost;
            new Thread(() -> {
                while (true) {
                    try {
                        closing.accept().close();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            ProxySelector.setDefault(this);
        }

        @Override
        public List<Proxy> select(URI uri) {
            if (Looper.getMainLooper().isCurrentThread()) {
                onMain.add(uri.getPath());
            }
            boolean drop = lost != null && uri.getPath().endsWith(lost);
            return List.of(drop ? new Proxy(Proxy.Type.HTTP, closing.getLocalSocketAddress()) : Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }

        @Override
        public void close() throws IOException {
            ProxySelector.setDefault(before);
            closing.close();
        }
    }
}
