/*
 * Holds one favourite: its id, an opdate String, and the favourited article as an Articleinfo.
 */
package com.midatra.bean;

import java.io.Serializable;

public class MyFavsBean implements Serializable {
    private Articleinfo articleinfo;
    private String id ;
    private String opdate ;
    public Articleinfo getArticleinfo() {
        return articleinfo;
    }
    
    
    /**
     * @return the opdate
     */
    
    public String getOpdate() {
        return opdate;
    }

}
