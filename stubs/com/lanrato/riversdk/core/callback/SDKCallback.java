// Stand-in for the River platform SDK's result callback; code 1 is success.
package com.lanrato.riversdk.core.callback;

import java.util.Map;

public interface SDKCallback {
    void onResult(int code, Map<String, String> result);
}
