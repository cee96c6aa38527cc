package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * A plain stand-in for the app's own servers (server.example, app-service.example, vendor.example,
 * app-status.example) and for the licence servers that the app names (licensing.example for APPIA,
 * mobile.mobiroo.com for MOBIROO), served by StandInServer. It answers each page that the app calls in
 * the form that the app's code reads, from the values that its caller sets and the event records
 * posted to it; a value not set answers 404. The licence servers always refuse.
 */
public final class AppServer extends StandInServer.Site {

	/** gl_getRatio.jsp: the ad configuration, "type:type:..=weight:weight:..". */
	public volatile String adConfiguration;
	/** gl_cmd.jsp: the remote command, the comma list that PreferenceStore's getters read. */
	public volatile String remoteCommand;
	/** The recommendations accepted by insertRecCertData.jsp, each "device|recommender". */
	private final List<String> certified = new ArrayList<>();

	public AppServer() {
		super("server.example", "app-service.example", "vendor.example", "app-status.example",
				"licensing.example", "mobile.mobiroo.com");
	}

	@Override
	protected synchronized void answer(StandInServer.Request request) throws IOException {
		switch (request.path.substring(request.path.lastIndexOf('/') + 1)) {
		case "gl_getRatio.jsp":
			send(request, adConfiguration);
			break;
		case "gl_cmd.jsp":
			send(request, remoteCommand);
			break;
		case "checkServerAlive.jsp":
			request.send("db".equals(request.param("checkType")) ? "db_ok" : "alive");
			break;
		case "insertRecMaster.jsp":
		case "insertProApproval.jsp":
			request.send("true");
			break;
		case "insertRecCertData.jsp":
			request.send(certify(fields(request)));
			break;
		case "retrieveRecUserData.jsp":
			request.send(String.valueOf(carrots(fields(request)[0])));
			break;
		case "checkLicenseKey.jsp": // APPIA: the key is not valid
			request.send("false");
			break;
		case "registLicenseKey.jsp": // APPIA: the registration code is not valid
			request.send("ERR_1");
			break;
		case "VerifyApp.aspx": // MOBIROO: licence failed
			request.send("0");
			break;
		default: // MOBIROO's appLibrary.aspx too: no library
			request.send(404, "text/plain", new byte[0]);
		}
	}

	private static void send(StandInServer.Request request, String value) throws IOException {
		if (value == null) {
			request.send(404, "text/plain", new byte[0]);
		} else {
			request.send(value);
		}
	}

	/** The "|"-separated fields of the event post's q, which the app sends Base64-encoded. */
	private static String[] fields(StandInServer.Request request) throws IOException {
		return new String(Base64.getDecoder().decode(request.param("q")), StandardCharsets.UTF_8).split("\\|");
	}

	/**
	 * A device names its recommender (device|recommender|mcc|model): the same pair twice is ERR_1, a
	 * recommender that never reported itself by insertRecMaster.jsp is ERR_2, else it counts: true.
	 */
	private String certify(String[] cert) throws IOException {
		String pair = cert[0] + "|" + cert[1];
		if (certified.contains(pair)) {
			return "ERR_1";
		}
		for (StandInServer.Request master : requests("insertRecMaster.jsp")) {
			if (fields(master)[0].equals(cert[1])) {
				certified.add(pair);
				return "true";
			}
		}
		return "ERR_2";
	}

	/** The carrots of a device: the devices that named it as their recommender. */
	private int carrots(String device) {
		int count = 0;
		for (String pair : certified) {
			if (pair.endsWith("|" + device)) {
				count++;
			}
		}
		return count;
	}
}
