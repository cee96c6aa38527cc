package com.weldano.tad.sdk;

import android.content.Context;

import java.io.IOException;

/**
 * 배너의 이미지를 읽어 배너에 넣는 loader 의 base class.
 */
public abstract class BaseImageLoader {
	public abstract void loadBanner(Banner banner, Context context) throws IOException, InterruptedException;
}
