package com.weldano.tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.weldano.tad.sdk.BannerGroup;
import com.weldano.tad.sdk.CallBanner;
import com.weldano.tad.sdk.ImageBanner;
import com.weldano.tad.sdk.TextBanner;
import com.weldano.tad.sdk.WebBanner;
import com.weldano.tad.sdk.exception.AdException;
import com.weldano.tad.sdk.request.BannerXmlParser;
import com.weldano.tad.sdk.view.AnimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad XML that the ad server answers: what each element sets, and the replies that fail. */
@RunWith(RobolectricTestRunner.class)
public class AdXmlTest {

	@Test
	public void elementsFillTheGroupAndItsBanners() throws Exception {
		BannerGroup group = parse("<AdResponse><Cookie>ck</Cookie><Rolling>T</Rolling><Period>50</Period><DurTime>7</DurTime>"
				+ "<RollCtrl>4</RollCtrl><NewSDKVer>1.1</NewSDKVer><NewSDKUrl>http://tad.example/sdk.apk</NewSDKUrl>"
				+ "<Banner AdType=\"WEB\" idx=\"1\" AdsID=\"a1\"><BnrUrl>http://tad.example/b.png?w=320&amp;h=50</BnrUrl>"
				+ "<NotifyUrl>http://tad.example/t?id=1&amp;ca=a1</NotifyUrl><WEB Url=\"http://shop.example/\" Popup=\"T\" RowSpan=\"3\" ColSpan=\"4\"/></Banner>"
				+ "<Banner BannerType=\"Text\" AdType=\"CALL\" idx=\"2\"><TextInfo Title=\"Hi\" ADText=\"Call us\" BgColor=\"255\" TitleColor=\"1C2C3C\""
				+ " ThumbnailImgUrl=\"http://tad.example/t.png\"/><CALL CallNum=\"0101234\"/></Banner>"
				+ "<Banner AdType=\"SMS\" idx=\"3\"/></AdResponse>");
		assertEquals("ck", group.getCookie());
		assertTrue(group.isRollingBanner());
		assertEquals(50, group.getHeight());
		assertEquals(7, group.getDurationTime());
		assertEquals(AnimationType.FadeIn, group.getAnimationType());
		assertEquals("1.1", group.getSdkVersion());
		assertEquals("http://tad.example/sdk.apk", group.getSdkUrl());
		assertEquals(3, group.getBannerCount());

		ImageBanner image = (ImageBanner) group.getBanner(0);
		assertEquals("http://tad.example/b.png?w=320&h=50", image.getImageUrl());
		assertEquals("http://tad.example/t?id=1&ca=a1", image.getAdCode());
		assertEquals("a1", image.getCa());
		WebBanner web = (WebBanner) image.getContent(0);
		assertEquals("http://shop.example/", web.getUrl());
		assertTrue(web.isPopup());
		assertEquals(3, web.getHeightOfLandscape());
		assertEquals(4, web.getHeightOfPortrait());

		TextBanner text = (TextBanner) group.getBanner(1);
		assertEquals("Hi", text.getTitle());
		assertEquals("Call us", text.getAdText());
		assertEquals(255, text.getBgColor());
		assertEquals(Color.rgb(0x1C, 0x2C, 0x3C), text.getTitleColor());
		assertEquals(Color.rgb(50, 50, 50), text.getAdTextColor());
		assertEquals("0101234", ((CallBanner) text.getContent(0)).getPhoneNumber());

		assertEquals("an unknown AdType leaves the banner without content", 1, group.getBanner(2).getContentCount());
		assertNull(group.getBanner(2).getContent(0));
	}

	@Test
	public void wrongRepliesFailTheParse() {
		for (String banner : new String[] {
				"<Banner AdType=\"WEB\" AdsID=\"a1\"/>",
				"<Banner BannerType=\"Video\" AdType=\"WEB\" idx=\"1\"/>",
				"<Banner BannerType=\"Text\" AdType=\"WEB\" idx=\"1\"><TextInfo Title=\" \" ADText=\"A\" ThumbnailImgUrl=\"u\"/></Banner>",
				"<Banner AdType=\"WEB\" idx=\"1\"><CALL CallNum=\"0101234\"/></Banner>",
				"<Banner AdType=\"WEB\" idx=\"1\">" }) {
			assertThrows(banner, AdException.class, () -> parse("<AdResponse>" + banner + "</AdResponse>"));
		}
	}

	private static BannerGroup parse(String xml) throws AdException {
		BannerGroup group = new BannerGroup();
		BannerXmlParser.getInstance().parse(xml, group);
		return group;
	}
}
