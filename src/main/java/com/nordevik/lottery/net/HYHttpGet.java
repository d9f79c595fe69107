/*
 * A GET request built on the entity-enclosing base class, so unlike the standard HttpGet it can
 * carry a body.
 */
package com.nordevik.lottery.net;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * http的get请求方式
 */
public class HYHttpGet extends HttpEntityEnclosingRequestBase {

    public final static String  METHOD_NAME     = "GET";

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }

    public HYHttpGet(final String uri) {
        super();
        // URI.create throws IllegalArgumentException for a malformed string.
        setURI(URI.create(uri));
    }

    public HYHttpGet(final URI uri) {
        super();
        setURI(uri);
    }

    /**
     * Leaves the URI unset; setURI must be called before execution.
     */
    public HYHttpGet() {
        super();
    }
}
