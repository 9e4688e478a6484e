/*
 * Shows a pull-to-refresh list of ActiveModel entries backed by a local ORMLite table. A
 * pull-down, and the first load in onCreate, sends a fresh request. A pull-up sends the count of
 * loaded items as an offset, and a pull made while offline falls back to the cached table.
 * Requests go out through get_active_list with a Messenger over handler, and the reply's what code
 * picks the branch: 100 for data, 0 for offline, anything else for an error text. The state field
 * must be set before getData, because it picks both the request and how the reply is merged into
 * listData.
 */
package com.evnedor.mlsx.activity.active;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.mlsx.R;
import com.evnedor.mlsx.db.active.ActiveModel;
import com.evnedor.mlsx.view.MyListView;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class ActiveActivity extends BaseActivity {
    private MyListView xlvActive;

    private ActiveAdapter adapter;
    private DataHelper dbHelper;
    /**
     * Number of items loaded so far, sent as dtop on pull-up; being static, it is shared by every
     * instance and survives the activity being recreated. Example: a refresh that finds 10 cached
     * rows sets it to 10, a pull-up returning 10 more makes it 20, and the next pull-up sends
     * "20".
     */
    private static int countGetDataNum = 0;
    /**
     * This is the same list object the adapter holds, so it is changed in place and then followed
     * by notifyDataSetChanged instead of being replaced.
     */
    private List<ActiveModel> listData;
    private RuntimeExceptionDao<ActiveModel, String> active_list;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;
    /**
     * Last pull direction, "down" or "up"; it is empty until the first getData call, which treats
     * it as down.
     */
    private String state = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        // initView must run first, because it creates listData and the DAO that the adapter and
        // handler rely on.
        initView();
        adapter = new ActiveAdapter(ActiveActivity.this, listData);
        xlvActive.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        getData();
        ImageButton imgActiveBack=(ImageButton) findViewById(R.id.imgActiveBack);
        imgActiveBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Receives request results through the Messenger; every branch ends with onRefreshComplete, so
     * the pull indicator is released whatever the outcome.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    try {
                        // The reply text "暂无更多数据" (no more data for now) is treated as an empty
                        // result and is only shown as a toast.
                        if (!msg.obj.toString().equals("暂无更多数据")) {
                            // After a pull-down the bundle is not read and the list is rebuilt
                            // from the whole cached table, so those rows must already be stored
                            // when message 100 arrives; an empty table leaves the current list
                            // untouched.
                            if (state.equals("down")) {
                                List<ActiveModel> acCacheData = active_list.queryForAll();
                                if (acCacheData.size() > 0) {
                                    listData.clear();
                                    countGetDataNum = acCacheData.size();
                                    listData.addAll(acCacheData);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // On pull-up, the bundle's "list" holds a single element that is
                                // itself the page list; its items are appended and added to the
                                // running count.
                                ArrayList<ActiveModel> acList = (ArrayList<ActiveModel>) msg.getData()
                                        .getParcelableArrayList("list").get(0);
                                if (acList.size() > 0) {
                                    countGetDataNum = countGetDataNum + acList.size();
                                    listData.addAll(acList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(ActiveActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                        }
                        mPullRefreshScrollView.onRefreshComplete();

                    } catch (Exception e) {
                        // Any failure while reading the reply, such as a missing bundle or a
                        // failed cast, ends in this same retry toast.
                        Toast.makeText(ActiveActivity.this, "暂无更多数据，等会再试试。", Toast.LENGTH_SHORT).show();
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    break;
                // Sent by the refresh listeners when there is no connection, so the list shows the
                // cached rows instead.
                case 0:
                    getCacheData();
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                // Any other code is treated as an error whose message text is carried in msg.obj.
                default:
                    Toast.makeText(ActiveActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    mPullRefreshScrollView.onRefreshComplete();
            }
        }
    };

    /**
     * Replaces listData with every cached row, but only when the table exists; query errors become
     * a toast instead of reaching the caller.
     */
    public void getCacheData() {
        try {
            if (active_list.isTableExists()) {
                List<ActiveModel> acCacheData = active_list.queryForAll();
                listData.clear();
                if (acCacheData != null && acCacheData.size() > 0) {
                    listData.addAll(acCacheData);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Toast.makeText(ActiveActivity.this, "暂无更多数据，等会再试试。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request from state: "up" sends countGetDataNum as dtop with num "0", while any
     * other value, including the initial empty string, resets state to "down" and sends zero
     * offsets with num "10". Both branches pass a new Messenger over handler, so the reply lands
     * in handleMessage.
     */
    public void getData() {
        String URL;
        if (state.equals("up")) {
            // Load the next page, skipping the items already loaded
            URL = "http://news.example/interface/ActiveAPI.ashx?action=GetActiveListShangla";
            state = "up";
            String num = "0";
            String top = "10";
            String dtop = String.valueOf(countGetDataNum);
            String StID = "58";
            String sign = "1";

            get_active_list(ActiveActivity.this, URL, "up", num, top, dtop, StID, sign, new Messenger(handler));
        } else {
            state = "down";
            URL = "http://news.example/interface/ActiveAPI.ashx?action=GetActiveList";
            String num = "10";
            String top = "0";
            String dtop = "0";
            String StID = "58";
            String sign = "1";
            get_active_list(ActiveActivity.this, URL, "down", num, top, dtop, StID, sign, new Messenger(handler));
        }
    }

    /**
     * Resolves the DAO, the list and the refresh views, and wires the listeners; onCreate builds
     * the adapter only after this runs.
     */
    public void initView() {
        dbHelper = getHelper();
        active_list = dbHelper.get_active_list();
        xlvActive = (MyListView) findViewById(R.id.xlvActive);
        listData = new ArrayList<ActiveModel>();
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        // 设置刷新的监听器
        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);

        xlvActive.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Rows whose ActiveType trims to "0" open their URL in ActiveWebView; other
                    // rows only show their content text as a toast.
                    if (listData.get(position).getActiveType().toString().trim().equals("0")) {
                        String strConvenienceName = listData.get(position).getActiveName().toString();
                        String strConvenienceUrl = listData.get(position).getActiveUrl().toString();
                        String strLogoUrl = listData.get(position).getActiveLogo().toString();

                        Intent intent = new Intent(ActiveActivity.this, ActiveWebView.class);
                        intent.putExtra("PageUrl", strConvenienceUrl);
                        intent.putExtra("LogoUrl", strLogoUrl);
                        intent.putExtra("Title", strConvenienceName);
                        // A Type of " " makes ActiveWebView share the title plus URL rather than
                        // its fixed promotional text.
                        intent.putExtra("Type", " ");
                        startActivity(intent);
                    } else {
                        Toast.makeText(ActiveActivity.this, listData.get(position).getActiveContent().toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {

                    // Any exception while reading the row, for example a null field reaching
                    // toString, opens a fixed fallback page titled "活动" instead.
                    Intent intent = new Intent(ActiveActivity.this, ActiveWebView.class);
                    intent.putExtra("PageUrl", "http://www.baidu.com");
                    intent.putExtra("LogoUrl", "http://www.baidu.com/img/bd_logo1.png");
                    intent.putExtra("Title", "活动");
                    intent.putExtra("Type", " ");
                    startActivity(intent);
                }

            }
        });
    }

    // 设置刷新的监听器
    private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // 刷新开始的时间，显示刷新开始的时间
            String label = DateUtils.formatDateTime(ActiveActivity.this, System.currentTimeMillis(), 10000);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

            // 下拉刷新
            if (Assistant.IsContectInterNet(ActiveActivity.this, false)) {
                // state is set before getData, because both getData and the handler read it.
                state = "down";
                getData();
            } else {
                // Offline, message 0 shows the cached rows and closes the refresh indicator.
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // 上拉刷新
            DateUtils.formatDateTime(ActiveActivity.this, System.currentTimeMillis(), 10000);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
            if (Assistant.IsContectInterNet(ActiveActivity.this, false)) {
                state = "up";
                getData();
            } else {
                // An offline pull-up also falls back to the cache instead of loading a page.
                handler.sendEmptyMessage(0);
            }
        }

    };

    /**
     * Opens the ORMLite helper on first use and reuses it afterwards; initView depends on it for
     * the DAO.
     */
    @Override
    public DataHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(this, DataHelper.class);
        }
        return dataHelper;
    }

}
