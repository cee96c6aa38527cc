package com.inmobi.androidsdk.impl.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.inmobi.androidsdk.AdErrorCode;
import com.inmobi.androidsdk.impl.AdRequestParams;
import com.inmobi.androidsdk.impl.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.LocalHttpServer;

@RunWith(RobolectricTestRunner.class)
public class AdFetchThreadTest {

	private int status = -1;
	private Object response;

	private final AdResponseListener listener = (status, response) -> {
		this.status = status;
		this.response = response;
	};

	private void fetch(String url) {
		new AdFetchThread(new AdServerClient(url), new AdRequestParams("site 7", 15),
				RequestType.AdRequest, listener).run();
	}

	@Test
	public void postsTheRequestAndHandsOnTheAd() throws Exception {
		try (LocalHttpServer server = new LocalHttpServer(200, "<a>ad</a>")) {
			fetch(server.url());
			String request = server.request();
			assertTrue(request, request.startsWith("POST /ad "));
			assertTrue(request, request.endsWith("site-id=site+7&ad-size=15&request-type=AdRequest"));
		}
		assertEquals(0, status);
		assertEquals("<a>ad</a>\n", ((AdResponse) response).getContent());
	}

	@Test
	public void eachFailureReachesTheListenerAsItsError() throws Exception {
		Object[][] cases = { { 204, "", AdErrorCode.NO_FILL }, { 200, "", AdErrorCode.NO_FILL },
				{ 400, "bad", AdErrorCode.INVALID_REQUEST }, { 500, "down", AdErrorCode.INTERNAL_ERROR } };
		for (Object[] c : cases) {
			try (LocalHttpServer server = new LocalHttpServer((Integer) c[0], (String) c[1])) {
				fetch(server.url());
			}
			assertEquals(1, status);
			assertEquals("HTTP " + c[0], c[2], response);
		}
		// Nothing listens on port 1; a port closed here could be taken again by another test run.
		fetch("http://127.0.0.1:1/ad");
		assertEquals(AdErrorCode.NETWORK_ERROR, response);
	}
}
