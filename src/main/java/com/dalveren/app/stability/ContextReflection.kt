/*
 * Reaches by reflection into the hidden internals of the base context behind a Context. It either
 * builds a SharedPreferences object straight from a preferences file path, or reads or overwrites
 * the int field mFlags. Each method first unwraps the context through ContextUtil.getBaseContext.
 * Every reflection exception it declares propagates to the caller.
 */
package com.dalveren.app.stability

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.app.util.ContextUtil
import java.io.File
import java.lang.reflect.InvocationTargetException

object ContextReflection {

    @JvmStatic
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences {
        val base = ContextUtil.getBaseContext(context)
        // getDeclaredMethod searches only the base context's own runtime class, not its
        // superclasses, so a class that does not declare this method throws NoSuchMethodException.
        val getSharedPreferencesPath = base::class.java.getDeclaredMethod("getSharedPreferencesPath", String::class.java)
        getSharedPreferencesPath.isAccessible = true
        val prefsFile = getSharedPreferencesPath.invoke(base, name) as File
        val sharedPreferencesImpl = Class.forName("android.app.SharedPreferencesImpl")
        // Int::class.java is the primitive int type, matching a (File, int) constructor signature.
        val constructor = sharedPreferencesImpl.getDeclaredConstructor(File::class.java, Int::class.java)
        constructor.isAccessible = true
        // Each call makes a new SharedPreferencesImpl over the same file; nothing is cached here.
        val sp = constructor.newInstance(prefsFile, mode)
        return sp as SharedPreferences
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getFlags(context: Context): Int {
        val base = ContextUtil.getBaseContext(context)
        // Like the method lookup, getDeclaredField looks only at the runtime class itself.
        val field = base::class.java.getDeclaredField("mFlags")
        field.isAccessible = true
        return field.getInt(base)
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun setFlags(context: Context, flags: Int) {
        val base = ContextUtil.getBaseContext(context)
        val field = base::class.java.getDeclaredField("mFlags")
        field.isAccessible = true
        field.set(base, flags)
    }
}
