package com.midatra.bean;

import java.io.Serializable;

/**
 * Mutable holder for a post's detail view. Every field has a getter and setter and stays null
 * until set. With no serialVersionUID declared, any field change alters the derived one.
 */
public class PostDeailBean implements Serializable {
    private String uid;
    /**
     * Holds headfilename, not the headfilenameurl used by the user beans.
     */
    private String headfilename;
    private String username;

    private String url;
    private String shareurl;
    /**
     * tid and uid are separate ids; neither is checked or converted here.
     */
    private String tid;
    private String bclass;
    private String classz;
    private String picurl;
    private String info;
    private String title;
    private String linkman;
    private String flag;

    /**
     * @return the uid
     */

    public String getUid() {
        return uid;
    }

    /**
     * @param uid
     *            the uid to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return headfilename
     */
    public String getHeadfilename() {
        return headfilename;
    }

    /**
     * @param headfilename
     *            the headfilename to set
     */
    public void setHeadfilename(String headfilename) {
        this.headfilename = headfilename;
    }

    /**
     * @return the username
     */

    public String getUsername() {
        return username;
    }

    /**
     * @param username
     *            the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the shareurl
     */
    public String getShareurl() {
        return shareurl;
    }

    /**
     * @param shareurl
     *            the shareurl to set
     */
    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * @return the tid
     */
    public String getTid() {
        return tid;
    }

    /**
     * @param tid
     *            the tid to set
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * @return the bclass
     */
    public String getBclass() {
        return bclass;
    }

    /**
     * @param bclass
     *            the bclass to set
     */
    public void setBclass(String bclass) {
        this.bclass = bclass;
    }

    /**
     * @return the classz
     */
    public String getClassz() {
        return classz;
    }

    /**
     * @param classz
     *            the classz to set
     */
    public void setClassz(String classz) {
        this.classz = classz;
    }

    /**
     * @return the picurl
     */
    public String getPicurl() {
        return picurl;
    }

    /**
     * @param picurl
     *            the picurl to set
     */
    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info
     *            the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the linkman
     */
    public String getLinkman() {
        return linkman;
    }

    /**
     * @param linkman
     *            the linkman to set
     */
    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    /**
     * @return the flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * @param flag
     *            the flag to set
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

}
