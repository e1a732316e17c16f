package com.midatra.bean;

import java.io.Serializable;

/**
 * Registration data. Every field is settable and starts as null, and the fixed serialVersionUID
 * keeps compatible changes readable.
 */
public class RegisterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String username;
    /**
     * Stored and returned exactly as set, with no validation here.
     */
    private String openid;
    private String sex;
    private String usericon;
    private String linkman;
    private String type;

    /**
     * @return the username
     */

    public String getUsername() {
        return username;
    }

    /**
     * @param username
     *            the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the linkman
     */

    public String getLinkman() {
        return linkman;
    }

    /**
     * @param linkman
     *            the linkman to set
     */
    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    /**
     * @return the sex
     */

    public String getSex() {
        return sex;
    }

    /**
     * @param sex
     *            the sex to set
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @return the openid
     */

    public String getOpenid() {
        return openid;
    }

    /**
     * @param openid
     *            the openid to set
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * @return the usericon
     */

    public String getUsericon() {
        return usericon;
    }

    /**
     * @param usericon
     *            the usericon to set
     */
    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    /**
     * @return the type
     */

    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

}
