// Stand-in for TiSDK's TiDistortionEnum: the distortion choice (only "none" is used).
package cn.tillusory.sdk.bean;

public enum TiDistortionEnum {
    NO_DISTORTION
}
