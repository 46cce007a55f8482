/*
 * Agora RTC event hooks, each defaulting to a no-op, so implementers override only the events they
 * need.
 */
package com.tg.live.callback;

import io.agora.rtc.IRtcEngineEventHandler;

public interface RtcEventListener {
  default void onUserJoined(int uid) {

  }

  default void onNetworkQuality(int uid, int txQuality) {

  }

  default void onRemoteAudioState(int uid, boolean isSpeaking) {

  }

  default void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

  }
}
