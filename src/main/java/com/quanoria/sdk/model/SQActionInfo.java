package com.quanoria.sdk.model;

/**
 * 事件 实体
 */
public class SQActionInfo {
    // 查看更多 @IActionType
    public int type = 0;

    // 拓展字段
    public String data = "";
}
