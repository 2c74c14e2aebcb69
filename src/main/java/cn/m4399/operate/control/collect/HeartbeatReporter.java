/*
 * Posts an APP_HEARTBEAT action to the collect URL on each run, but only while the static
 * currentState is APP_DID_FINISH_LAUNCHING or APP_DID_BECOME_ACTIVE. AppStateReporter writes that
 * field on every state it posts, so heartbeats pause while the app has resigned.
 */
package cn.m4399.operate.control.collect;

import android.content.Context;

import cn.m4399.operate.core.ApiUrls;
import cn.m4399.operate.core.OperateContext;
import cn.m4399.recharge.utils.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 发送心跳包
 */

public class HeartbeatReporter implements Runnable {

    public HeartbeatReporter(Context context) {
    }

    /**
     * Public and static so AppStateReporter.postState can write it. Starting at the launch state
     * lets heartbeats go out before any state has been reported.
     */
    public static String currentState = "APP_DID_FINISH_LAUNCHING";

    @Override
    public void run() {
        if (currentState.equals("APP_DID_FINISH_LAUNCHING")
                || currentState.equals("APP_DID_BECOME_ACTIVE")) {
            sendHeartbeat();
        }
    }

    //发送心跳，只有在APP_DID_FINISH_LAUNCHING和APP_DID_BECOME_ACTIVE状态下才发送心跳
    private void sendHeartbeat() {
        // Blocking HTTP on the calling thread with a new client for each beat. Failures are only
        // printed, and the next run simply tries again.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(ApiUrls.COLLECT_URL);
        try {
            List<NameValuePair> kv = new ArrayList<>();
            kv.add(new BasicNameValuePair("action",
                    "APP_HEARTBEAT"));
            kv.add(new BasicNameValuePair("device",
                    OperateContext.getInstance().getDeviceParam()));
            httpPost.setEntity(new UrlEncodedFormEntity(kv, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                LogUtils.debug(EntityUtils.toString(response.getEntity()) + " at: "
                        + System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

    }


}
