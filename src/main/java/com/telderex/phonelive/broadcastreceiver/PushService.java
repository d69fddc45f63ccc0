/*
 * Extends JPush's JCommonService without adding or overriding any member.
 */
package com.telderex.phonelive.broadcastreceiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
