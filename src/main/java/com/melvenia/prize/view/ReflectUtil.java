/*
 * Reflection helpers that read a declared field or call a declared method by name, opening access
 * to non-public members. Each catches its reflection exceptions, prints the stack trace and
 * returns null. A null result can therefore mean either a real null value or a failure.
 */
package com.melvenia.prize.view;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具类
 */
public class ReflectUtil {

	/**
	 * The field is looked up only among those declared on clazz, not on its supertypes. A null obj
	 * or a null or empty name returns null at once. The cast to T is unchecked, so a wrong type
	 * surfaces at the caller.
	 */
	public static <T> T getFieldValue(Object obj, Class<?> clazz,
			String fieldName, Class<T> type) {

		Object fieldValue = null;

		if (obj == null || fieldName == null || "".equals(fieldName)) {

			return null;
		}

		try {
			Field field = clazz.getDeclaredField(fieldName);

			if (!Modifier.isPublic(field.getModifiers())) {

				field.setAccessible(true);// 若属性不是public，则压制 java 语言访问控制检测，以便访问此属性
			}

			fieldValue = field.get(obj);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return (T) fieldValue;

	}

	public static Object invokeDeclaredMethod(Object obj, Class<?> clazz, String methodName,
			Object... params) {

		// Parameter types come from each argument's runtime class, with null mapped to Object and
		// Boolean to primitive boolean. Example: (5, true) looks for (Integer, boolean).
		final int len = (params != null) ? params.length : 0;

		Class[] partypes = new Class[len];
		for (int i = 0; i < len; i++) {
			partypes[i] = params[i] != null ? params[i].getClass() : Object.class;
			if (partypes[i] == Boolean.class) {
				partypes[i] = boolean.class;
			}
		}

		Method method = null;
		try {
			method = clazz.getDeclaredMethod(methodName, partypes);
			method.setAccessible(true);
			return method.invoke(obj, params);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Only methods declared on obj's own runtime class whose parameter types equal the arguments'
	 * runtime classes are found. A method taking int is not matched by an Integer argument.
	 */
	public static Object invokeMethod(Object obj, String methodName,
			Object... params) {

		final int len = (params != null) ? params.length : 0;

		Class[] partypes = new Class[len];
		for (int i = 0; i < len; i++) {
			partypes[i] = params[i] != null ? params[i].getClass() : Object.class;
		}

		Method method = null;
		try {
			method = obj.getClass().getDeclaredMethod(methodName, partypes);

			if (!Modifier.isPublic(method.getModifiers())) {

				method.setAccessible(true);// 若方法不是public，则压制 java 语言访问控制检测，以便调用此方法
			}

			return method.invoke(obj, params);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;

	}

}
