/*
 * Shows game tasks as an account page titled 游戏任务, one row per GameTaskInfo with the host app's
 * icon, the task name, its reward and a claim button. The constructor stores the task list and
 * inflates the layout, attaching a GiftBagAdapter that reads that shared list each time a row is
 * bound. Tapping the button of an unmet task only shows a toast; otherwise a TaskClaimCallback
 * bound to the adapter is passed, with the task's cid, to v.c().a. When that callback gets status
 * 1, it marks the matching tasks as status 2 in the same list and refreshes the adapter, so the
 * row redraws as 已领取 with its button disabled.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.a;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.TaskClaimListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.j;
import com.ld.sdk.v;

import java.util.List;

public class GameTaskAccountView extends BaseAccountView {

    private ListView game_task_recycler;

    /**
     * Set in initView; the adapter and the claim callback use it to inflate rows and show toasts.
     */
    Activity mContext;
    List<GameTaskInfo> gameTaskInfos;

    public GameTaskAccountView(Activity activity, List<GameTaskInfo> gameTaskInfos) {
        super(activity);
        // The list is held by reference, not copied, so status changes made by TaskClaimCallback
        // show up in the adapter. It is stored before initView attaches the adapter that reads it.
        this.gameTaskInfos = gameTaskInfos;
        initView(activity);
    }

    @Override
    public String getTitle() {
        return "游戏任务";
    }


    @Override
    public void resetView() {
        if (game_task_recycler != null) {
        }
    }

    // 初始化view布局
    private void initView(Activity mContext) {
        this.mContext = mContext;
        // Passing this as the root attaches the inflated layout directly to this view.
        View mRootView = LayoutInflater.from(mContext).inflate(j.a(mContext, "layout", "ld_game_task_layout"), this);

        game_task_recycler = j.a(mContext, "game_task_recycler", mRootView);

        GiftBagAdapter adapter = new GiftBagAdapter();
        game_task_recycler.setAdapter(adapter);
    }

    /**
     * Returns null when the package cannot be found or its icon fails to load; the exception is
     * only printed.
     */
    static Drawable getAppIcon(Context context, String packageString) {
        Drawable icon = null;
        try {
            PackageManager pkManager = context.getPackageManager();
            ApplicationInfo applicationInfo = pkManager.getApplicationInfo(packageString, 0);
            icon = applicationInfo.loadIcon(pkManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    class GiftBagAdapter extends BaseAdapter {

        private Drawable appIconDrawable;

        public GiftBagAdapter() {
            // The icon is loaded once, when the adapter is built, and every row reuses it.
            appIconDrawable = GameTaskAccountView.getAppIcon(getContext(), getContext().getPackageName());
        }

        @Override
        public int getCount() {
            // A null task list gives an empty list instead of an error.
            return gameTaskInfos != null ? gameTaskInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return gameTaskInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row gets a ViewHolder stored in its tag, and a reused row
            // reads it back, so the child views are looked up only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(j.a(mContext, "layout", "ld_game_task_item_layout"), null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (gameTaskInfos != null && position < gameTaskInfos.size()) {
                try {
                    final GameTaskInfo info = gameTaskInfos.get(position);
                    viewHolder.iconView.setImageDrawable(appIconDrawable);
                    viewHolder.nameView.setText(info.name);
                    // A lei-coin reward is shown unless rewardLb is empty or "0". For example,
                    // rewardLb "50" gives "奖励: 50雷币", while rewardLb "0" with rewardPoints 20
                    // gives "奖励: 20积分".
                    if (!info.rewardLb.equals("") && !info .rewardLb.equals("0")) {
                        viewHolder.contentView.setText("奖励: "+info.rewardLb + "雷币");
                    } else {
                        viewHolder.contentView.setText("奖励: "+info.rewardPoints + "积分");
                    }
                    // The button must be re-enabled first, because a recycled row may have been
                    // disabled by an earlier status-2 task.
                    viewHolder.task_btn.setEnabled(true);
                    switch (info.status) {
                        case 0:
                            viewHolder.task_btn.setText("未达成");
                            break;
                        case 1:
                            viewHolder.task_btn.setText("领取");
                            break;
                        case 2:
                            viewHolder.task_btn.setText("已领取");
                            viewHolder.task_btn.setEnabled(false);
                            break;
                    }
                    viewHolder.task_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unmet tasks are stopped here with a toast. Status-2 buttons are
                            // disabled and never reach this listener, so only status 1 goes on to
                            // the claim.
                            if (info.status == 0) {
                                LdToastUitl.ToastMessage(mContext,"任务未达成");
                                return;
                            }
                            v
                                    .c()
                                    .a(new TaskClaimCallback(GiftBagAdapter.this), info.cid);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return convertView;
        }

        public class ViewHolder {

            public ImageView iconView;

            public TextView nameView;

            public TextView contentView;

            public Button task_btn;

            public ViewHolder(View view) {
                iconView = j.a(mContext, "iconView", view);
                nameView = j.a(mContext, "nameView", view);
                contentView = j.a(mContext, "contentView", view);
                task_btn = j.a(mContext, "task_btn", view);
            }

        }
    }

    /**
     * Toasts the answer to a claim; on success the claimed task turns to status 2, shown as 已领取.
     */
    class TaskClaimCallback implements TaskClaimListener {

        /**
         * The adapter whose rows are redrawn after a successful claim.
         */
        private final BaseAdapter adapter;

        TaskClaimCallback(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void listener(a result, String cid) {
            LdToastUitl.ToastMessage(mContext, result.msg);
            if (result.status == 1) {
                // Every task whose cid matches is marked, so duplicate cids are all updated. The
                // refresh then rebinds the rows through getView, which applies the 已领取 label and
                // the disabled state.
                for (GameTaskInfo info : gameTaskInfos) {
                    if (cid.equals(info.cid)) {
                        info.status = 2;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
