/*
 * Exposes the dictionary to other components through content URIs and answers only queries. Each
 * query is routed by the URI matcher either to a word search or to a lookup by numeric id in
 * DictionaryStore, and every write operation throws. The store is built once in onCreate and
 * shared by all later queries.
 */
package com.mmswdev.mmswdict.mclipdict;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import app.suggest.DictionaryStore;

/**
 * Read-only access to the dictionary: "dictionary" searches the first selection argument,
 * "dictionary/<id>" gives one word.
 */
public class DictionaryProvider extends ContentProvider {

    public static final String AUTHORITY = "com.mmswdev.mmswdict.mclipdict.DictionaryProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/dictionary");

    private static final int SEARCH_WORDS = 0;
    private static final int GET_WORD = 1;
    /**
     * With NO_MATCH, any URI outside the two patterns matches to -1, and query turns that into an
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(AUTHORITY, "dictionary", SEARCH_WORDS);
        // The # pattern matches only a numeric segment, so dictionary/4 selects GET_WORD while
        // dictionary/apple matches nothing.
        uriMatcher.addURI(AUTHORITY, "dictionary/#", GET_WORD);
    }

    private DictionaryStore dictionary;

    @Override
    public boolean onCreate() {
        dictionary = new DictionaryStore(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case SEARCH_WORDS:
                if (selectionArgs == null) {
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
                }
                // Only the first selection argument is used as the search text. Selection and
                // sortOrder are ignored, and the projection is passed straight to the store.
                return dictionary.searchWords(selectionArgs[0], projection);
            case GET_WORD:
                return dictionary.findById(uri.getLastPathSegment(), projection);
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
