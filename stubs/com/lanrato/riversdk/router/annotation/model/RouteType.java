// Stand-in for the River platform SDK's router: the kinds of route.
package com.lanrato.riversdk.router.annotation.model;

public enum RouteType {
    CUSTOM_SERVICE
}
