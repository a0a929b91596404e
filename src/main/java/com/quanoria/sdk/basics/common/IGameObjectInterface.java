package com.quanoria.sdk.basics.common;

/**
 * Unity GameObject that receives the SDK's messages
 */
public interface IGameObjectInterface {

    String getGameObjectName();

    void setGameObjectName(String name);
}
