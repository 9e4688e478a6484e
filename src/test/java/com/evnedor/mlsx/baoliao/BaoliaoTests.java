package com.evnedor.mlsx.baoliao;

import com.evnedor.mlsx.Host;

import org.junit.Before;

import stubserver.StubServer;

/** What the report, event and service tests share: a fresh stand-in and database. */
public abstract class BaoliaoTests {
	static final String GUID = "a1f0c2d4-0001-4e6b-9a10-000000000001";

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}
}
