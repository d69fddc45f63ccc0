/*
 * Builds the request for a paged coin log. The page, action and tag are gathered with a server
 * timestamp into a sorted map and signed. The map is then sent to getCoinLog with an auth header
 * made from the current session id, and the service's Observable is returned unsubscribed.
 */
package com.telderex.phonelive.mvp.api;

import com.telderex.phonelive.bean.CoinDetailBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.mvp.contract.CoinDetailContract;
import com.telderex.phonelive.utils.ApiClient;
import com.telderex.phonelive.utils.CommonUtils;
import com.telderex.phonelive.utils.UserSession;

import java.util.TreeMap;

import io.reactivex.Observable;

public class CoinApi implements CoinDetailContract.Model {

    @Override
    public Observable<JsonBean<CoinDetailBean>> requestCoinDetail(String page, String action, String tag){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("time", CommonUtils.getServerTimestamp());
        map.put("page", page);
        map.put("action", action);
        map.put("tag", tag);
        // The sign is computed before it is added to the map, so it covers only the four fields
        // above and never its own value.
        String sign = CommonUtils.signParams(map);
        map.put("sign", sign);
        return ApiClient.getInstance().getApiService("https://api.live-app.example/").getCoinLog(
                CommonUtils.createAuthHeader(UserSession.getInstance().getSessionId()), map);
    }

}
