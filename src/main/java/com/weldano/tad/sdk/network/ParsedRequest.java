/*
 * Adds to the request lifecycle a getter for the parsed BannerGroup.
 */
package com.weldano.tad.sdk.network;

import com.weldano.tad.sdk.BannerGroup;

public abstract class ParsedRequest extends NetworkRequest {
	    protected ParsedRequest() {        
	    }    	           
	    public abstract BannerGroup getResult();
}
