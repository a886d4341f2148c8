/*
 * Lazily starts one local ApiServer per loaded copy of this class on port 0, so a free port is
 * picked, and on every call points the api.host system property back at it.
 */
package com.fentaren.sxy;

import com.fentaren.sxy.stubserver.ApiServer;

/**
 * 测试用：每个 JVM（Robolectric sandbox）起一个本地接口服务（空闲端口），并把 api.host 指向它
 */
public class TestServer {

    private static ApiServer server;

    public static synchronized ApiServer get() {
        if (server == null) {
            server = new ApiServer(0);
            server.start();
        }
        // Robolectric 的不同 sandbox 各自加载本类，各有一个服务；每次都把 api.host 指回本类的服务
        System.setProperty("api.host", server.host());
        return server;
    }
}
