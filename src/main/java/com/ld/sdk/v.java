/*
 * Claims a game task's reward from the server and hands the reply to a listener on the main
 * thread. a starts a worker thread that runs claimTask. claimTask POSTs cid as a form field, reads
 * the whole body and copies its code and msg into an a result, turning any exception into status
 * -1.
 */
package com.ld.sdk;

import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.api.result.a;
import com.ld.sdk.account.listener.TaskClaimListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The SDK's entry, one instance from c(). The server's address is the system property
 * ld.sdk.server.
 */
public class v {

    private static final v instance = new v();

    public static v c() {
        return instance;
    }

    /**
     * Posts the claim of task cid off the main thread and hands the answer, with the cid, to
     * listener on the main thread. A request that fails gives status -1.
     */
    public void a(final TaskClaimListener listener, final String cid) {
        // Bound to the main looper before the thread starts, so the listener runs on the UI thread
        // whichever thread calls a.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final a result = claimTask(cid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.listener(result, cid);
                    }
                });
            }
        }).start();
    }

    private static a claimTask(String cid) {
        a result = new a();
        HttpURLConnection conn = null;
        try {
            // Read on every claim, so a property set later, as the tests do with a free port, is
            // picked up.
            String server = System.getProperty("ld.sdk.server", "http://localhost:8080");
            conn = (HttpURLConnection) new URL(server + "/task/claim").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            // Encoding keeps an & or = in cid from splitting the form body.
            os.write(("cid=" + URLEncoder.encode(cid, "UTF-8")).getBytes("UTF-8"));
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            JSONObject obj = new JSONObject(body.toString());
            // A reply lacking code gives status 0, and one lacking msg gives an empty message.
            result.status = obj.optInt("code");
            result.msg = obj.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
            result.status = -1;
            result.msg = "领取失败，请检查网络！";
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
        return result;
    }
}
