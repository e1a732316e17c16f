/*
 * Holds one group entry: an id and a nested Attentionclass with id, title and bclass, of which
 * only id and title have getters.
 */
package com.midatra.bean;

import java.io.Serializable;

public class GroupItemsBean implements Serializable{
    private String id;
    private Attentionclass attentionclass;
    
    
    /**
     * @return the attentionclass
     */
    
    public Attentionclass getAttentionclass() {
        return attentionclass;
    }

    /**
     * Inner class, so it is serialized together with its enclosing GroupItemsBean.
     */
    public class Attentionclass implements Serializable{
        private String id;
        private String title;
        private String bclass;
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
    }
}
