/*
 * Holds a hot topic's id and title; only the title has a getter.
 */
package com.midatra.bean;

import java.io.Serializable;

public class HotBean implements Serializable {
    private String id;
    private String title;
    
    /**
     * @return the title
     */
    
    public String getTitle() {
        return title;
    }

}
