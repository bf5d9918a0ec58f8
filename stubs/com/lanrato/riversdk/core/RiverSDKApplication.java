// Stand-in for the River platform SDK's Application (the SDK is not in this build).
package com.lanrato.riversdk.core;

import android.app.Application;

public class RiverSDKApplication extends Application {
}
