package com.telsatra.client.http;

public interface HeaderRequest {
	
	/**获取手机验证码**/
	String USER_GETVERCODE = "00010001";
	/**注册**/
	String USER_REGISTER = "00010100";
	/**登录**/
	String USER_LOGIN = "00010101";
	/**第三方登录**/
	String USER_THIRD_LOGIN = "00010104";
	/**个人信息**/
	String GET_PERSONAL_INFO = "00000110";
	/**提交个人信息**/
	String SUBMIT_PERSONAL_INFO = "00000111";
	
	/**课程检索**/
	String COURSE_SEARCH = "00010203";
	/**课程详细**/
	String COURSE_DETAIL = "00010204";
	/**佣金分成**/
	String COURSE_GET_PAYINFO = "00000205";
	/**我的课程**/
	String HOME_MYCOURSE = "00000207";
	/**课程分类**/
	String COURSE_TYPE = "00010206";
	/**获取发现课程**/
	String HOME_FINDCOURSE = "00010202";
	/**留言**/
	String COURSE_COMMENT = "00010209";
	/**赞**/
	String COURSE_PRAISE = "00010208";
	/**留言提交**/
	String COURSE_COMMENT_SUNMIT = "00000210";
	/**收藏课程**/
	String COURSE_COLLECT = "00000211";
	/**查询收藏课程**/
	String COLLECT_LIST = "00000212";
	
	/**意见反馈*/
	String ADVICE = "00010109";
	/**阿里支付预下单*/
	String ALIPAYRUN = "00000302";
	/**微信支付预下单*/
	String WXPAYRUN = "00000303";
	/**下载完成通知*/
	String COURSE_CHAPTER_STUDY= "00000213";
	/**申请证书*/
	String CETTIFICATE = "00000216";
	/**开始考试*/
	String EXAM_START = "00000217";
	/**恢复考试*/
	String EXAM_CONTINUE = "00000218";
	/**考试佣金分成*/
	String EXAM_PAYINFO = "00000219";
	
	/**
	 * 上传考试试卷
	 */
	String EXAM_SUBMIT = "00000221";
	
	/**非会员购买**/
	String PAYRUN = "00000301";
	/**借力机构详情**/
	String ORGAN_DETAIL = "00010222";
	/**图片上传**/
	String IMAGE_UPLOAD = "00000501";
	/**修改密码**/
	String PASSWORD_MODIFY = "00000106";
	/**密码找回**/
	String PASSWORD_FIND = "00010115";
	/**终端注册*/
	String PUSH_REGI = "00010701";	
	/**标签查询*/
	String QUERY_TAG = "00010702";	
	/**标签设置*/
	String SET_TAG = "00010703";	
	/**标签删除*/
	String DEL_TAG = "00010704";	
	
	/**
	 * 获取系统公告
	 */
	String SYSTEM_NOTICE = "00010501";
	/**
	 * 检查版本更新
	 */
	String UPDATE_APP = "00010500";
	/**
	 * 同一账户登录
	 */
	public static String ACCOUNT = "00000107";
	/**
	 * 历史账户登录
	 */
	String ENTHUS_UNLOGIN = "00010113";
	/**
	 * 历史登录记录
	 */
	String ENTHUS_LOGIN = "00000114";
	/**
	 * 验证手机号是否存在
	 */
	String PHONE_VER = "00010116";
	/**
	 * 签到
	 * */
	public static String PERSONAL_SIGN = "00000105";
	/**
	 * 单个机构详情
	 * */
	String COACH_DETAIL = "00010226";
	/**
	 * 免费购买赠送课程
	 * */
	String COURSE_FREEBUY = "00010224";
	/**
	 * 收藏课程
	 * */
	String COLLECT = "00000211";
}
