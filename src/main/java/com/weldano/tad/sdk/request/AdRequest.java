package com.weldano.tad.sdk.request;

import android.content.Context;

/**
 * A request message: build() composes it for the context, encode() returns the composed text.
 */
public interface AdRequest {
	AdRequest build(Context context);

	String encode();
}
