// Part of the stand-in for the native library karmagame-sdk: the Robolectric host cannot load a
// library, so the static block that loads it does nothing; ShadowJniInterface answers for it.
package com.jaltevia.core.implement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameApplication.class)
public class ShadowGameApplication {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
