// Part of the Android host stand-in: Android runs an app in a process named after its package, so
// the host gives the app such a process: a helper process whose command line is the package name,
// whose id myPid() answers. The package is the one the host's configuration names.
package com.unity3d.player;

import android.os.Process;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

@Implements(Process.class)
public class ShadowAppProcess extends ShadowProcess {
    private static java.lang.Process appProcess;

    @Implementation
    protected static synchronized int myPid() {
        try {
            if (appProcess == null) {
                Properties config = new Properties();
                config.load(ShadowAppProcess.class.getResourceAsStream("/com/android/tools/test_config.properties"));
                String packageName = config.getProperty("android_custom_package");
                appProcess = new ProcessBuilder("bash", "-c", "exec -a \"$0\" cat", packageName).start();
                Runtime.getRuntime().addShutdownHook(new Thread(appProcess::destroy));
                Path cmdline = Paths.get("/proc/" + appProcess.pid() + "/cmdline");
                while (!new String(Files.readAllBytes(cmdline)).trim().equals(packageName)) {
                    Thread.sleep(10);
                }
            }
            return (int) appProcess.pid();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
