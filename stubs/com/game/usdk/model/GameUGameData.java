// Stand-in for GameUSDK's GameUGameData (the platform SDK, not rebuilt): the role data reported.
package com.game.usdk.model;

public class GameUGameData {
    private int dataType;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private float balance;
    private String partyName;
    private String vipLevel;
    private String roleCTime;
    private String roleLevelMTime;
    private long power;
    private String roleType;
    private String roleBronLevel;
    private String extData;

    public void setDataType(int dataType) { this.dataType = dataType; }

    public void setZoneId(String zoneId) { this.zoneId = zoneId; }

    public void setZoneName(String zoneName) { this.zoneName = zoneName; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setBalance(float balance) { this.balance = balance; }

    public void setPartyName(String partyName) { this.partyName = partyName; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setRoleCTime(String roleCTime) { this.roleCTime = roleCTime; }

    public void setRoleLevelMTime(String roleLevelMTime) { this.roleLevelMTime = roleLevelMTime; }

    public void setPower(long power) { this.power = power; }

    public void setRoleType(String roleType) { this.roleType = roleType; }

    public void setRoleBronLevel(String roleBronLevel) { this.roleBronLevel = roleBronLevel; }

    public void setExtData(String extData) { this.extData = extData; }
}
