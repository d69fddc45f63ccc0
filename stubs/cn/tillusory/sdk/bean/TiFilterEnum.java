// Stand-in for TiSDK's TiFilterEnum: the filter choice (only "none" is used).
package cn.tillusory.sdk.bean;

public enum TiFilterEnum {
    NO_FILTER
}
