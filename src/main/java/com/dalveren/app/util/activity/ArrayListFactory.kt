/*
 * Supplies a new, empty ArrayList each time it is invoked.
 */
package com.dalveren.app.util.activity

object ArrayListFactory : Function0<Any> {
    override fun invoke(): Any {
        return ArrayList<Any>()
    }
}
