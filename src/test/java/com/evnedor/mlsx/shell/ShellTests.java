package com.evnedor.mlsx.shell;

import static com.evnedor.mlsx.Host.ctx;

import android.content.Intent;

import com.evnedor.mlsx.Host;
import com.evnedor.mlsx.index.IndexNewsActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** What the shell tests share: a fresh stand-in, and the home screen as the splash opens it. */
public abstract class ShellTests {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/** The home screen with its channels, feed and ads in. */
	static IndexNewsActivity home() throws Exception {
		IndexNewsActivity a = Robolectric
				.buildActivity(IndexNewsActivity.class, new Intent(ctx(), IndexNewsActivity.class)).setup().get();
		Host.settle();
		return a;
	}
}
