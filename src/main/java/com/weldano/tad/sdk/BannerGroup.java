package com.weldano.tad.sdk;

import android.content.Context;

import com.weldano.tad.sdk.view.AnimationType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the banners of one ad response plus shared rolling settings; defaults are a 10 duration,
 * sdk version "1.0" and right-to-left slide.
 */
public class BannerGroup {
    // Data
    /** the animation type of rolling banner. */
    private AnimationType animationType = AnimationType.SlideInFromRightToLeft;
    /** the collection of banner */
    private final ArrayList banners = new ArrayList(1);
    /** the cookie */
    private String cookie;
    /** the duration time of each banner */
    private int durationTime = 10;
    /** the banner height */
    private int height;
    /** the rolling banner flag */
    private boolean rollingBanner;
    /** the sdk url */
    private String sdkUrl;
    /** the sdk version */
    private String sdkVersion = "1.0";

    // Constructors
    /** create a BannerGroup instance. */
    public BannerGroup() {
        // NOP
    } // end of BannerGroup()

    // Methods

    /** accessor to the {@link #animationType}
     * @return the animation type
     * @see #setAnimationType(AnimationType)
     */
    public AnimationType getAnimationType() {
        return animationType;
    }

    /** set height to this <code>BannerGroup</code> instance.
     * @param height    the banner height
     * @see #height
     */
    public void setHeight(int height) {
        this.height = height;
    } // end of setHeight()

    /** load all banners. It calls {@link Banner#load(Context)} method for all banners.
     * @param context   the context of android
     * @throws IOException  thrown in the case of I/O error.
     * @throws InterruptedException thrown in the case of interrupted.
     */
    public void loadBanners(Context context) throws IOException, InterruptedException {
        Banner banner;
        // Null entries are skipped; an exception from one banner stops loading the rest and
        // propagates.
        for (Iterator iterator = bannerIterator(); iterator.hasNext(); ) {
            // load image
            if (null != (banner = (Banner) iterator.next())) {
                banner.load(context);
            }
        }
    } // end of loadBanners()

    /**
     * add banner
     * @param banner      Banner
     */
    public void addBanner(Banner banner) {
        // Nulls and duplicates are accepted; the loops below skip nulls.
        banners.add(banner);
    }

    /** to set the ad size of Banners.
     * @param adPosition    the ad position.
     * @see #banners
     */
    public void setAdSize(AdPosition adPosition) {
        Banner banner;
        for (Iterator iterator = bannerIterator(); iterator.hasNext(); ) {
            banner = (Banner) iterator.next();
            if (null != banner) {
                banner.setAdSize(adPosition);
            }
        }
    } // end of setAdSize()

    /**
     * set animation type _ (default) SlideInFromRightToLeft
     * @param animationType      AnimationType
     */
    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    /**
     * set sdk url
     * @param sdkUrl      sdk url
     */
    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;
    }

    /**
     * set rolling banner _ (default) false
     * @param rollingBanner      is rolling banner
     */
    public void setRollingBanner(boolean rollingBanner) {
        this.rollingBanner = rollingBanner;
    }

    /** @return whether the banners roll (&lt;Rolling&gt;T) */
    public boolean isRollingBanner() {
        return rollingBanner;
    }

    /** get the banner height
     * @return the banner height
     * @see #height
     */
    public int getHeight() {
        return height;
    } // end of getHeight()

    /**
     * get an Banner which indicated by index parameter
     * <p/>
     * for i = 0 to count {
     * Banner banner = bannerSet.getBanner(i);
     * }
     * @param index     index of Banner
     * @return Banner at the index
     */
    public Banner getBanner(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getBannerCount() - 1.
        return (Banner) banners.get(index);
    }

    /**
     * set sdk version.
     * @param sdkVersion      sdk version
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /** accessor to the {@link #sdkUrl}
     * @return the banber group sdk url
     * @see #setSdkUrl(String)
     */
    public String getSdkUrl() {
        return sdkUrl;
    }

    /** set a banner cookie
     * @param cookie the cookie
     * @see #getCookie()
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    } // end of setCookie()

    /**
     * set duration time _ (default) 10
     * @param durationTime      duration time
     */
    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    /** accessor to the {@link #sdkVersion}
     * @return the banber group sdk version
     * @see #setSdkVersion(String)
     */
    public String getSdkVersion() {
        return sdkVersion;
    } // end of getSdkVersion()

    /** get the number of banners.
     * This number indicates the number of {@link Banner}s.
     * @return the number of banners
     * @see #banners
     */
    public int getBannerCount() {
        return banners.size();
    } // end of getBannerCount()

    /**
     * Iterator for banner.
     * @return the iterator for all banners
     */
    public Iterator bannerIterator() {
        // The iterator is live over the internal list, so adding banners while iterating fails.
        return banners.iterator();
    }

    /**
     * get cookie valued assign by the ad server.
     * the cookie is String.
     * @return the cookie
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * get the duration time
     * @return the duration time
     * @see #durationTime
     */
    public int getDurationTime() {
        return durationTime;
    }

    /** release all banners. It calls {@link Banner#release()} for all banners.
     * @see #banners
     */
    public void releaseBanners() {
        Banner banner;
        for (Iterator iterator = bannerIterator(); iterator.hasNext(); ) {
            // Release covers only non-null entries; the list itself is kept, so banners remain
            // reachable afterwards.
            if (null != (banner = (Banner) iterator.next())) {
                banner.release();
            }
        }
    } // end of releaseBanners()

    /** get the debugging string
     * @return the debugging string
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("mCookie:").append(cookie).append('\n');
        buf.append("mDurationTime:").append(durationTime).append('\n');
        buf.append("mIsRollingBanner:").append(rollingBanner).append('\n');
        buf.append("mRollingAnimationType:").append(animationType).append('\n');
        buf.append("mSdkUrl:").append(sdkUrl).append('\n');
        buf.append("mSdkVersion:").append(sdkVersion).append('\n');

        buf.append("banners:").append(banners.size()).append('\n');
        // Null entries would throw NullPointerException here, unlike the other loops.
        for (Iterator iterator = banners.iterator(); iterator.hasNext(); ) {
            buf.append(iterator.next().toString()).append('\n');
        }

        return buf.toString();
    } // end of toString()

} // end of the class BannerGroup
