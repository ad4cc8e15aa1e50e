package com.dalveren.luban.base.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Reflection helpers. Fields and methods are looked up on the class and then its superclasses,
 * and are made accessible.
 */
object ReflectUtil {

    /** The field [name] of [clazz] or a superclass; throws NoSuchFieldException when none has it. */
    @JvmStatic
    fun getField(clazz: Class<*>, name: String): Field {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /** The value of the field [name] of [clazz] in [target] (null for a static field). */
    @JvmStatic
    fun getField(clazz: Class<*>, name: String, target: Any?): Any? = getField(clazz, name).get(target)

    /** The value of the field [name] of [target], or [defaultValue] when it is absent or of another type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getField(target: Any, name: String, defaultValue: T): T {
        return try {
            val value = getField(target.javaClass, name).get(target)
            if (defaultValue != null && !defaultValue.let { it as Any }.javaClass.isInstance(value)) defaultValue else value as T
        } catch (t: Throwable) {
            defaultValue
        }
    }

    @JvmStatic
    fun getFieldValue(clazz: Class<*>, name: String, target: Any?): Any? = getField(clazz, name).get(target)

    @JvmStatic
    fun setFieldValue(clazz: Class<*>, name: String, target: Any?, value: Any?) {
        getField(clazz, name).set(target, value)
    }

    /** The method [name] with [parameterTypes] of [clazz] or a superclass; throws NoSuchMethodException when none has it. */
    @JvmStatic
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                c = c.superclass
            }
        }
        throw NoSuchMethodException(name)
    }

    @JvmStatic
    fun getMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method =
        findMethod(clazz, name, *parameterTypes)

    /**
     * The single instance of [clazz]: what a static no-argument method returning the class gives,
     * else a static field of the class's type; null when it has neither.
     */
    @JvmStatic
    fun getInstance(clazz: Class<*>): Any? {
        for (method in clazz.declaredMethods) {
            if (Modifier.isStatic(method.modifiers) && method.parameterTypes.isEmpty() && method.returnType == clazz) {
                method.isAccessible = true
                method.invoke(null)?.let { return it }
            }
        }
        for (field in clazz.declaredFields) {
            if (Modifier.isStatic(field.modifiers) && field.type == clazz) {
                field.isAccessible = true
                field.get(null)?.let { return it }
            }
        }
        return null
    }
}
