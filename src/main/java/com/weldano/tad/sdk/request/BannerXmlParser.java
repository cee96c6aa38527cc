/*
 * Turns a server's XML ad response into a BannerGroup through SAX callbacks. startElement looks up
 * a handler by the element's local name; handlers either set a numeric state or build a banner
 * from attributes. characters() then writes the element text into the group or the current banner
 * according to that state, and endElement resets it. The banner being built and its ad content
 * live in fields from a Banner start to its end, where finishBanner copies group settings into it
 * and adds it to the group. Any exception raised during the parse comes back from parse as
 * AdException.
 */
package com.weldano.tad.sdk.request;

import android.graphics.Color;
import android.text.TextUtils;

import com.weldano.tad.sdk.AdContent;
import com.weldano.tad.sdk.AdType;
import com.weldano.tad.sdk.AppDownloadAd;
import com.weldano.tad.sdk.Banner;
import com.weldano.tad.sdk.BannerGroup;
import com.weldano.tad.sdk.CallBanner;
import com.weldano.tad.sdk.ImageAd;
import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.ImageLoader;
import com.weldano.tad.sdk.Logger;
import com.weldano.tad.sdk.MediaAd;
import com.weldano.tad.sdk.PlayerAd;
import com.weldano.tad.sdk.PopupAdInfo;
import com.weldano.tad.sdk.TextBanner;
import com.weldano.tad.sdk.WebBanner;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.view.AnimationType;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Parser
 */
public class BannerXmlParser extends DefaultHandler {

	/**
	 * A single shared instance whose per-parse fields below are reused and overwritten by each
	 * parse call.
	 */
	private static final BannerXmlParser instance = new BannerXmlParser();
	/**
	 * The group passed to parse; it receives group-level values and every finished banner.
	 */
	private BannerGroup adResponse;
	/**
	 * Banner under construction between a Banner start tag and its end tag.
	 */
	private Banner bannerAd;
	/**
	 * Content object chosen from the Banner's AdType attribute, attached to the banner when it
	 * ends.
	 */
	private AdContent adContent;
	/**
	 * Maps an element's local name to its handler: start handlers get the element's attributes,
	 * end handlers get null.
	 */
	private Map startHandlers = new HashMap();
	private Map endHandlers = new HashMap();
	/**
	 * Selects where characters() puts text: 0 ignores it, each other value names one target field.
	 * endElement sets it back to 0.
	 */
	int state = 0;
	/** the element's text so far: SAX may hand one text node over in several calls (at an entity such as &amp;amp;) */
	private final StringBuilder text = new StringBuilder();

	/**
	 * Only Banner has an end handler, which completes the banner; every other element does its
	 * work at its start tag.
	 */
	private BannerXmlParser() {
		startHandlers.put("Cookie", new CookieHandler(this));
		startHandlers.put("Rolling", new RollingHandler(this));
		startHandlers.put("Period", new PeriodHandler(this));
		startHandlers.put("RollCtrl", new RollCtrlHandler(this));
		startHandlers.put("DurTime", new DurTimeHandler(this));
		startHandlers.put("BnrUrl", new BnrUrlHandler(this));
		startHandlers.put("Subset", new SubsetHandler(this));
		startHandlers.put("NotifyUrl",new NotifyUrlHandler(this));
		startHandlers.put("NewSDKVer", new NewSdkVerHandler(this));
		startHandlers.put("NewSDKUrl", new NewSdkUrlHandler(this));
		startHandlers.put("TextInfo", new TextInfoHandler(this));
		startHandlers.put("Banner", new BannerStartHandler(this));
		startHandlers.put("LandingIconUrl", new LandingIconUrlHandler(this));
		startHandlers.put("CALL", new CallHandler(this));
		startHandlers.put("WEB", new WebHandler(this));
		startHandlers.put("MEDIA", new MediaHandler(this));
		startHandlers.put("IMAGE", new ImageHandler(this));
		startHandlers.put("APPDL", new AppDlHandler(this));
		startHandlers.put("PLAYER", new PlayerHandler(this));

		endHandlers.put("Banner", new BannerEndHandler(this));
	}

	public static BannerXmlParser getInstance() {
		return instance;
	}

	/**
	 * State 1 makes characters() store the text as the group cookie.
	 */
	void enterTextState(Attributes attributes) {
		state = 1;
	}

	/**
	 * State 14 makes characters() set the current banner's landing icon URL, if a banner is open.
	 */
	void parseLandingIconUrl(Attributes attributes) {
		state = 14;
	}

	/**
	 * Binds the group first so callbacks during the parse write into it. On success it returns
	 * inside the try. Any exception from setup or from a handler, for example a
	 * NumberFormatException from non-numeric DurTime text, is logged and rethrown as AdException
	 * after the reader is closed.
	 */
	public void parse(String data, BannerGroup ctx) throws AdException {
		Exception ex = null;
		adResponse = ctx;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// handlers are keyed by localName, which only a namespace-aware parser fills
		spf.setNamespaceAware(true);
		java.io.Reader reader = null;
		try {
			XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			// external entities are not resolved from server data
			try {
				// A parser that rejects either feature is still used, since the exception is
				// swallowed.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			reader = new StringReader(data);

			xmlReader.setContentHandler(this);
			xmlReader.parse(new InputSource(reader));
			return;
		} catch (Exception e) {
			ex = e;
		} finally {
			if (null != reader)
				try {
					reader.close();
				} catch (IOException e) {
				} // end try

		} // end try
		if (null != ex) {
			Logger.error("!E0070: wrong server data tracked ", ex);
			throw new AdException("!E0070: the wrong data.");
		}
	}

	/**
	 * BannerType missing or Image gives ImageBanner, Text gives TextBanner, Popup gives
	 * PopupAdInfo, and any other value throws. An unknown AdType sets adContent to null, while a
	 * missing AdType leaves adContent unchanged.
	 */
	protected void createBanner(Attributes attributes) {
		String bnrType = attributes.getValue("BannerType");
		if (TextUtils.isEmpty(bnrType) || bnrType.equals("Image")) {
			bannerAd = new ImageBanner();
		} else if (bnrType.equals("Text")) {
			bannerAd = new TextBanner();
		} else if (bnrType.equals("Popup")) {
			bannerAd = new PopupAdInfo();
		} else {
			throw new IllegalStateException("!E0189: wrong value for BannerType:" + bnrType);
		}

		String adType = attributes.getValue("AdType");
		if (!TextUtils.isEmpty(adType)) {
			if (adType.equals("WEB")) {
				adContent = new WebBanner();
			} else if (adType.equals("MEDIA")) {
				adContent = new MediaAd();
			} else if (adType.equals("CALL")) {
				adContent = new CallBanner();
			} else if (adType.equals("IMAGE")) {
				adContent = new ImageAd();
			} else if (adType.equals("APPDL")) {
				adContent = new AppDownloadAd();
			} else if (adType.equals("PLAYER")) {
				adContent = new PlayerAd();
			} else {
				adContent = null;
			}
		}

		String idx = attributes.getValue("idx");
		// idx is required: Integer.parseInt throws NumberFormatException on a missing or
		// non-numeric value, which parse reports as AdException.
		bannerAd.setIndex(Integer.parseInt(idx));

		String adsId = attributes.getValue("AdsID");
		bannerAd.setAdsId(adsId);

	}

	/**
	 * Group values are read at the Banner end tag, so DurTime, RollCtrl and Cookie must come
	 * before it to reach this banner. For example, a banner closed before DurTime keeps whatever
	 * duration the group held at that moment.
	 */
	protected void finishBanner() {
		if (bannerAd != null) {
			bannerAd.setAdContent(adContent);
			// Clearing adContent stops one banner's content from being attached to a later banner
			// that has no AdType.
			adContent = null;
			// copy the properties of the group to the banner
			bannerAd.setDurationTime(adResponse.getDurationTime());
			bannerAd.setAnimationType(adResponse.getAnimationType());
			bannerAd.setCookie(adResponse.getCookie());
			adResponse.addBanner(bannerAd);
			adContent = null;
		}
	}

	/**
	 * Only non-image banners are handled here; an image banner logs and ignores the element.
	 * Title, ADText and ThumbnailImgUrl are stored first, and the method throws when
	 * ImageLoader.isBlank reports one of them blank.
	 */
	protected void parseTextInfo(Attributes attrs) {
		AdType type = null;
		if (bannerAd != null) {
			type = bannerAd.getAdType();
			if (bannerAd != null && type.equals(AdType.Image)) {
				Logger.debug("!E0071: invalid protocol: there is a TextInfo element in image banner");
				return;
			} else if (bannerAd instanceof TextBanner) {
				final TextBanner textBannerAd = (TextBanner) bannerAd;
				String title = attrs.getValue("Title");
				textBannerAd.setTitle(title);
				if (ImageLoader.isBlank(title)) {
					throw new IllegalStateException("!E0206: : Title is Null=\"" + title + "\"");
				}

				String adText = attrs.getValue("ADText");
				textBannerAd.setAdText(adText);
				if (ImageLoader.isBlank(adText)) {
					throw new IllegalStateException("!E0207: ADText is Null=\"" + adText + "\"");
				}

				String bgColor = attrs.getValue("BgColor");
				if (TextUtils.isEmpty(bgColor)) {
					textBannerAd.setBgColor(0x00000000);
				} else {
					// BgColor is a decimal color int. Empty gives 0, which is fully transparent.
					textBannerAd.setBgColor(Integer.parseInt(bgColor));
				}

				String titleColor = attrs.getValue("TitleColor");
				if (TextUtils.isEmpty(titleColor)) {
					textBannerAd.setTitleColor(Color.argb(0xff, 28, 28, 28));
				} else {
					// Six hex digits are read as red, green and blue pairs with full alpha. For
					// example, "FF8000" gives argb(255, 255, 128, 0). Fewer than four characters
					// throws.
					textBannerAd.setTitleColor(Color.argb(0xff, Integer.valueOf(titleColor.substring(0, 2), 16), Integer.valueOf(titleColor.substring(2, 4), 16), Integer.valueOf(titleColor.substring(4), 16)));
				}

				String adTextColor = attrs.getValue("AdTextColor");
				if (TextUtils.isEmpty(adTextColor)) {
					textBannerAd.setAdTextColor(Color.argb(0xff, 50, 50, 50));
				} else {
					textBannerAd.setAdTextColor(Color.argb(0xff, Integer.valueOf(adTextColor.substring(0, 2), 16), Integer.valueOf(adTextColor.substring(2, 4), 16), Integer.valueOf(adTextColor.substring(4), 16)));
				}

				String image = attrs.getValue("ThumbnailImgUrl");
				textBannerAd.setThumbnailImgUrl(image);
				if (ImageLoader.isBlank(image)) {
					throw new IllegalStateException("!E0208: ThumbnailImgUrl is Null=\"" + image + "\"");
				}

			}
		}
	}

	/**
	 * Each content element must match the content class chosen in createBanner. If content is
	 * missing or of another type, this throws and fails the whole parse.
	 */
	protected void parseCall(Attributes attrs) {
		if (adContent != null && adContent instanceof CallBanner) {
			((CallBanner) adContent).setPhoneNumber(attrs.getValue("CallNum"));
		} else {
			throw new IllegalArgumentException("[invalid document]the adType is not call, but there exists call element");
		}
	}

	protected void parseImage(Attributes attrs) {
		if (adContent != null && adContent instanceof ImageAd) {
			ImageAd ad = (ImageAd) adContent;
			String src = attrs.getValue("Src");
			ad.setSrc(src);
			String url = attrs.getValue("Url");
			ad.setUrl(url);

			String rowSpan = attrs.getValue("RowSpan");
			// A missing or empty RowSpan or ColSpan becomes 0; any other value must be decimal.
			ad.setRowSpan(TextUtils.isEmpty(rowSpan) ? 0 : Integer.parseInt(rowSpan));

			String colSpan = attrs.getValue("ColSpan");
			ad.setColSpan(TextUtils.isEmpty(colSpan) ? 0 : Integer.parseInt(colSpan));

		} else {
			throw new IllegalArgumentException("[invalid document]the adType is not image, but there exists image element:" + adContent);
		}
	}

	protected void parseMedia(Attributes attrs) {
		if (adContent != null && adContent instanceof MediaAd) {
			String url = attrs.getValue("Url");
			((MediaAd) adContent).setUrl(url);
		} else {
			throw new IllegalArgumentException("[invalid document]the adType is not media, but there exists media element");
		}
	}

	protected void parseWeb(Attributes attrs) {
		if (adContent != null && adContent instanceof WebBanner) {
			WebBanner ad = (WebBanner) adContent;

			String url = attrs.getValue("Url");
			ad.setUrl(url);

			String showPop = attrs.getValue("Popup");
			// Any non-empty value other than F turns the popup on: T gives true, while F or no
			// attribute gives false.
			ad.setPopup(!TextUtils.isEmpty(showPop) && !showPop.equals("F"));

			String rowSpan = attrs.getValue("RowSpan");
			// RowSpan sets the landscape height and ColSpan the portrait height, each 0 when
			// absent.
			ad.setHeightOfLandscape(TextUtils.isEmpty(rowSpan) ? 0 : Integer.parseInt(rowSpan));

			String colSpan = attrs.getValue("ColSpan");
			ad.setHeightOfPortrait(TextUtils.isEmpty(colSpan) ? 0 : Integer.parseInt(colSpan));

		} else {
			throw new IllegalArgumentException("[invalid document]the adType is not media, but there exists media element");
		}
	}

	protected void parseAppDownload(Attributes attrs) {
		if (adContent != null && adContent instanceof AppDownloadAd) {
			String url = attrs.getValue("Url");
			((AppDownloadAd) adContent).setUrl(url);
		} else {
			throw new IllegalArgumentException("!E0175:[invalid document]the adType is not appDl, but there exist others");
		}
	}

	protected void parsePlayer(Attributes attrs) {
		if (adContent != null && adContent instanceof PlayerAd) {
			// Url and MediaType are passed on as read; either may be null when the attribute is
			// absent.
			String url = attrs.getValue("Url");
			String mediaType = attrs.getValue("MediaType");
			((PlayerAd) adContent).setMedia(url, mediaType);
		} else {
			throw new IllegalArgumentException("!E0175:[invalid document]the adType is not vod, but there exist others");
		}
	}

	/**
	 * This only logs for a text banner. The URL text still goes through state 6, which
	 * characters() applies only to an ImageBanner.
	 */
	protected void parseBannerImageUrl(Attributes attrs) {
		if (bannerAd != null && bannerAd.getAdType().equals(AdType.Text))
			Logger.debug("!E0072: invalid protocol: there is a banner url element in text banner");
		state = 6;
	}

	/**
	 * Same as the banner image URL, but state 8 routes the text to the link URL.
	 */
	protected void parseBannerLinkUrl(Attributes attrs) {
		if (bannerAd != null && bannerAd.getAdType().equals(AdType.Text))
			Logger.debug("!E0073: invalid protocol: there is a banner url element in text banner");
		state = 8;
	}

	/**
	 * States 13 and 12 route the next text to the group's SDK URL and SDK version.
	 */
	protected void parseNewSdkUrl(Attributes attrs) {
		state = 13;
	}

	protected void parseNewSdkVersion(Attributes attrs) {
		state = 12;
	}

	/**
	 * State 7 sends the text to the current banner's text.
	 */
	protected void parseBannerText(Attributes attrs) {
		state = 7;
	}

	/**
	 * State 5 sends the text, read as a number, to the group's animation type.
	 */
	protected void parseRollCtrl(Attributes attrs) {
		state = 5;
	}

	/**
	 * State 4 sends the text, read as a number, to the group's duration.
	 */
	protected void parseDurationTime(Attributes attrs) {
		state = 4;
	}

	/**
	 * State 2 sends the text to the group's rolling flag.
	 */
	protected void parseRolling(Attributes attrs) {
		state = 2;
	}

	/**
	 * State 3 sends the text, read as a number, to the group's height.
	 */
	protected void parsePeriod(Attributes attrs) {
		state = 3;
	}

	/**
	 * SAX may split one text node over several calls; each call sets the element's text so far.
	 */
	@Override
	public void characters(char ch[], int start, int length) {
		// Each call re-applies the setter with all the text so far, so the last call leaves the
		// full value. For example, a cookie "a&amp;b" reported as a, &, b sets "a", then "a&",
		// then "a&b".
		String temp = text.append(ch, start, length).toString();
		int num;
		switch (state) {
		case 1:
			adResponse.setCookie(temp);
			break;
		case 2:
			// Rolling is on only for the exact text T.
			adResponse.setRollingBanner(temp.equals("T"));
			break;
		case 3:
			int period = Integer.parseInt(temp);
			adResponse.setHeight(period);
			break;
		case 4:
			// Numeric states use Integer.parseInt, so text with letters or surrounding whitespace
			// throws NumberFormatException and fails the parse.
			num = Integer.parseInt(temp);
			adResponse.setDurationTime(num);
			break;
		case 5:
			num = Integer.parseInt(temp);
			// Values outside 0 to 9 are logged and replaced by 0. For example, 12 becomes
			// AnimationType.fromIndex(0).
			if (num < 0 || num > 9) {
				Logger.warn("!E0176: the value of the <RollCtrl/> is out of bound:" + num);
				num = 0;
			}
			AnimationType atype = AnimationType.fromIndex(num);
			adResponse.setAnimationType(atype);
			break;
		case 6:
			// Ignored unless the current banner is an ImageBanner.
			if (bannerAd != null && bannerAd instanceof ImageBanner) {
				((ImageBanner) bannerAd).setImageUrl(temp);
			}
			break;
		case 7:
			bannerAd.setText(temp);
			break;
		case 8:
			if (bannerAd != null && bannerAd instanceof ImageBanner) {
				((ImageBanner) bannerAd).setLinkUrl(temp);
			}
			break;
		case 12:
			adResponse.setSdkVersion(temp);
			break;
		case 13:
			adResponse.setSdkUrl(temp);
			break;
		case 14:
			if (bannerAd != null) {
				bannerAd.setLandingIconUrl(temp);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		// The end handler runs before the reset. Clearing state and text means any text after a
		// closing tag is ignored.
		AttributesHandler h = (AttributesHandler) endHandlers.get(localName);
		if (h != null) {
			h.handle(null);
		}
		state = 0;
		text.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Text gathered for an enclosing element is dropped so the child starts fresh. The state
		// is left as it was, so only a handler that sets a new state redirects the text.
		text.setLength(0);

		AttributesHandler h = (AttributesHandler) startHandlers.get(localName);
		if (h != null)
			h.handle(attributes);
	}
}
