/*
 * Immutable description of one HTTP request, which executors in the same package read directly. It
 * holds the target URI, method, extra headers, an optional JSON body and optional basic-auth
 * credentials. equals and hashCode cover all five fields, so two requests built from equal parts
 * compare as equal values.
 */
package com.calravik.retail.android.internal.core.http;

import com.calravik.retail.android.internal.util.Optional;

import java.net.URI;
import java.util.Map;

/**
 * Represents a HTTP request. Intended to be used by a {@link com.calravik.retail.android.internal.core.http.HttpExecutor}.
 * 
 */
public final class HttpRequest {
    final URI uri;
    final Map<String, String> headers;
    final HttpMethod method;
    /**
     * When present the body is sent as JSON; when absent HttpClient opens no output stream.
     */
    final Optional<String> body;
    final Optional<BasicAuth> credentials;
    
    public HttpRequest(URI uri, HttpMethod method, Optional<BasicAuth> credentials, Map<String, String> headers, Optional<String> body) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.credentials = credentials;
    }
    
    /**
     * Compares every field; a null field equals only null, and hashCode counts null as 0 so equal
     * requests always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        if (credentials != null ? !credentials.equals(that.credentials) : that.credentials != null)
            return false;
        if (headers != null ? !headers.equals(that.headers) : that.headers != null) return false;
        if (method != that.method) return false;
        if (uri != null ? !uri.equals(that.uri) : that.uri != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (credentials != null ? credentials.hashCode() : 0);
        return result;
    }

    /**
     * Credentials for basic auth
     */
    public static final class BasicAuth {
        final String username;
        final String password;

        /**
         * Rejects a null password at construction with the field name as message; the username is
         * stored as given.
         */
        public BasicAuth(String username, String password) {
            if (password == null) throw new NullPointerException("password");
            this.username = username;
            this.password = password;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final BasicAuth basicAuth = (BasicAuth) o;
            if (!password.equals(basicAuth.password)) return false;
            if (!username.equals(basicAuth.username)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = username.hashCode();
            result = 31 * result + password.hashCode();
            return result;
        }
    }

    /**
     * The constant name is the method string HttpClient passes to setRequestMethod.
     */
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }
}
