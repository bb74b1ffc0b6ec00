package com.telbero.android.lib.core.cache;

/**
 * A value object Class for each cache entries.
 */
public final class PageEntry {

    /**
     * The Content of the page.
     */
    public String content;

    /**
     * The URL of the web-page.
     */
    public String baseUrl;

    /**
     * The page bucket which declares the contents of this page. If on a new page the bucket is
     * different to the former page, a reload of all components takes place.
     */
    public String bucket;

    /**
     * The expiration time for the entry.
     */
    public long validUntil;

    /**
     * Constructor.
     *
     * @param content The contents of the page
     * @param baseUrl The base url of the page.
     */
    public PageEntry(final String content, final String baseUrl, final String bucket,
                     final long validUntil) {

        this.content = content;
        this.baseUrl = baseUrl;
        this.bucket = bucket;
        this.validUntil = validUntil;
    }

}
