/*
 * A DELETE request built on the entity-enclosing base class, so unlike the standard HttpDelete it
 * can be given a body.
 */
package com.nordevik.lottery.net;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HYHttpDelete extends HttpEntityEnclosingRequestBase {

    public final static String  METHOD_NAME     = "DELETE";

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }

    public HYHttpDelete(final String uri) {
        super();
        // URI.create throws IllegalArgumentException for a malformed string.
        setURI(URI.create(uri));
    }

    public HYHttpDelete(final URI uri) {
        super();
        setURI(uri);
    }

    public HYHttpDelete() {
        super();
    }
}
