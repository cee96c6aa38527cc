/*
 * Identifies the device and, with a caller-supplied unique id, downloads and queries license data.
 * The device id is the telephony device ID or, if that is blank or unavailable, the Wi-Fi MAC
 * address with colons and spaces removed. exportLicense fetches raw license bytes over HTTPS from
 * a URL built from both ids, retrying on failure. loadLicense parses such bytes as "key:value"
 * lines into a table. Feature lookups derive a key as MD5 hex of base64(feature + ":" +
 * licenseHash), where licenseHash is MD5 hex of base64(deviceId + ":" + uniqueId), so
 * getDefaultLicense returns null until matching data has been loaded.
 */
package com.velrivik.license;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class LicenseManager {

	/**
	 * Standard base64 alphabet; a character's index is its 6-bit value.
	 */
	private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	/**
	 * Keeps the low six bits after shifting a 24-bit group, selecting one alphabet character.
	 */
	private static final int BASE64_MASK = 0x3f;
	private static final char PAD_CHAR = '='; // Padding char for base64
												// strings
	private static final Header USER_AGENT_HEADER = new UserAgentHeader();

	/**
	 * licenses maps the text before each loaded line's first colon to its entry; featureKeys
	 * caches feature name to derived key. Both are raw Hashtables, so null keys or values are
	 * rejected.
	 */
	private final Hashtable licenses = new Hashtable();
	private final Hashtable featureKeys = new Hashtable();
	private final String uniqueId;
	private final String deviceId;
	private String appName;
	/**
	 * Null until the first lookup computes it from deviceId and uniqueId, then reused.
	 */
	private String licenseHash;

	/**
	 * Returns 0..63 for alphabet characters, -1 for the '=' pad and -2 for anything else; the
	 * decoder treats any negative value as invalid or end of data.
	 */
	private static int base64Value(char c) {

		new LicenseManager("", "", new LicenseActivity());

		String base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		int i;
		i = base64Alphabet.indexOf(c);
		if (i < 0) {
			if (c == PAD_CHAR) {
				i = -1;
			} else {
				i = -2;
			}
		}
		return i;
	}

	/**
	 * Returns null when context is null or the Wi-Fi service is absent or not a WifiManager.
	 */
	private static WifiManager getWifiManager(Context context) {
		WifiManager wifiManager = null;
		if (context != null) {
			Object managerObj = context.getSystemService(Context.WIFI_SERVICE);
			if (managerObj != null) {
				if (managerObj instanceof WifiManager) {
					wifiManager = (WifiManager) managerObj;
				}
			}
		}
		return wifiManager;
	}

	/**
	 * Issues a GET carrying the fixed User-Agent header and returns the body stream only on status
	 * 200. On an IOException or other status it recurses with one fewer retry, so maxFailures 3
	 * allows up to 4 attempts. Once retries run out, it rethrows that last attempt's IOException
	 * if it threw, otherwise returns null.
	 */
	private static InputStream fetchStream(final String url,
			final int maxFailures) throws IOException {

	
		IOException lastFailure = null;
		InputStream inputStream = null;
		HttpGet httpGet;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpGet = new HttpGet(url);
		httpGet.addHeader(USER_AGENT_HEADER);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response != null) {
				if (200 == response.getStatusLine().getStatusCode()) {
					inputStream = response.getEntity().getContent();
				}
			}
		} catch (IOException e) {
			lastFailure = e;
		}
		// Only the current attempt's exception is held, so earlier failures are not rethrown.
		if (inputStream == null) {
			if (maxFailures > 0) {
				// retry
				inputStream = fetchStream(url, maxFailures - 1);
			} else if (lastFailure != null) {
				throw lastFailure;
			}
		}
		return inputStream;
	}

	/**
	 * The telephony id wins when non-blank; otherwise colon-separated MAC hex pairs become one run
	 * of hex digits. If neither source yields a value, an Error is thrown rather than returning
	 * null.
	 */
	private static String deviceIdentifier(TelephonyManager telephonyManager,
			WifiManager wifiManager) {
		String result = null;
		if (telephonyManager != null) {
			String deviceId = telephonyManager.getDeviceId();
			if (deviceId != null && !"".equals(deviceId.trim())) {
				result = deviceId;
			}
		}
		if (result == null) {
			if (wifiManager != null) {
				final WifiInfo connectionInfo = wifiManager
						.getConnectionInfo();
				if (connectionInfo != null) {
					String macAddress = connectionInfo.getMacAddress();
					if (macAddress != null && !"".equals(macAddress.trim())) {
						if (macAddress.contains(":")) {
							macAddress = macAddress.replace(":", "");
						}
						result = macAddress.replaceAll(" ", "");
					}
				}
			}
			if (result == null) {
				throw new Error("Could not retrieve unique identifier.");
			}
		}
		return result;
	}

	/**
	 * Null or whitespace-only names become "Unnamed"; other names are kept untrimmed.
	 */
	private static String defaultName(String name) {
		String result;
		if (name == null || "".equals(name.trim())) {
			result = "Unnamed";
		} else {
			result = name;
		}
		return result;
	}

	/**
	 * Encodes maxIn bytes from inIndex by packing three bytes into a 24-bit buffer and emitting
	 * four 6-bit characters; a negative maxIn is replaced by data.length.
	 */
	private static String base64EncodeRange(byte[] data,
			int inIndex, int maxIn /* negative means the whole array */) {
		int outIndex; // current input byte
		int bitBuffer; // buffer for holding bits to be sent
		int inCount; // how many bytes are in the bit buffer
		int i;

		if (maxIn < 0) {
			maxIn = 0 + data.length;
		}

		inCount = 0;
		bitBuffer = 0;
		StringBuffer result = new StringBuffer();
		for (i = 0; i < maxIn; i++) {
			outIndex = data[inIndex] & 0xff;
			++inIndex;

			bitBuffer |= outIndex;
			++inCount;

			// Example: "Man" is 0x4D616E, and its four 6-bit slices give "TWFu".
			if (inCount == 3) { // if we have full set of bits then encode them
								// and send them
				result.append(BASE64_ALPHABET.charAt((bitBuffer >> 18)
						& BASE64_MASK));
				result.append(BASE64_ALPHABET.charAt((bitBuffer >> 12)
						& BASE64_MASK));
				result.append(BASE64_ALPHABET.charAt((bitBuffer >> 6)
						& BASE64_MASK));
				result.append(BASE64_ALPHABET.charAt((bitBuffer >> 0)
						& BASE64_MASK));
				inCount = 0;
				bitBuffer = 0;
			} else
				bitBuffer <<= 8;
		}
		// Left-aligns one or two leftover bytes to bits 16..23: one byte is shifted 8 more, two
		// bytes 0 more. So "M" gives "TQ==" and "Ma" gives "TWE=".
		if (inCount != 0) { // if any bits remain in the buffer, align them
							// and encode them
			bitBuffer <<= 16 - inCount * 8;
			result.append(BASE64_ALPHABET.charAt((bitBuffer >> 18)
					& BASE64_MASK));
			result.append(BASE64_ALPHABET.charAt((bitBuffer >> 12)
					& BASE64_MASK));
			result.append((inCount != 1) ? BASE64_ALPHABET
					.charAt((bitBuffer >> 6) & BASE64_MASK) : PAD_CHAR);
			result.append(PAD_CHAR);
		}
		return result.toString();
	}

	/**
	 * Clears both tables first, so a failed load leaves only the lines read so far. Lines are
	 * decoded with the platform default charset and split at the first colon. A later duplicate
	 * key replaces the earlier entry, and a line with no colon, including an empty one, throws an
	 * Error.
	 */
	private void loadLicenses(InputStream stream) throws IOException {
		if (stream == null) {
			throw new IllegalArgumentException("Invalid input stream");
		}
		licenses.clear();
		featureKeys.clear();
		String line;
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		while (true) {
			line = reader.readLine();
			if (line == null) {
				break;
			} else {
				final int pos;
				pos = line.indexOf(':');
				if (pos == -1) {
					throw new Error("Altered license data.");
				}
				licenses.put(line.substring(0, pos), new LicenseEntry(line
						.substring(0, pos), line.substring(pos + 1), (byte) 0));
			}
		}
	}

	/**
	 * Both ids are URL-encoded as UTF-8 into the request path with three retries, then the body is
	 * copied byte by byte through a 1024-byte buffer and flushed. Close errors on the input are
	 * swallowed.
	 */
	private void downloadLicense(OutputStream outputStream) throws IOException {
		if (outputStream == null) {
			throw new IllegalArgumentException("Invalid output stream.");
		}
		InputStream inputStream = fetchStream("https://slideme.org"
				+ "/velrivik2/" + URLEncoder.encode(deviceId, "UTF-8") + "/"
				+ URLEncoder.encode(uniqueId, "UTF-8"), 3);
		final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
				outputStream, 1024);
		while (true) {
			final int c = inputStream.read();
			if (c == -1) {
				break;
			} else {
				bufferedOutputStream.write(c);
			}
		}
		bufferedOutputStream.flush();
		try {
			inputStream.close();
		} catch (Exception e) {
		}
	}

	/**
	 * maxIn acts as an end index in the string, not a count. Each four-character group yields up
	 * to three bytes, and a negative third or fourth value stops decoding. Example: "TWE=" gives
	 * 19, 22, 4, -1 and writes 0x4D and 0x61.
	 */
	private static byte[] base64DecodeRange(String data, int offset,
			int maxIn /* zero or negative means the whole string */)
			throws IOException {
		if (offset < 0) {
			offset = 0;
		}
		if (maxIn <= 0) {
			maxIn = data.length();
		}
		try {
			int b1, b2, b3, b4; // holds value of dequeued base 64 chars
			// Initial capacity is an estimate of three bytes per four characters, rounded up.
			final ByteArrayOutputStream outStream = new ByteArrayOutputStream(
					((maxIn - offset) * 3 + 3) / 4);
			while (offset < maxIn) {
				b1 = base64Value(data.charAt(offset + 0));
				b2 = base64Value(data.charAt(offset + 1));
				b3 = base64Value(data.charAt(offset + 2));
				b4 = base64Value(data.charAt(offset + 3));
				offset += 4;
				// The first two characters of a group must be real base64 characters, or the data
				// is rejected.
				if (b1 < 0 || b2 < 0) {
					throw new UnsupportedEncodingException();
				}
				outStream.write((b1 << 2 | b2 >> 4) & 0xff);
				if (b3 < 0) {
					break;
				}
				outStream.write((b2 << 4 | b3 >> 2) & 0xff);
				if (b4 < 0) {
					break;
				}
				outStream.write((b3 << 6 | b4 >> 0) & 0xff);
			}
			outStream.close();
			return outStream.toByteArray();
		} catch (NullPointerException e) {
			throw new UnsupportedEncodingException();
		}
	}

	/**
	 * Returns null when context is null or the telephony service is absent or of another type.
	 */
	private static TelephonyManager getTelephonyManager(Context context) {
		TelephonyManager telephonyManager = null;
		if (context != null) {
			Object managerObj = context.getSystemService(Context.TELEPHONY_SERVICE);
			if (managerObj != null) {
				if (managerObj instanceof TelephonyManager) {
					telephonyManager = (TelephonyManager) managerObj;
				}
			}
		}
		return telephonyManager;
	}

	/**
	 * Same three-byte-to-four-character scheme as base64EncodeRange over the whole array; pos
	 * stays 0.
	 */
	private static String base64Encode(byte[] data) {
		int maxIn = data.length;
		if (maxIn < 0) {
			maxIn = 0 + data.length;
		}
		StringBuffer result = new StringBuffer();
		int bitBuffer;
		int count = 0;
		bitBuffer = 0;
		int pos = 0;
		for (int i = 0; i < maxIn;) {
			bitBuffer |= data[i++ + pos] & 0xFF;
			if (++count == 3) {
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 18) & BASE64_MASK));
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 12) & BASE64_MASK));
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 6) & BASE64_MASK));
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 0) & BASE64_MASK));
				bitBuffer = 0;
				count = 0;
			} else {
				bitBuffer <<= 8;
			}
		}
		if (count != 0) {
			bitBuffer <<= 16 - count * 8;
			result.append(BASE64_ALPHABET
					.charAt((bitBuffer >> 18) & BASE64_MASK));
			result.append(BASE64_ALPHABET
					.charAt((bitBuffer >> 12) & BASE64_MASK));
			result.append((count != 1) ? BASE64_ALPHABET
					.charAt((bitBuffer >> 6) & BASE64_MASK) : PAD_CHAR);
			result.append(PAD_CHAR);
		}
		return result.toString();
	}

	/**
	 * @param uniqueId
	 *            Unique identifier
	 */
	public LicenseManager(String uniqueId, Context context) {
		// A null app name falls through to "Unnamed"; device id resolution may throw an Error
		// here.
		this(null, uniqueId, context);
	}

	/**
	 * Uses "Default" as the fallback, unlike defaultName's "Unnamed".
	 */
	private void setAppName(String name) {
		if (name == null || "".equals(name.trim())) {
			appName = "Default";
		} else {
			appName = name;
		}
	}

	/**
	 * Rejects null or blank features, reuses a cached key when present, and otherwise derives and
	 * caches it. It returns null when no loaded line has that key.
	 */
	private LicenseEntry lookupFeature(String feature) {
		final LicenseEntry e;
		if (feature == null || "".equals(feature.trim())) {
			throw new IllegalArgumentException("Invalid feature");
		}
		String fKey;
		fKey = (String) featureKeys.get(feature);
		if (fKey != null) {
			e = ((LicenseEntry) licenses.get(fKey));
		} else {
			String key1;
			String key2;
			if (licenseHash == null) {
				licenseHash = md5Hex(base64EncodeString(deviceId + ":"
						+ uniqueId));
			}
			key1 = base64EncodeString(feature + ":" + licenseHash);
			key2 = md5Hex(key1);
			fKey = key2;
			featureKeys.put(feature, fKey);
			e = (LicenseEntry) licenses.get(fKey);
		}
		return e;
	}

	/**
	 * The value passed as appName is handed on as the unique identifier.
	 */
	private LicenseManager(String appName, TelephonyManager telephonyManager,
			WifiManager wifiManager) {
		this(null, appName, telephonyManager, wifiManager);
	}

	/**
	 * @param appName
	 *            Application name
	 * @param uniqueId
	 *            Unique identifier
	 */
	private LicenseManager(String appName, String uniqueId, Context context) {
		// Resolves the device identifier from system services before the final constructor
		// validates it.
		this(appName, uniqueId, deviceIdentifier(getTelephonyManager(context),
				getWifiManager(context)));
	}

	/**
	 * @param appName
	 *            Ignored, the default name is used
	 * @param uniqueId
	 *            Unique identifier
	 */
	private LicenseManager(String appName, String uniqueId, TelephonyManager telephonyManager, WifiManager wifiManager) {
		this(defaultName(null),
				uniqueId,
				deviceIdentifier(telephonyManager, wifiManager));
	}

	/**
	 * @param appName
	 *            Application name
	 * @param uniqueId
	 *            Unique identifier
	 * @param deviceId
	 *            Device identifier
	 */
	private LicenseManager(String appName, String uniqueId, String deviceId) {
		// Validates uniqueId before deviceId; a whitespace-only value counts as blank and triggers
		// an Error.
		super();
		if (uniqueId == null || "".equals(uniqueId.trim())) {
			throw new Error("Inconsistent Unique Identifier");
		}
		this.uniqueId = uniqueId;
		if (deviceId == null || "".equals(deviceId.trim())) {
			throw new Error("Inconsistent Device Identifier");
		}
		this.deviceId = deviceId;
		this.appName = defaultName(appName);
	}

	/**
	 * Rejects null and zero-length input with IllegalArgumentException; otherwise replaces all
	 * previously loaded entries.
	 */
	public final void loadLicense(byte[] licenses) throws IOException {
		if (licenses == null) {
			throw new IllegalArgumentException("Null license");
		} else if (licenses.length == 0) {
			throw new IllegalArgumentException("Invalid license");
		} else {
			loadLicenses(new ByteArrayInputStream(licenses));
		}
	}

	/**
	 * Returns the downloaded bytes unchanged, in the form loadLicense parses.
	 */
	public final byte[] exportLicense() throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		downloadLicense(out);
		out.flush();
		return out.toByteArray();
	}

	private String getAppName() {
		return appName;
	}

	/**
	 * Always recomputes the key and overwrites any cached one; unlike lookupFeature, it does not
	 * check for a blank feature.
	 */
	private LicenseEntry lookupFeatureUncached(String feature) {
		final LicenseEntry e;
		String key1;
		String key2;
		if (licenseHash == null) {
			licenseHash = md5Hex(base64EncodeString(deviceId + ":" + uniqueId));
		}
		key1 = base64EncodeString(feature + ":" + licenseHash);
		key2 = md5Hex(key1);
		featureKeys.put(feature, key2);
		e = (LicenseEntry) licenses.get(key2);
		return e;
	}

	/**
	 * Same derivation as lookupFeature, but it leaves featureKeys untouched.
	 */
	private String hashFeatureKey(String feature) {
		final String result;
		if (licenseHash == null) {
			licenseHash = md5Hex(base64EncodeString(deviceId + ":" + uniqueId));
		}
		result = md5Hex(base64EncodeString(feature + ":" + licenseHash));
		return result;
	}

	/**
	 * Hashes the string's default-charset bytes into 32 lowercase hex digits; it returns null if
	 * MD5 is unavailable.
	 */
	private static String md5Hex(String in) {
		MessageDigest digest;
		String result = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(in.getBytes());
			byte[] hash = digest.digest();
			StringBuffer sb = new StringBuffer();
			for (byte b : hash) {
				String s = Integer.toHexString(b & 0xFF);
				int len = s.length();
				// Left-pads each byte to two digits, so 0x0a becomes "0a" rather than "a".
				for (int i = 2; i > len; i--) {
					sb.append("0");
				}
				sb.append(s);
			}
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return result;
	}

	/**
	 * Base64-encodes the string's default-charset bytes with the same padding rules as
	 * base64EncodeRange.
	 */
	private static String base64EncodeString(String theString) {
		StringBuffer result;
		int bitBuffer;
		int count;
		int offset;
		int outIndex;
		byte[] data = theString.getBytes();
		int maxIn = data.length;
		if (maxIn < 0) {
			maxIn = 0 + data.length;
		}
		result = new StringBuffer();
		count = 0;
		bitBuffer = 0;
		offset = 0;
		for (int i = 0; i < maxIn; ++i) {
			outIndex = data[i + offset] & 0xFF;
			bitBuffer |= outIndex;
			++count;
			if (count == 3) {
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 18) & BASE64_MASK));
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 12) & BASE64_MASK));
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 6) & BASE64_MASK));
				result.append(BASE64_ALPHABET
						.charAt((bitBuffer >> 0) & BASE64_MASK));
				bitBuffer = 0;
				count = 0;
			} else
				bitBuffer <<= 8;
		}
		if (count != 0) {
			bitBuffer <<= 16 - count * 8;
			result.append(BASE64_ALPHABET
					.charAt((bitBuffer >> 18) & BASE64_MASK));
			result.append(BASE64_ALPHABET
					.charAt((bitBuffer >> 12) & BASE64_MASK));
			result.append((count != 1) ? BASE64_ALPHABET
					.charAt((bitBuffer >> 6) & BASE64_MASK) : PAD_CHAR);
			result.append(PAD_CHAR);
		}
		return result.toString();
	}

	/**
	 * The unique id itself serves as the feature name for the default license.
	 */
	public final LicenseEntry getDefaultLicense() {
		return lookupFeature(uniqueId);
	}

}
