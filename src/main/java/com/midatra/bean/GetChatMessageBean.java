package com.midatra.bean;

import java.io.Serializable;

/**
 * Both user and articleuser are UserBean instances, so they share the same accessors.
 */
public class GetChatMessageBean implements Serializable {
    private String id;
    private String content;
    private String isread;
    private String opdate;
    private String readdate;
    private UserBean user;
    private UserBean articleuser;
    
    
    /**
     * @return the content
     */

    public String getContent() {
        return content;
    }
    /**
     * @param isread the isread to set
     */
    public void setIsread(String isread) {
        this.isread = isread;
    }
    
    /**
     * @return the isread
     */
    
    public String getIsread() {
        return isread;
    }
    /**
     * @return the user
     */
    
    public UserBean getUser() {
        return user;
    }
    /**
     * @return the articleuser
     */
    
    public UserBean getArticleuser() {
        return articleuser;
    }
    

}
