package com.weldano.tad.sdk.request;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.weldano.tad.sdk.CookieHolder;
import com.weldano.tad.sdk.Logger;

/**
 * SAX 파서를 이용하여 서버의 응답 메시지를 파싱한다.
 */
public class XmlResponseParser extends DefaultHandler {
    // static fields
    private static final XmlResponseParser INSTANCE = new XmlResponseParser();
    // element search map
    private Map startHandlers = new HashMap();
    private Map endHandlers = new HashMap();
    // text anaylizing activation
    int textState = -1;
    private CookieHolder cookieHolder;

    private XmlResponseParser() {
        // constructs event handlers
        // startElement handlers
        startHandlers.put("Cookie", new CookieStartHandler(this));
        // endElement handlers
        endHandlers.put("Cookie", new CookieEndHandler(this));
    }

    public static final XmlResponseParser getInstance() {
        return INSTANCE;
    }

    void enableText() {
        textState = 1;
    }

    void disableText() {
        textState = -1;
    }

    /**
     * role: parse the response xml content to get cookie
     */
    public void parse(String content, CookieHolder cookieHolder) {
        // The parser is a single shared instance, so this field and textState are shared state;
        // two parses at once would mix their output.
        this.cookieHolder = cookieHolder;
        try {
            XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // handlers are keyed by localName, which only a namespace-aware parser fills
            xr.setFeature("http://xml.org/sax/features/namespaces", true);
            // external entities are never resolved
            xr.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so a DOCTYPE reference never
                    // fetches anything.
                    return new InputSource(new StringReader(""));
                }
            });
            xr.setContentHandler(this);
            xr.parse(new InputSource(new StringReader(content)));
        } catch (Throwable t) {
            // Any failure, including a null content, is logged and swallowed; the holder may then
            // keep a partial value.
            Logger.logException("E0074: failed to parse data:", t);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        switch (textState) {
            case 1:
                // SAX may split one text node across several calls, so the holder appends each
                // piece rather than replacing.
                cookieHolder.append(String.valueOf(ch, start, length));
                break;
            default:
                // do nothing
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // do we process this?
        ElementHandler ei = (ElementHandler) endHandlers.get(localName);
        if (ei != null) {
            // yes we are, handle the element
            ei.handle();
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {
        // do we process this?
        ElementHandler ei = (ElementHandler) startHandlers.get(localName);
        if (ei != null) {
            // yes we are, handle the element
            ei.handle();
        }
    }
}
