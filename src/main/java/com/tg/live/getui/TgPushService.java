/*
 * Empty subclass of the push SDK's PushService that adds no behavior of its own.
 */
package com.tg.live.getui;

import com.igexin.sdk.PushService;

public class TgPushService extends PushService {

}
