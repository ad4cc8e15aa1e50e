/*
 * Finds a declared field or method by name on a class or any of its superclasses and makes it
 * accessible. This lets private members declared in parent classes be reached by reflection.
 */
package com.dalveren.app.util

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectUtils {

    @JvmStatic
    @Throws(NoSuchFieldException::class)
    fun findFieldInHierarchy(cls: Class<*>, fieldName: String): Field {
        var hierarchyCls: Class<*> = cls
        while (true) {
            // getDeclaredField sees only members declared on that exact class, so any failure
            // moves one class up. Reaching Object without a match throws NoSuchFieldException
            // naming the starting class.
            try {
                val field = hierarchyCls.getDeclaredField(fieldName)
                field.isAccessible = true
                return field
            } catch (e: Throwable) {
                if (hierarchyCls == Any::class.java) {
                    throw NoSuchFieldException("Cannot find field $fieldName in class $cls and its super classes.")
                }
                hierarchyCls = hierarchyCls.superclass
            }
        }
    }

    @JvmStatic
    @Throws(NoSuchMethodException::class)
    fun findMethodInHierarchy(cls: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method{
        var hierarchyCls: Class<*> = cls
        while (true) {
            try {
                // Parameter types must match the declaration exactly; the search climbs the
                // hierarchy as the field lookup does.
                val field = hierarchyCls.getDeclaredMethod(methodName, *parameterTypes)
                field.isAccessible = true
                return field
            } catch (e: Throwable) {
                if (hierarchyCls == Any::class.java) {
                    throw NoSuchMethodException("Cannot find method $methodName in class $cls and its super classes.")
                }
                hierarchyCls = hierarchyCls.superclass
            }
        }
    }

}
