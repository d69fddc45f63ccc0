// Stand-in for TiSDK's TiSDKManagerBuilder: builds the beauty renderer stand-in.
package cn.tillusory.sdk;

public class TiSDKManagerBuilder {

    public TiSDKManager build() {
        return new TiSDKManager();
    }
}
