// Stand-in for the River platform SDK's router: one route, a class registered under a path.
package com.lanrato.riversdk.router.annotation.model;

public class RouteInfo {
    public final RouteType type;
    public final Class<?> destination;
    public final String path;
    public final String group;
    public final Object extra;

    private RouteInfo(RouteType type, Class<?> destination, String path, String group, Object extra) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
        this.extra = extra;
    }

    public static RouteInfo build(RouteType type, Class<?> destination, String path, String group, Object extra) {
        return new RouteInfo(type, destination, path, group, extra);
    }
}
