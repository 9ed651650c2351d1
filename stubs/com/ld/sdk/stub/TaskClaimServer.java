/*
 * Stand-in for the SDK's game server, which is not rebuilt here: it serves only the task claim,
 * POST /task/claim with the form field cid, on this machine. The first claim of a non-empty cid
 * succeeds (code 1); a repeat or an empty cid is refused (code 0).
 * Run: java stubs/com/ld/sdk/stub/TaskClaimServer.java 8080
 */
package com.ld.sdk.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TaskClaimServer {

    /** Serves on 127.0.0.1 at port, or at a free port when port is 0. */
    public static HttpServer start(int port) throws IOException {
        Set<String> claimed = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/task/claim", exchange -> {
            String cid = "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                if (field.startsWith("cid=")) {
                    cid = URLDecoder.decode(field.substring(4), StandardCharsets.UTF_8);
                }
            }
            String answer;
            if (cid.isEmpty()) {
                answer = "{\"code\":0,\"msg\":\"任务不存在\"}";
            } else if (!claimed.add(cid)) {
                answer = "{\"code\":0,\"msg\":\"奖励已领取过\"}";
            } else {
                answer = "{\"code\":1,\"msg\":\"领取成功\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Task claim stand-in on http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort());
    }
}
