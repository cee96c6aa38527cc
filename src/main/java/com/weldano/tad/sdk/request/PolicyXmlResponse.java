package com.weldano.tad.sdk.request;

import android.text.TextUtils;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.weldano.tad.sdk.exception.AdException;

public class PolicyXmlResponse extends PolicyResponse {

    @Override
    public void parseBody(String content) throws AdException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(content));
            int type = parser.getEventType();
            //loop for throug all event types
            do {
                if (type == XmlPullParser.START_TAG) {
                    // get an element name
                    String name = parser.getName();
                    // do we process this element?
                    if ("IFC_PRIVATE_RESPONSE".equals(name)) {
                        // no, we ignore this one, because it was defined for inner wrapping
                    } else {
                        // fill the corresponding field only once
                        if ("result".equals(name)) {
                            // Each field may appear only once; a second one aborts the whole
                            // parse.
                            if (getResult() != null) {
                                throw new AdException("!E0147:only one result is allowed ");
                            }
                            setResultCode(parser.nextText());
                        } else if ("version".equals(name)) {
                            if (!TextUtils.isEmpty(getVersion())) {
                                throw new AdException("!E0148:only one version is allowed ");
                            }
                            setVersion(parser.nextText());
                        } else if ("policyUrl".equals(name)) {
                            if (!TextUtils.isEmpty(getPolicyUrl())) {
                                throw new AdException("!E0149:only one policyUrl is allowed ");
                            }
                            setPolicyUrl(parser.nextText());
                        } else {
                            // Any element that is not listed here fails the parse, so a new server
                            // field needs a new branch.
                            throw new AdException("!E0152:unknown field '" + name + "' in person record");
                        }
                    }
                }
                // get next event
                type = parser.next();
            } while (type != XmlPullParser.END_DOCUMENT);
            // validate required fields
            if (getResult() == null) {
                // Only result is required; version and policyUrl may stay null.
                throw new AdException("!E0151:only one result is required ");
            }
        } catch (Throwable t) {
            // Every error, including the AdExceptions above, is wrapped again, so callers always
            // see E0154 with the real cause inside.
            throw new AdException("!E0154: invalid response message", t);
        }
    }
}
