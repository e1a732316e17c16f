/*
 * Holds the server endpoint addresses the app uses. Each is built at class load by appending a
 * fixed path to a base read from a JVM system property, with a built-in default when the property
 * is unset.
 */
package com.midatra.util;

/**
 * 接口地址
 *
 */
public class ApiUrls{

	/**
	 * The weather endpoint reads its base from the midatra.weather property, so it can point at a
	 * different host than every other endpoint here.
	 */
	public static String weatherUrl = System.getProperty("midatra.weather", "http://api.map.baidu.com") + "/telematics/v3/weather";
	/**
	 * The other fields copy this base into their values once, during static initialization. Since
	 * the fields are not final, assigning a new baseUrl later leaves the derived addresses on the
	 * old base.
	 */
	public static String baseUrl = System.getProperty("midatra.server", "https://interface.example");
	/**
	 * Example: with midatra.server set to a value S, this becomes S followed by
	 * /Account/SendSmsCode. The path is added with no separator check, so a trailing slash on S
	 * would give a double slash.
	 */
	public static String sendSmsCodeUrl = baseUrl + "/Account/SendSmsCode";
	public static String signupUrl = baseUrl+"/Account/Signup";
	public static String adInfoUrl = baseUrl+"/Adinfo/GetAdinfoItems";
	public static String articleInfoUrl =baseUrl+"/ArticleInfo/GetInfoItems";
	public static String setInfoOperUrl =baseUrl+"/ArticleInfo/SetInfoOper";
	public static String saveReplyUrl = baseUrl+"/ArticleInfo/SaveReply";
    public static String loginUrl = baseUrl+"/Account/Login";
    public static String articleClassUrl = baseUrl+"/ArticleClass/GetArticleClassItems";
    public static String articleInterestUrl = baseUrl+"/ArticleInterest/GetArticleInterestItems";
    public static String saveUserInterestsUrl = baseUrl+"/Account/SaveUserInterests";
    public static String interestItemsUrl = baseUrl+"/ArticleInfo/GetInterestItems";
    public static String isGroupUserUrl = baseUrl+"/Group/IsGroupUser";
    public static String setGroupAttentionUrl = baseUrl+"/Group/SetGroupAttention";
    public static String hotkeywordUrl = baseUrl+"/Hotkeyword/GetHotkeywordItems";
    public static String findUserUrl = baseUrl+"/User/FindUserItems";
    public static String groupItemsUrl = baseUrl+"/Group/GetGroupItems";
    public static String myAttentionsUrl = baseUrl+"/Group/GetMyAttentions";
    public static String myFansUrl = baseUrl+"/Group/GetMyFans";
    public static String setUserAttentionUrl = baseUrl+"/User/SetUserAttention";
    public static String myFavsUrl = baseUrl+"/Favorites/GetMyFavs";
    public static String loginUserUrl = baseUrl+"/Account/GetLoginUser";
    public static String modifyUserUrl = baseUrl+"/Account/ModifyUser";
    public static String uploadHeadUrl = baseUrl+"/Account/UploadHead";
    public static String myMessageUrl = baseUrl+"/Message/GetMyMessage";
    public static String newMessageUrl = baseUrl+"/Message/GetNewMessage";
    public static String myReplyUrl = baseUrl+"/Favorites/GetMyReply";
    /**
     * Same path as groupItemsUrl, so both names reach one endpoint.
     */
    public static String groupListUrl = baseUrl+"/Group/GetGroupItems";
    public static String groupUsersUrl = baseUrl+"/Group/GetGroupUsers";
    public static String saveInfoUrl = baseUrl+"/ArticleInfo/SaveInfo";
	public static String userNameExistUrl = baseUrl+"/Account/UserNameIsExist";
    public static String findArticleClassUrl = baseUrl+"/ArticleClass/FindArticleClass";
    public static String chatMessageUrl = baseUrl+"/Message/GetChatMessage";
	public static String sendMessageUrl = baseUrl+"/Message/SendMessage";
	public static String isFavArticleUrl = baseUrl+"/ArticleInfo/IsFavArticle";
	public static String infoItemUrl = baseUrl+"/ArticleInfo/GetInfoItem";


}
