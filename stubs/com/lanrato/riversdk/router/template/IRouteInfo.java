// Stand-in for the River platform SDK's router: a route table entry.
package com.lanrato.riversdk.router.template;

import com.lanrato.riversdk.router.annotation.model.RouteInfo;

public interface IRouteInfo {
    RouteInfo getRouteInto();
}
