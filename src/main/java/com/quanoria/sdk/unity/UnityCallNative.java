package com.quanoria.sdk.unity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the methods that the Unity game calls.
 */
@Target(ElementType.METHOD)
public @interface UnityCallNative {
}
