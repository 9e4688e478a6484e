/*
 * Calls BaseFragment.get_index_list directly, with a main-looper Handler wrapped in a Messenger,
 * and keeps a copy of each reply. The one test runs three requests in order: a normal load, one
 * against an emptied shell_index table, and one with the server stopped. Each time it checks the
 * reply's code, text or rows.
 */
package com.evnedor.mlsx.shell;

import static com.evnedor.mlsx.Host.ctx;
import static com.evnedor.mlsx.Host.db;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.BaseFragment;
import com.evnedor.mlsx.AppTestRunner;
import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.index.IndexListModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * The home feed's request as IndexActivity sends it: "no more data" when the server has none, and
 * the cached rows when the server cannot be reached.
 */
@RunWith(AppTestRunner.class)
public class IndexHttpServiceTest extends ShellTests {

	/**
	 * Message.obtain(msg) copies the reply, because the looper recycles the original after
	 * handleMessage returns.
	 */
	private Message reply;

	@Test
	public void noDataIsNoMoreDataAndAnUnreachableServerGivesTheCache() throws Exception {
		request();
		// A what of 100 with 20 rows in the list bundle is a successful load.
		assertEquals(100, reply.what);
		assertEquals(20, rows().size());

		server.store.table("shell_index").clear();
		request();
		assertEquals(100, reply.what);
		// With the server table cleared, the reply is still 100 but carries the no-more-data text,
		// and the 20 locally stored rows are kept.
		assertEquals("暂无更多数据", reply.obj);
		assertEquals(20, db().get_index_list_mode().queryForAll().size());

		// The finally block restarts the server even if the request throws, so later tests can
		// still reach it.
		StubServer.stop();
		try {
			request();
		} finally {
			StubServer.start();
		}
		// A what of 0 marks the failed request, and the rows then come from the local cache, first
		// title included.
		assertEquals(0, reply.what);
		assertEquals(20, rows().size());
		assertEquals("苏仙区召开春季植树动员大会", rows().get(0).getAppIndexTitle());
	}

	/** Pull down, with IndexActivity's values. */
	private void request() throws Exception {
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply = Message.obtain(msg);
			}
		};
		// The arguments are in the order IndexActivity passes them, with down for a pull-down;
		// settle runs the request and delivers the reply.
		new BaseFragment().get_index_list(ctx(), "http://news.example/interface/IndexAPI.ashx?action=GetIndexList",
				"58", "20", "0", "0", "1", "down", "1", new Messenger(h));
		Host.settle();
	}

	@SuppressWarnings("unchecked")
	private List<IndexListModel> rows() {
		// The list extra holds a single element, which is the row list itself.
		return (ArrayList<IndexListModel>) reply.getData().getParcelableArrayList("list").get(0);
	}
}
