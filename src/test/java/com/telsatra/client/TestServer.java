package com.telsatra.client;

import server.StubServer;

/** The stub server, started once for all tests of a run, and the app pointed at it. */
public final class TestServer {
	private static StubServer server;

	public static synchronized StubServer get() {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("telsatra.server", server.baseUrl());
		}
		return server;
	}
}
