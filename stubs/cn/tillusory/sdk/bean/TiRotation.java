// Stand-in for TiSDK's TiRotation: the camera texture's rotation.
package cn.tillusory.sdk.bean;

public enum TiRotation {
    CLOCKWISE_ROTATION_0
}
