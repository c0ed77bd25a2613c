/*
 * Gives each notify style an integer code; voice plus vibrator is 3, the sum of the other two.
 */
package com.melvenia.enums;

/**
 * 通知方式枚举
 */
public enum NotifyTipEnum {
  VIBRATOR(1),VOICE(2),VOICE_VIBRATOR(3);

  private int value;

  private NotifyTipEnum(int value) {
    this.value = value;
  }

  public final int toInt() {
    return this.value;
  }

}
