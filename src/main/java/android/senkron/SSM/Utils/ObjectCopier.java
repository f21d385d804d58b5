/*
 * Makes a shallow copy of the instance fields of one object into another by reflection. It walks
 * from the source's runtime class up through each superclass to Object and skips static fields.
 */
package android.senkron.SSM.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ObjectCopier {

	public static void copyFieldByField(Object src, Object dest) {
		Class<?> srcClass = src.getClass();
		copyFields(src, dest, srcClass);
	}

	private static void copyFields(Object src, Object dest, Class<?> cls) {
		Field[] declaredFields = cls.getDeclaredFields();
		for (Field field : declaredFields) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			copyFieldValue(src, dest, field);
		}

		Class<?> parentCls = cls.getSuperclass();
		if (parentCls != null) {
			copyFields(src, dest, parentCls);
		}
	}

	private static void copyFieldValue(Object src, Object dest, Field field) {
		Object fv;
		try {
			// Values are copied by reference, not cloned. If dest is not an instance of the
			// field's declaring class, set fails and the error is rethrown unchecked.
			fv = field.get(src);
			field.set(dest, fv);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
}
