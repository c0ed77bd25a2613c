/*
 * Lists network connection types, each with an int code, and converts between the two.
 */
package com.melnevo.miguqingongsdk;

/**
 * 网络连接类型
 *    
 * 类名称：NetworkTypeEnum
 *    
 */
public enum NetworkTypeEnum {
    NONE(0),
    CMWAP(1),
    CMNET(2),
    WIFI(3),
    OTHER(-1);
    
    private int value;
    NetworkTypeEnum(int value){
        this.value = value;
    }
    
    public final int toInt(){
        return value;
    }
    
    public static NetworkTypeEnum toEnum(int value){
        switch (value) {
        case 0:
            return NONE;
        case 1:
            return CMWAP;
        case 2:
            return CMNET;
        case 3:
            return WIFI;
        // Unknown codes map to NONE, including -1, so OTHER does not round-trip through toInt and
        // toEnum.
        default:
            return NONE;
        }
    }
}
