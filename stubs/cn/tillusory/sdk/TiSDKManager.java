// Stand-in for TiSDK's TiSDKManager: the beauty renderer. It keeps the chosen settings and renders
// nothing: renderTexture2D hands back the input texture unchanged.
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiDistortionEnum;
import cn.tillusory.sdk.bean.TiFilterEnum;
import cn.tillusory.sdk.bean.TiRockEnum;
import cn.tillusory.sdk.bean.TiRotation;

public class TiSDKManager {
    /**
     * These settings are only stored and never read, where TiSDK applies them to each rendered
     * frame.
     */
    private boolean beautyEnable;
    private boolean faceTrimEnable;
    private int skinWhitening;
    private int skinBlemishRemoval;
    private int skinTenderness;
    private int skinSaturation;
    private int skinBrightness;
    private int eyeMagnifying;
    private int chinSlimming;
    private TiFilterEnum filter = TiFilterEnum.NO_FILTER;
    private TiDistortionEnum distortion = TiDistortionEnum.NO_DISTORTION;
    private TiRockEnum rock = TiRockEnum.NO_ROCK;

    TiSDKManager() {
    }

    public void setBeautyEnable(boolean enable) {
        beautyEnable = enable;
    }

    public void setFaceTrimEnable(boolean enable) {
        faceTrimEnable = enable;
    }

    public void setSkinWhitening(int value) {
        skinWhitening = value;
    }

    public void setSkinBlemishRemoval(int value) {
        skinBlemishRemoval = value;
    }

    public void setSkinTenderness(int value) {
        skinTenderness = value;
    }

    public void setSkinSaturation(int value) {
        skinSaturation = value;
    }

    public void setSkinBrightness(int value) {
        skinBrightness = value;
    }

    public void setEyeMagnifying(int value) {
        eyeMagnifying = value;
    }

    public void setChinSlimming(int value) {
        chinSlimming = value;
    }

    public void setFilterEnum(TiFilterEnum filter) {
        this.filter = filter;
    }

    public void setDistortionEnum(TiDistortionEnum distortion) {
        this.distortion = distortion;
    }

    public void setRockEnum(TiRockEnum rock) {
        this.rock = rock;
    }

    public int renderTexture2D(int textureId, int width, int height, TiRotation rotation, boolean mirror) {
        return textureId;
    }

    public void destroy() {
    }
}
