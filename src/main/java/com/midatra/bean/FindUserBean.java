/*
 * Holds a user profile: identity, contact handles, relation, profile text and counters, every
 * value a String. Some fields have both a getter and a setter and some have only one. Accessor
 * names drop the underscores, so setAttentionNum writes attention_num and getArticleNum reads
 * article_num.
 */
package com.midatra.bean;

import java.io.Serializable;

public class FindUserBean implements Serializable{

	private String id;        
	private String username;  
	private String logintime; 
	private String qq;        
	private String job;       
	private String weixin;    
    private String  dialogue ;  
    private String  weibo ;  
    private String  email ;  
    private String relation ;
    /**
     * Stored as a free String with a getter and a setter; this class places no limit on its
     * values.
     */
    private String sex ;
    private String linkman ;
    private String  status ; 
    private String type;
    private String headfilename;  
    private String headfilenameurl;  
    private String signature; 
    private String city;
    /**
     * These counters are Strings, so an empty or non-numeric value passes through unchanged and
     * fails only where a caller parses it.
     */
    private String  attention_num ; 
    private String  article_num ; 
    private String  group_num ; 
    private String  fans_num ; 
    private String  comment_num ; 
    private String  fav_num ; 
    /**
     * This is the only field spelled with a capital letter; its accessors are getInterestItems and
     * setInterestItems.
     */
    private String  InterestItems ; 
    private String  mobile ; 
    /**
     * Age, birthday and the profile fields after it have getters only, so within this class they
     * stay null unless assigned from outside its methods.
     */
    private String age;
    private String birthday;
    private String hobby;
    private String hometown;
    private String level;
    private String school;
    
    
    public String getInterestItems() {
		return InterestItems;
	}
	public void setInterestItems(String interestItems) {
		InterestItems = interestItems;
	}
	public String getWeixin() {
		return weixin;
	}
    public void setAttentionNum(String attention_num) {
        this.attention_num = attention_num ;
    }
	public String getQq() {
		return qq;
	}
    
    public void setLinkman(String linkman) {
        this.linkman = linkman ;
    }
    
    public String getLinkman() {
        return linkman ;
    }
    
    public void setRelation(String relation) {
        this.relation = relation ;
    }
    
    public String getRelation() {
        return relation ;
    }
    
    /**
     * The id setter and getter let a caller build a bean by hand; nothing checks that the id is
     * non-null or unique.
     */
    public void setId(String id) {
        this.id = id ;
    }
    
    public String getId() {
        return id ;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getCity() {
        return city ;
    }
    
    public void setArticleNum(String article_num ) {
        this.article_num  = article_num ;
    }
    
    public String getArticleNum() {
        return article_num ;
    }

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	public String getHeadfilenameurl() {
		return headfilenameurl;
	}
	public void setHeadfilenameurl(String headfilenameurl) {
		this.headfilenameurl = headfilenameurl;
	}
	public String getDialogue() {
		return dialogue;
	}
    
    /**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
    
    public void setFansNum(String fans_num) {
        this.fans_num  = fans_num ;
    }
    
    public String getFavNum() {
        return fav_num ;
    }
    
    public void setFavNum(String fav_num) {
        this.fav_num  = fav_num ;
    }
    
    public String getCommentNum() {
        return comment_num ;
    }
    
    public void setCommentNum(String comment_num) {
        this.comment_num  = comment_num ;
    }
    public String getUsername() {
		return username;
	}
	/**
	 * Replaces the username outright, with no trimming or empty check.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	public String getLogintime() {
		return logintime;
	}
	public String getSignature() {
		return signature;
	}
	public String getGroupNum() {
		return group_num;
	}
	public String getWeibo() {
		return weibo;
	}
	public String getEmail() {
		return email;
	}
	public String getJob() {
		return job;
	}
	public String getAge() {
		return age;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getHobby() {
		return hobby;
	}
	public String getHometown() {
		return hometown;
	}
	public String getLevel() {
		return level;
	}
	public String getSchool() {
		return school;
	}
    
    

}
