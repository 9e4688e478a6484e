package com.evnedor.mlsx.video;

import com.evnedor.mlsx.Host;

import org.junit.Before;

import stubserver.StubServer;

/** What the video tests share: a fresh stand-in and database. */
public abstract class VideoTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}
}
