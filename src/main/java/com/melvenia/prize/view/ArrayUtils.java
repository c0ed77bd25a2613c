/*
 * Copies an array into a new array of the requested length with the same runtime component type. A
 * longer target gets null padding and a shorter one cuts the source.
 */
package com.melvenia.prize.view;

import java.lang.reflect.Array;

public class ArrayUtils {
    public static <T> T[] copyOf(T[] original, int newLength) {
        return (T[]) copyOfWithType(original, newLength,original.getClass());  
    }  
    public static <T, U> T[] copyOfWithType(U[] original, int newLength,  
            Class<? extends T[]> newType) {  
        @SuppressWarnings("unchecked")  
        T[] copy = ((Object) newType == (Object) Object[].class)  
        ? (T[]) new Object[newLength]  
        : (T[]) Array.newInstance(newType.getComponentType(), newLength);  
        System.arraycopy(original, 0, copy, 0,  Math.min(original.length, newLength));  
        return copy;  
    }  
}
