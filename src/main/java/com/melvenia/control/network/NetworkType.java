/*
 * Lists connection kinds, each with an integer code. toInt returns the code and toEnum maps a code
 * back to a constant.
 */
package com.melvenia.control.network;

public enum NetworkType {

  /**
   * 未知网络.
   */
  NONE(0),

  /**
   * cmwap接入点.
   */
  CMWAP(1),

  /**
   * cmnet接入点.
   */
  CMNET(2),

  /**
   * wifi上网.
   */
  WIFI(3),

  /**
   * 其它接入点.
   */
  OTHER(-1);

  private int code;

  private NetworkType(int value) {
    code = value;
  }

  /**
   * <p>
   * 将跟网络类型有关的对象转换成整形
   * </p>
   */
  public int toInt() {
    return this.code;
  }

  /**
   * Codes 0 to 3 map to their constants, and any other value yields NONE. This includes OTHER's
   * own -1, so OTHER does not survive a toInt/toEnum round trip.
   */
  public static NetworkType toEnum(int value) {
    NetworkType result;
    switch (value) {
      case 0:
        result = NONE;
        break;
      case 1:
        result = CMWAP;
        break;
      case 2:
        result = CMNET;
        break;
      case 3:
        result = WIFI;
        break;
      default:
        result = NONE;
    }
    return result;
  }
}
