/*
 * Holds one post for the home feed: ids, title, class codes and class name, text, counters, URLs
 * and a distance caption, all as Strings, plus the author as a nested User. Every field has a
 * getter, but only verygood and fav_num can be changed afterwards, through setVerygood and
 * setFavNum.
 */
package com.midatra.bean;

import java.io.Serializable;

public class HomePostBean implements Serializable{
    /**
     * Fixed at 1, so the serialized form keeps this version number even after fields are added or
     * removed.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String bclass;
    private String classz;
    private String bclassname;
    private String info;
    private String verygood;
    /**
     * Counters such as clicks, reply and joined are Strings, so a change means parsing, adding and
     * writing back; only verygood and fav_num have setters for that.
     */
    private String clicks;
    private String reply;
    private String joined;
    private String detailurl;
    private String picurl;
    private String shareurl;
    private String share ;
    private String flag ;
    /**
     * This underscored field sits behind getFavNum and setFavNum.
     */
    private String fav_num;
    private String distancecaption;
    private User user;

    public String getFlag() {
        return flag;
    }
    /**
     * Replaces verygood outright, with no check that the value is numeric.
     */
    public void setVerygood(String verygood) {
        this.verygood = verygood;
    }
    public String getBclass() {
        return bclass;
    }
    public void setFavNum(String fav_num) {
        this.fav_num = fav_num;
    }
    public String getClassz() {
        return classz;
    }
    /**
     * @return the detailurl
     */

    public String getDetailurl() {
        return detailurl;
    }

    /**
     * @return the clicks
     */

    public String getClicks() {
        return clicks;
    }

    /**
     * @return the reply
     */

    public String getReply() {
        return reply;
    }

    /**
     * @return the share
     */

    public String getShare() {
        return share;
    }

    /**
     * @return the joined
     */

    public String getJoined() {
        return joined;
    }

    /**
     * @return the title
     */

    public String getTitle() {
        return title;
    }

    /**
     * @return the info
     */

    public String getInfo() {
        return info;
    }

    /**
     * @return the shareurl
     */

    public String getShareurl() {
        return shareurl;
    }

    /**
     * @return the picurl
     */

    public String getPicurl() {
        return picurl;
    }

    /**
     * @return the user
     */

    public User getUser() {
        return user;
    }

    /**
     * Non-static inner class: each User holds a reference to its enclosing HomePostBean, and its
     * serialVersionUID is fixed at 1 as well.
     */
    public class User implements Serializable{
        private static final long serialVersionUID = 1L;
        private String id;
        private String headfilenameurl;
        private String linkman;
        private String username;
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

    /**
     * @return the id
     */

    public String getId() {
        return id;
    }
    /**
     * @return the verygood
     */
    
    public String getVerygood() {
        return verygood;
    }
    /**
     * @return the favnum
     */
    
    public String getFavNum() {
        return fav_num;
    }
    /**
     * @return the distancecaption
     */
    
    public String getDistancecaption() {
        // Returns the caption String as stored; nothing here computes it from a distance value.
        return distancecaption;
    }
    /**
     * @return the bclassname
     */
    
    public String getBclassname() {
        return bclassname;
    }
    

}
