/*
 * Holds one follower entry: an id, and the follower as a nested User exposing id, name, linkman,
 * relation and avatar URL.
 */
package com.midatra.bean;

import java.io.Serializable;

public class GetMyFans implements Serializable{
    private String id;
    private User user;

    /**
     * Returns null until user is assigned, since nothing in this class sets it.
     */
    public User getUser() {
        return user;
    }
    /**
     * Matches GetGroupUsersBean.User field for field; as an inner class, each instance is tied to
     * one GetMyFans and is serialized with it.
     */
    public class User implements Serializable{
        private String id ;
        private String linkman ;
        private String headfilenameurl ;
        private String username ;
        private String relation ;
        
        /**
         * @return the username
         */
        
        public String getUsername() {
            return username;
        }
        /**
         * @return the id
         */
        
        public String getId() {
            return id;
        }
        /**
         * @return the relation
         */
        
        public String getRelation() {
            return relation;
        }
        /**
         * @return the linkman
         */
        
        public String getLinkman() {
            return linkman;
        }
        /**
         * @return the headfilenameurl
         */
        
        public String getHeadfilenameurl() {
            return headfilenameurl;
        }
        
    }

}
