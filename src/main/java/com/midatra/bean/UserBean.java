/*
 * Holds a user's id, name, signature, linkman and avatar URL; GetChatMessageBean uses it for both
 * user and articleuser.
 */
package com.midatra.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * Fixed at 1, so serialized instances keep this version number when fields change.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String username;
    private String signature;
    private String linkman;
    private String headfilenameurl;

    /**
     * @return the id
     */

    public String getId() {
        return id;
    }

    /**
     * @return the headfilenameurl
     */

    public String getHeadfilenameurl() {
        return headfilenameurl;
    }

    /**
     * @return the username
     */

    public String getUsername() {
        return username;
    }

    /**
     * @return the linkman
     */

    public String getLinkman() {
        return linkman;
    }

}
