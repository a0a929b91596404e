/*
 * Role report fields parsed from a JSON string by parseJson, which logs and swallows parse errors
 * and always returns an object.
 */
package com.quanoria.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据相关信息 实体
 */
public class SQRoleInfo {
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
	// vip等级 *
	public int vipLevel;
	// 所属帮派
	public String partyName;
	// 角色创建时间(秒) *
	public long roleCreateTime;
	// 角色升级时间(秒) *
	public long roleUpgradeTime;
	// 当前服务器时间(秒)
	public long serverTime;
	// 平台货币数量(账户余额)
	public String userBalance;
	// 游戏货币数量
	public String roleBalance;

	public static SQRoleInfo parseJson(String jsonStr) {
		SQRoleInfo roleInfo = new SQRoleInfo();
		try {
			// If this constructor throws, every field keeps its Java default, null or 0, rather
			// than the "" or 0 that missing keys produce.
			JSONObject jsonObject = new JSONObject(jsonStr);

			roleInfo.serverId = jsonObject.optString("serverId");
			roleInfo.serverName = jsonObject.optString("serverName");
			roleInfo.roleId = jsonObject.optString("roleId");
			roleInfo.roleName = jsonObject.optString("roleName");
			roleInfo.roleLevel = jsonObject.optInt("roleLevel");
			roleInfo.vipLevel = jsonObject.optInt("vipLevel");
			roleInfo.partyName = jsonObject.optString("partyName");
			// The times are read as longs in seconds; optLong truncates a fractional value, so
			// 1000.5 becomes 1000.
			roleInfo.roleCreateTime = jsonObject.optLong("roleCreateTime");
			roleInfo.roleUpgradeTime = jsonObject.optLong("roleUpgradeTime");
			roleInfo.serverTime = jsonObject.optLong("serverTime");
			// Balances stay strings, so a JSON number such as 30 arrives as "30".
			roleInfo.userBalance = jsonObject.optString("userBalance");
			roleInfo.roleBalance = jsonObject.optString("roleBalance");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return roleInfo;
	}
}
