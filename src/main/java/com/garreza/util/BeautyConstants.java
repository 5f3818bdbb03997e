/*
 * Gathers app-wide constants: screen and source ids, intent keys, base URLs, operation names and
 * request parameter keys, plus helpers for pixel conversion and image display options.
 * DOMAIN_IMAGE_URL is computed once at class load from a system property with a default host, and
 * DOMAIN_API appends the handler path to it. Every model image address and every REST call
 * therefore share one host. A property value must end with a slash because the path is appended
 * directly.
 */
package com.garreza.util;

import android.content.Context;

import com.group.beauty.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BeautyConstants {

	// app type id
	public static final int BEAUTY_COSMETOLOGY = 0;
	/**
	 * Ids run upward from 0 in the order listed; the PROJECT_FROM values reuse 0 and 1, so equal
	 * numbers across the two groups carry no shared meaning.
	 */
	public static final int BEAUTY_HAIR = 1;
	public static final int BEAUTY_LBS = 2;
	public static final int BEAUTY_LOGIN = 3;
	public static final int BEAUTY_SHEZHI = 4;
	public static final int PROJECT_FROM_HOME = 0;
	public static final int PROJECT_FROM_SHOP_DETAIL = 1;

	public static final String BEAUTY_INTENT_ABOUT = "about";

	public static final String BEAUTY_FROM = "from";

	/**
	 * Absolute image address that, unlike the other image addresses, does not depend on
	 * DOMAIN_IMAGE_URL.
	 */
	public final static String defUrl = "http://f.hiphotos.baidu.com/image/pic/item/94cad1c8a786c9175214eb3dcb3d70cf3bc7579a.jpg";

	// 接口 (the system property beauty.server, when set, gives the host)
	public final static String DOMAIN_IMAGE_URL = System.getProperty("beauty.server", "http://203.0.113.10:804/") + "BeautyManage/";
	// 接口
	public final static String DOMAIN_API = DOMAIN_IMAGE_URL + "handler1.ashx";

	/**
	 * Each operation string repeats its constant's name character for character, including
	 * spellings such as GetInfomationForID.
	 */
	public final static String GetKeyWordForSearch = "GetKeyWordForSearch";
	public final static String GetShopInfoForSearch = "GetShopInfoForSearch";

	public final static String GetInformationForPage = "GetInformationForPage";

	public final static String GetInfomationForID = "GetInfomationForID";

	public final static String GetInformationForTop = "GetInformationForTop";

	public final static String GetNearShopList = "GetNearShopList";

	public final static String GetBeauticianForShopId = "GetBeauticianForShopId";

	public final static String GetBeauticianForID = "GetBeauticianForID";

	public final static String GetUserTypeForId = "GetUserTypeForId";

	public final static String GetShopInfoForID = "GetShopInfoForID";

	public final static String GetKeyWordForTop = "GetKeyWordForTop";

	public final static String GetShopInfoForInformationId = "GetShopInfoForInformationId";

	public final static String GetUserTypeForShopId = "GetUserTypeForShopId";

	public final static String GetProjectByShopID = "GetProjectByShopID";

	public final static String GetProjectByID = "GetProjectByID";

	public final static String GetProject_typeForTypeID = "GetProject_typeForTypeID";

	public final static String GetProject_BeauticianForID = "GetProject_BeauticianForID";

	// 参数列表
	public final static String API_PARAMS_KEYWORD = "keyWord";
	/**
	 * Parameter keys are written in camel case, unlike the operation names.
	 */
	public final static String API_PARAMS_SHOPGUID = "shopGuid";
	public final static String API_PARAMS_GUID = "guid";
	public final static String API_PARAMS_REQTYPE = "reqType";
	public final static String API_PARAMS_PAGESIZE = "pageSize";
	public final static String API_PARAMS_PAGEIDX = "pageIdx";
	public final static String API_PARAMS_SHOPNAME = "shopName";

	public final static String API_PARAMS_WITHTYPE = "withType";

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3 dp at density 1.5 gives
	 * 4.5 + 0.5 = 5.0, so 5, and 1 dp at density 0.75 gives 1.25, so 1.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);

	}

	/**
	 * Builds a new options object on each call: one placeholder drawable covers loading, an empty
	 * address and failure, loading waits one second, decoding downsamples by powers of two, and
	 * corners are rounded with a 360-pixel radius.
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.nopic)
				.showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).resetViewBeforeLoading(false)
				.delayBeforeLoading(1000)
				.displayer(new RoundedBitmapDisplayer(360))
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	/**
	 * User, evaluation and appointment operation names sit apart from the rest but follow the same
	 * naming pattern.
	 */
	public final static String UserLogin = "UserLogin";
	public final static String UserAdd = "UserAdd";
	public final static String EvaluateInfoAdd = "EvaluateInfoAdd";
	public final static String AppointmentAdd = "AppointmentAdd";
	public final static String AppointListForuserid = "AppointListForuserid";
}
