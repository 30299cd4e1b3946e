package qncx.external.common.utils

import android.content.Intent
import qncx.external.common.Global
import kotlin.reflect.KClass

/** An intent for [clazz], built from the application context. */
fun getIntent(clazz: KClass<*>): Intent = Intent(Global.application, clazz.java)

/**
 * T is reified, so getIntent<SomeActivity>() needs no class argument.
 */
inline fun <reified T> getIntent(): Intent = getIntent(T::class)
