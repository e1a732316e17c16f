/*
 * Serializable holder for a WeChat user's profile: openid, nickname, sex code and avatar URL. It
 * has getters only, and getIconUrl returns headimgurl under a different name.
 */
package com.midatra.bean;

import java.io.Serializable;

/**
 * WeChat's sns/userinfo reply; field names are its JSON keys.
 */
public class WeChatUserInfo implements Serializable {
    private String openid;
    private String nickname;
    /** WeChat's code: "1" male, "2" female, "0" unknown. */
    private String sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    /**
     * @return the avatar URL (headimgurl)
     */
    public String getIconUrl() {
        return headimgurl;
    }

}
