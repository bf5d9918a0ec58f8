/*
 * Registers DefaultUIAdapter as a custom-service route at "/37games/ui" in group "37games"; per
 * the comments, the group must match the path's first segment, and the last argument is left null.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.global.resource.DefaultUIAdapter;
import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IRouteInfo;

/**
 * 路径规范："/group/path"
 * 例如："/37games/ui"
 */

public class RiverRouter$$Serivces$37games$ui implements IRouteInfo {

    @Override
    public RouteInfo getRouteInto() {
        return RouteInfo.build(
                RouteType.CUSTOM_SERVICE,
                DefaultUIAdapter.class,
                "/37games/ui", // 必须是"/组名/路径名"
                "37games", // 组名与路径中的组名一致
                null);
    }
}
