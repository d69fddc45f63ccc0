// Stand-in for TiSDK's TiRockEnum: the "rock" effect choice (only "none" is used).
package cn.tillusory.sdk.bean;

public enum TiRockEnum {
    NO_ROCK
}
