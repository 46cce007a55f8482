/*
 * Carries one audio type int, set at construction and changeable through its setter.
 */
package com.tg.live.entity;

public class AudioSwitch {

  int audioType;

  public AudioSwitch(int audioType) {
    this.audioType = audioType;
  }

  public int getAudioType() {
    return audioType;
  }

  public void setAudioType(int audioType) {
    this.audioType = audioType;
  }
}
