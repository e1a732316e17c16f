/*
 * Holds a focus item with an id, title, picture, detail and share URLs, and the author as a nested
 * User. All of it is exposed through getters only.
 */
package com.midatra.bean;

import java.io.Serializable;

public class FocusBean implements Serializable {
    /**
     * 焦点实体类
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts null and there is no setter, so callers must handle null from any getter.
     */
    private String id;
    private String title;
    private String picurl;
    private String detailurl;
    private String shareurl;
    private User user;

    /**
     * @return the id
     */

    public String getId() {
        return id;
    }

    /**
     * @return the title
     */

    public String getTitle() {
        return title;
    }

    /**
     * @return the picurl
     */

    public String getPicurl() {
        return picurl;
    }

    /**
     * @return the detailurl
     */

    public String getDetailurl() {
        return detailurl;
    }

    /**
     * @return the shareurl
     */

    public String getShareurl() {
        return shareurl;
    }

    /**
     * @return the user
     */

    public User getUser() {
        return user;
    }

    /**
     * User is a non-static inner class, so it keeps a reference to its enclosing FocusBean, and
     * serializing a User writes that FocusBean as well.
     */
    public class User implements Serializable {
        /**
         * user实体类
         */
        private static final long serialVersionUID = 1L;
        /**
         * These are the same four author fields found in HomePostBean.User and Articleinfo.User.
         */
        private String headfilenameurl;
        private String id;
        private String linkman;
        private String username;

        /**
         * @return the linkman
         */

        public String getLinkman() {
            return linkman;
        }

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
    }
}
