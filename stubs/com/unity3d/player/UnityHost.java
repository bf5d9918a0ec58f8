// Stand-in for the Unity engine's side of the game, and the host that boots the app as Android
// would, here under Robolectric: the manifest's Application, then the launcher activity (or the
// declared one that the system property "activity" names, as "am start -n" would), created,
// started and resumed. Then it plays the game's side, reading standard input line by line:
//   Method a|b|c          calls that public method of the running activity, as Unity's Java bridge does
//   pkg.Class.method a|b  calls a method of another class: static, or on its getInstance()
//   @river switch | @river bind PLATFORM NAME   the user acts in the River stand-in's own views
//   @firebase token T | @firebase message TITLE|BODY   the push service hands these to the app
//   @wait SECONDS         the clock moves on; due alarms go off
// Arguments are converted to the parameter types; a parameter of type Activity or Context receives
// the running activity, and the word null a null object. After each line the main looper runs
// until idle; each activity the app starts is started, and it, each Toast shown and each
// notification posted prints one line. End of input ends the run.
package com.unity3d.player;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaltevia.core.ShadowJniInterface;
import com.jaltevia.core.implement.ShadowGameApplication;
import com.lanrato.riversdk.core.RiverSDKApi;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The app's own packages are instrumented so that its clock is the host's: "@wait" moves both.
@Config(sdk = 35, instrumentedPackages = {"com.jaltevia", "com.global"},
        shadows = {ShadowJniInterface.class, ShadowGameApplication.class, ShadowAppProcess.class})
public class UnityHost {
    private static Set<Thread> hostThreads;
    private static Set<Notification> shownNotifications;
    private static int shownToasts;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Activity activity = launch(System.getProperty("activity"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                call(activity, line.trim());
            }
        }
    }

    /** Starts the named activity, or the launcher activity when none is named. */
    public static Activity launch(String activityName) throws Exception {
        hostThreads = Collections.newSetFromMap(new IdentityHashMap<>());
        hostThreads.addAll(Thread.getAllStackTraces().keySet());
        shownNotifications = Collections.newSetFromMap(new IdentityHashMap<>());
        shownToasts = ShadowToast.shownToastCount();
        ShadowAlarmManager.setAutoSchedule(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (activityName != null && !activityName.isEmpty()) {
            intent.setClassName(app, activityName);
        }
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle(app);
        return activity;
    }

    /** Plays one line of the game's side. */
    public static void call(Activity activity, String line) {
        String name = line;
        String argText = null;
        int space = line.indexOf(' ');
        if (space >= 0) {
            name = line.substring(0, space);
            argText = line.substring(space + 1);
        }
        try {
            if (name.startsWith("@")) {
                world(activity, name.substring(1), argText);
            } else {
                invoke(activity, name, argText == null ? new String[0] : argText.split("\\|", -1));
            }
        } catch (InvocationTargetException e) {
            System.out.println("Cannot call " + line + ": " + e.getCause());
        } catch (Exception e) {
            System.out.println("Cannot call " + line + ": " + e);
        }
        settle(activity);
    }

    private static void invoke(Activity activity, String name, String[] args) throws Exception {
        int dot = name.lastIndexOf('.');
        Class<?> type = dot < 0 ? activity.getClass() : Class.forName(name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            int given = 0;
            for (Class<?> param : params) {
                given += Context.class.isAssignableFrom(param) ? 0 : 1;
            }
            if (!method.getName().equals(methodName) || given != args.length) {
                continue;
            }
            Object[] values = new Object[params.length];
            for (int i = 0, a = 0; i < params.length; i++) {
                values[i] = Context.class.isAssignableFrom(params[i]) ? activity : convert(params[i], args[a++]);
            }
            Object target = null;
            if (!Modifier.isStatic(method.getModifiers())) {
                target = dot < 0 ? activity : type.getMethod("getInstance").invoke(null);
            }
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                System.out.println("Return " + result);
            }
            return;
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    private static Object convert(Class<?> type, String value) {
        if (value.equals("null") && !type.isPrimitive()) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value);
        }
        return value;
    }

    private static void world(Activity activity, String who, String argText) throws Exception {
        if (who.equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(argText.trim())));
            return;
        }
        String[] args = argText == null ? new String[] {""} : argText.split(" ", 3);
        switch (who + " " + args[0]) {
            case "river switch":
                RiverSDKApi.getInstance("global").switchAccount();
                break;
            case "river bind":
                RiverSDKApi.getInstance("global").bindAccount(args[1], args.length > 2 ? args[2] : "");
                break;
            case "firebase token":
                messagingService(activity).onNewToken(args.length > 1 ? args[1] : "");
                break;
            case "firebase message":
                String[] parts = argText.substring(args[0].length()).trim().split("\\|", 2);
                messagingService(activity).onMessageReceived(new RemoteMessage(
                        parts[0].isEmpty() ? null : parts[0], parts.length > 1 ? parts[1] : null));
                break;
            default:
                throw new IllegalArgumentException("no such action: @" + who + " " + args[0]);
        }
    }

    /** The service the manifest declares for push messages, created as Android would. */
    private static FirebaseMessagingService messagingService(Context context) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        Class<? extends FirebaseMessagingService> type =
                Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        return Robolectric.buildService(type, intent).create().get();
    }

    /** Whether a thread waits for work: an idle pool worker, looper, timer or cleaner. */
    private static boolean idle(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            String method = frame.getClassName() + "." + frame.getMethodName();
            if (method.endsWith("ThreadPoolExecutor.getTask") || method.endsWith("MessageQueue.next")
                    || method.endsWith("TimerThread.mainLoop") || method.endsWith("ReferenceQueue.remove")) {
                return true;
            }
        }
        return false;
    }

    /** Whether a thread runs the app's code (a pool thread from an earlier run may). */
    private static boolean inApp(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith("com.jaltevia.") || frame.getClassName().startsWith("com.global.")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper and the app's working threads until all is idle, then reports. */
    private static void settle(Context context) {
        // Quiet means no app thread works in three looks 20 ms apart: work handed from one thread
        // to a pool's waiting worker is seen in between.
        for (int round = 0, quiet = 0; round < 200 && quiet < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Thread> working = new ArrayList<>();
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (thread.getKey() != Thread.currentThread() && !idle(thread.getValue())
                        && (!hostThreads.contains(thread.getKey()) || inApp(thread.getValue()))) {
                    working.add(thread.getKey());
                }
            }
            quiet = working.isEmpty() ? quiet + 1 : 0;
            try {
                if (working.isEmpty()) {
                    Thread.sleep(20);
                }
                for (Thread thread : working) {
                    thread.join(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("Activity " + (started.getComponent() != null ? started.getComponent().getClassName() : started));
            if (started.getComponent() != null) {
                try {
                    Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started).setup();
                } catch (ClassNotFoundException e) {
                    System.out.println("Cannot start " + started + ": " + e);
                }
            }
        }
        for (; shownToasts < ShadowToast.shownToastCount(); shownToasts++) {
            System.out.println("Toast " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(notifications).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (shownNotifications.add(notification)) {
                System.out.println("Notification " + posted.getId() + " " + notification.extras.get(Notification.EXTRA_TITLE)
                        + " " + notification.extras.get(Notification.EXTRA_TEXT));
            }
        }
    }
}
