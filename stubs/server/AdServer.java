package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain stand-in for the TAD ad server (host tad.example, as ServerUrls names it), served by
 * StandInServer. It answers from what its caller gives it, in the forms that the SDK reads:
 * GET /inapp/info the app-status line, POST /ad the ad XML, GET /inapp/policy the privacy policy XML,
 * GET of a given path its file (images, media), any other POST (a tracking event) the cookie as
 * &lt;Cookie&gt;value&lt;/Cookie&gt;.
 * What the caller did not give answers 404.
 */
public final class AdServer extends StandInServer.Site {

	private volatile String info;
	private volatile String ad;
	private volatile String policy;
	private volatile String cookie;
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public AdServer() {
		super("tad.example");
	}

	/** The app-status info reply that InAppInfo reads; status is one of P, R, C, E. */
	public AdServer info(String status, String categoryId, String bannerId, String fullPageId, String modePrivate) {
		info = "applicationStatus=" + status + "&applicationCategoryId=" + categoryId + "&resourceIdForBanner="
				+ bannerId + "&resourceIdForFullPageBanner=" + fullPageId + "&modePrivate=" + modePrivate;
		return this;
	}

	/** The reply to the ad request: the ad XML that BannerXmlParser reads, or "" for no ad. */
	public AdServer ad(String xml) {
		ad = xml;
		return this;
	}

	/** The privacy policy reply: result, version and policy URL. */
	public AdServer policy(String result, String version, String policyUrl) {
		policy = "<IFC_PRIVATE_RESPONSE><result>" + result + "</result><version>" + version
				+ "</version><policyUrl>" + policyUrl + "</policyUrl></IFC_PRIVATE_RESPONSE>";
		return this;
	}

	/** The cookie that the tracking events are answered with. */
	public AdServer cookie(String value) {
		cookie = "<Cookie>" + value + "</Cookie>";
		return this;
	}

	/** A file served at http://tad.example + path (an image that the ad XML names, a media file). */
	public AdServer file(String path, byte[] content) {
		files.put(path, content);
		return this;
	}

	@Override
	protected void answer(StandInServer.Request request) throws IOException {
		String text = null;
		if (request.path.equals("/inapp/info")) {
			text = info;
		} else if (request.path.equals("/ad")) {
			text = ad;
		} else if (request.path.equals("/inapp/policy")) {
			text = policy;
		} else if (request.method.equals("POST")) {
			text = cookie;
		} else if (files.containsKey(request.path)) {
			request.send(200, "application/octet-stream", files.get(request.path));
			return;
		}
		if (text == null) {
			request.send(404, "text/plain", new byte[0]);
		} else {
			request.send(200, request.path.equals("/inapp/info") ? "text/plain; charset=UTF-8" : "text/xml; charset=UTF-8",
					text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
