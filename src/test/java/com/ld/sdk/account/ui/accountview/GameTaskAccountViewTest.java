/*
 * Drives the game task tab against the claim server started on a free port, whose address reaches
 * v through the ld.sdk.server property. Rows are built from the view's ListView adapter, and
 * widgets are found by id name through j.a. A click starts a claim whose answer is shown as a
 * toast. The view changes the same task objects the test holds, so status is read from them after
 * a claim.
 */
package com.ld.sdk.account.ui.accountview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.common.util.j;
import com.ld.sdk.stub.TaskClaimServer;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTaskAccountViewTest {

    private HttpServer server;
    private Activity activity;
    private List<GameTaskInfo> tasks;
    private GameTaskAccountView view;

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, starts with no claimed cids, so tests cannot
        // refuse each other's claims.
        server = TaskClaimServer.start(0);
        System.setProperty("ld.sdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Statuses 0, 1 and 2 give one row for each button state.
        tasks = Arrays.asList(task("t0", "0", 0), task("t1", "5", 1), task("t2", "", 2));
        view = new GameTaskAccountView(activity, tasks);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("ld.sdk.server");
    }

    @Test
    public void rowsShowRewardAndButtonByStatus() {
        assertEquals("游戏任务", view.getTitle());
        View row = row(0);
        assertNotNull(((ImageView) j.a(activity, "iconView", row)).getDrawable());
        assertEquals("任务 t0", text(row, "nameView"));
        // rewardLb 0 shows the 20 points instead, while t1's rewardLb 5 shows 5雷币 below.
        assertEquals("奖励: 20积分", text(row, "contentView"));
        assertEquals("未达成", text(row, "task_btn"));
        assertEquals("奖励: 5雷币", text(row(1), "contentView"));
        assertEquals("领取", text(row(1), "task_btn"));
        assertTrue(button(row(1)).isEnabled());
        assertEquals("已领取", text(row(2), "task_btn"));
        assertFalse(button(row(2)).isEnabled());
    }

    @Test
    public void unreachedTaskOnlyToasts() throws Exception {
        button(row(0)).performClick();
        assertEquals("任务未达成", ShadowToast.getTextOfLatestToast());
        // Waiting and idling would let any posted answer show a second toast, so a count of one
        // shows no claim was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, tasks.get(0).status);
    }

    @Test
    public void claimTurnsTheTaskClaimed() throws Exception {
        button(row(1)).performClick();
        awaitToasts(1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, tasks.get(1).status);
        assertEquals("已领取", text(row(1), "task_btn"));
        assertFalse(button(row(1)).isEnabled());
    }

    @Test
    public void claimRefusedOnRepeatAndFailsWithoutServer() throws Exception {
        // This view holds its own t1, claimed after the first view's claim, so the server refuses
        // it as a repeat and its status stays 1.
        GameTaskAccountView again = new GameTaskAccountView(activity, Arrays.asList(task("t1", "5", 1)));
        button(row(1)).performClick();
        awaitToasts(1);
        ListView list = (ListView) again.getChildAt(0);
        button(list.getAdapter().getView(0, null, list)).performClick();
        awaitToasts(2);
        assertEquals("奖励已领取过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((GameTaskInfo) list.getAdapter().getItem(0)).status);

        // With the server stopped the request fails, so the failure message is shown and the task
        // keeps status 1.
        server.stop(0);
        tasks.get(1).status = 1;
        button(row(1)).performClick();
        awaitToasts(3);
        assertEquals("领取失败，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, tasks.get(1).status);
    }

    private static GameTaskInfo task(String cid, String rewardLb, int status) {
        GameTaskInfo info = new GameTaskInfo();
        info.cid = cid;
        info.name = "任务 " + cid;
        info.rewardLb = rewardLb;
        info.rewardPoints = "20";
        info.status = status;
        return info;
    }

    private View row(int position) {
        ListView list = (ListView) view.getChildAt(0);
        // No recycled view is passed, so each row is rebuilt from the task's current state.
        return list.getAdapter().getView(position, null, list);
    }

    private Button button(View row) {
        return j.a(activity, "task_btn", row);
    }

    private String text(View row, String id) {
        return ((TextView) j.a(activity, id, row)).getText().toString();
    }

    /** The answer is posted to the main looper by the request's thread. */
    private static void awaitToasts(int count) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, about five seconds, idling the main looper each
        // time.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
