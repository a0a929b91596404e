// Stand-in for GameUSDK's GameUOrder (the platform SDK, not rebuilt): a bean that fastjson fills
// from the game's pay JSON.
package com.game.usdk.model;

public class GameUOrder {
    private String orderId;
    private String productId;
    private String productName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private float realPayMoney;
    private String childGameId;
    private String ext;

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setRealPayMoney(float realPayMoney) { this.realPayMoney = realPayMoney; }

    public void setChildGameId(String childGameId) { this.childGameId = childGameId; }

    public void setExt(String ext) { this.ext = ext; }
}
