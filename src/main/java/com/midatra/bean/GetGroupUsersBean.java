/*
 * Holds one member entry of a group: an id, and the member as a nested User with name, linkman,
 * relation and avatar URL.
 */
package com.midatra.bean;

import java.io.Serializable;

public class GetGroupUsersBean implements Serializable {
    /**
     * This field has no getter, so getUser is the only way data leaves this bean.
     */
    private String id;
    private User user;
    
    /**
     * @return the user
     */
    
    public User getUser() {
        return user;
    }
    /**
     * Inner class; each User keeps a reference to its enclosing GetGroupUsersBean, which Java
     * serialization writes along with it.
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
