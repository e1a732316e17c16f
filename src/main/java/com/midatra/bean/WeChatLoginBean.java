/*
 * Serializable holder for the token data of a WeChat login: access and refresh tokens, the access
 * token's lifetime and the user's openid. There are getters only, so the fields are filled from
 * outside, for example by a parser writing them directly.
 */
package com.midatra.bean;

import java.io.Serializable;

/**
 * WeChat's oauth2/access_token and oauth2/refresh_token reply; field names are its JSON keys.
 */
public class WeChatLoginBean implements Serializable {
    private String access_token;
    private long expires_in;
    private String refresh_token;
    private String openid;

    public String getAccessToken() {
        return access_token;
    }

    /**
     * @return the token's lifetime in seconds
     */
    public long getExpiresIn() {
        return expires_in;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

}
