/*
 * Payment order fields filled from a JSON string by parseJson, which logs and swallows parse
 * errors and always returns a new object.
 */
package com.quanoria.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关信息 实体
 */
public class SQPayInfo {
	// 游戏订单号 *
	public String orderId;
	// 商品名称 *
	public String productName;
	// 区服id *
	public String serverId;
	// 区服名称 *
	public String serverName;
	// 角色id *
	public String roleId;
	// 角色名称 *
	public String roleName;
	// 角色等级 *
	public int roleLevel;
	// 购买金额 *
	public float money;
	// 游戏货币兑换比率
	public int radio;
	// 扩展字段
	public String extend;
	// 游戏货币名称
	public String gameCurrencyName;
	// 商品描述
	public String productDesc;
	// 商品id
	public String productId;
	// 金额货币名称
	public String moneyCurrencyName;
	// 订单签名
	public String orderSignature;
	// 订单时间
	public String orderTime;

	public static SQPayInfo parseJson(String jsonStr) {
		SQPayInfo payInfo = new SQPayInfo();
		try {
			// Malformed JSON throws here, before any assignment, so the returned object keeps Java
			// defaults (null strings and zero numbers) rather than the "" and 0 that merely
			// missing keys give.
			JSONObject jsonObject = new JSONObject(jsonStr);

			payInfo.orderId = jsonObject.optString("orderId");
			payInfo.productName = jsonObject.optString("productName");
			payInfo.serverId = jsonObject.optString("serverId");
			payInfo.serverName = jsonObject.optString("serverName");
			payInfo.roleId = jsonObject.optString("roleId");
			payInfo.roleName = jsonObject.optString("roleName");
			// optInt converts numeric values and truncates fractions, so a roleLevel of 12.9
			// becomes 12.
			payInfo.roleLevel = jsonObject.optInt("roleLevel");
			// A missing or non-numeric money yields NaN from optDouble, not 0, and a check such as
			// money > 0 is false for NaN; 6.0 arrives as 6.0f.
			payInfo.money = (float) jsonObject.optDouble("money");
			payInfo.radio = jsonObject.optInt("radio");
			payInfo.extend = jsonObject.optString("extend");
			payInfo.gameCurrencyName = jsonObject.optString("gameCurrencyName");
			payInfo.productDesc = jsonObject.optString("productDesc");
			payInfo.productId = jsonObject.optString("productId");
			payInfo.moneyCurrencyName = jsonObject.optString("moneyCurrencyName");
			payInfo.orderSignature = jsonObject.optString("orderSignature");
			payInfo.orderTime = jsonObject.optString("orderTime");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return payInfo;
	}
}
