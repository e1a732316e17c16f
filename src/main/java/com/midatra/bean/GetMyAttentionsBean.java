/*
 * Holds one followed-user entry: an id, and the followed account as a nested Attentionuser with
 * name, linkman, relation and avatar URL.
 */
package com.midatra.bean;

import java.io.Serializable;

public class GetMyAttentionsBean implements Serializable{
    private Attentionuser attentionuser;
    private String id;

    
    public Attentionuser getAttentionuser() {
        return attentionuser;
    }
    /**
     * Has the same five fields as GetMyFans.User and GetGroupUsersBean.User under another name; as
     * an inner class, it keeps a reference to its enclosing bean.
     */
    public class Attentionuser implements Serializable{
        private String id ;
        private String username ;
        private String linkman ;
        private String relation ;
        private String headfilenameurl ;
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
         * @return the linkman
         */
        
        public String getLinkman() {
            return linkman;
        }
        /**
         * @return the relation
         */
        
        public String getRelation() {
            // Relation is returned as stored; this class does not check its possible values.
            return relation;
        }
        /**
         * @return the headfilenameurl
         */
        
        public String getHeadfilenameurl() {
            return headfilenameurl;
        }
        
    }


}
