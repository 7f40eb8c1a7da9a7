/*
 * Builds the client's server URLs once, when the class loads. A base address comes from the
 * telsatra.server system property when it is set, and otherwise from a fixed HTTPS host. That base
 * is joined with fixed paths for REST calls, uploads, shared pages and the HTML term pages.
 */
package com.telsatra.client.http;

public class RequestUrl {
	/** 系统属性 telsatra.server（如 http://127.0.0.1:8089）把服务器地址指向本机 */
	private static final String SERVER = System.getProperty("telsatra.server");

	public static final String BASE_URL = SERVER != null ? SERVER : "https://www.learning.example";
	
	public static final String REQUEST_URL = BASE_URL + "/rest/";
	
	/**
	 * When the property is set, uploads go to the same server as everything else; without it, they
	 * use a separate host and port.
	 */
	public static final String REQUEST_UPLOAD_URL = SERVER != null ? SERVER + "/upload/" : "https://media.learning.example:8080/upload/";
	
	
	public static final String REQUEST_IMAGE_URL = BASE_URL;
	public static final String SHARE_URL = REQUEST_IMAGE_URL+"/";
	public static final String SERVICE_URL = REQUEST_IMAGE_URL+"/html/serviceTerm.html";
	public static final String LAW_URL = REQUEST_IMAGE_URL+"/html/lawClause.html";
	/**
	 * 推荐分享的URL
	 * */
	public static final String RECOMMAND_SHARE_URL = REQUEST_IMAGE_URL+"/html/QRcodeShare.html";
	/**
	 * 分享课程详情
	 * */
	public static final String COURSE_DETAIL_SHARE_URL = REQUEST_IMAGE_URL+"/courseDetailShare?courseId=";
	public static final String STUDY_SHARE_URL = REQUEST_IMAGE_URL+"/studySituationShare?userId=";
	/**
	 * 借力机构URL
	 * */
	public static final String ORGAN_DETAIL_SHARE_URL = REQUEST_IMAGE_URL+"/publisher/organizationDetail?organizationId=";
}
