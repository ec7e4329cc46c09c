/*
 * Subclasses the push SDK's JCommonService unchanged; all behaviour is inherited.
 */
package com.ralrerex.customer.utils;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
