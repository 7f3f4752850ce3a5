/*
 * Exposes the current login data to other components through getType rather than query: user/1
 * returns the token JSON and user/2 the user-info JSON from LoginMsgHandler, but only while the
 * login is valid. onCreate must register the URI pattern before getType can match anything. The
 * query, insert, delete and update methods return null or 0 and change nothing.
 */
package com.velviria.talvavan.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.velviria.talvavan.login.core.LoginMsgHandler;

public class TalvavanUserProvider extends ContentProvider {
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    @Override
    public boolean onCreate() {
        // The authority is the host package name plus .login.user.provider, so each app using this
        // code answers on its own authority; # matches only a numeric last segment.
        String authorities = getContext().getPackageName() + ".login.user.provider";
        uriMatcher.addURI(authorities, "user/#", 100);
        return true;
    }

    /**
     * 按Uri返回登录信息：user/1 返回token，user/2 返回用户信息
     *
     * @param uri uri
     * @return 对应的信息，未登录或不匹配时为null
     */
    @Override
    public String getType(Uri uri) {
        LoginMsgHandler msgHandler = LoginMsgHandler.getInstance();
        // Without a valid login, every URI gets null before any matching is done.
        if (!msgHandler.isLoginValid())
            return null;
        switch (uriMatcher.match(uri)) {
            case 100:
                try {
                    String lastPath = uri.getLastPathSegment();
                    // The pattern ensures digits, but a value too large for an int, such as
                    // 99999999999, throws here and ends as null through the empty catch; numbers
                    // other than 1 and 2 also fall through to null.
                    int select = Integer.parseInt(lastPath);
                    switch (select) {
                        case 1:
                            return msgHandler.getTokenJson(getContext());
                        case 2:
                            return msgHandler.getUserInfoJson(getContext());
                    }
                } catch (Exception e) {
                }
                break;
            default:
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
