/*
 * Maps notification type codes to Android channel ids, and creates or replaces the matching
 * channels, doing nothing below Android O, where channels do not exist. createDefaultChannels
 * registers the default, silent and food-order channels. The ringtone channels are rebuilt under
 * the name "Custom" whenever their sound changes, because a channel's sound is fixed once it is
 * created. Ringtone channel ids embed either the current group item's id or a ringtone name, so
 * one type code can resolve to different channels.
 */
package com.dalveren.app.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationHelper

object NotificationChannels {

	/**
	 * With a group item whose id is 5, type 1 gives "SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2TH5", and
	 * with no group item the suffix is empty. Type 3 with "bell" gives "DYNAMIC_RINGTONE_TH_bell",
	 * while type 3 with a null or empty sound falls back to the type 1 id. Unknown codes get the
	 * default id.
	 */
	fun channelId(type: Int, ringtoneSound: String?): String {
		return when (type) {
			-1 -> "SHOPEE_NOTIFY_SILENTLYTH"
			0 -> "SHOPEE_NOTIFY_TH"
			1 -> {
				"SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2TH${GroupNotificationHelper.getCurrentGroupItem()?.id ?: ""}"
			}
			2 -> "SHOPEE_FOOD_TH"
			3 -> {
				if (!ringtoneSound.isNullOrEmpty())
					"DYNAMIC_RINGTONE_TH_$ringtoneSound"
				else
					"SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2TH${GroupNotificationHelper.getCurrentGroupItem()?.id ?: ""}"
			}
			else -> {
				"SHOPEE_NOTIFY_TH"
			}
		}
	}


	/**
	 * Uses the same prefix as type 1 but appends the given sound id instead of the group item's
	 * id.
	 */
	fun ringtoneChannelId(soundId: String): String {
		return "SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2TH$soundId"
	}

	/**
	 * A null manager or an SDK older than O returns before any NotificationChannel is constructed.
	 */
	fun createDefaultChannels(ctx: Context, nManager: NotificationManager?) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || nManager == null) {
			return
		}

		try {
			val defaultChannel = NotificationChannel(
				channelId(0, null),
				"Default",
				NotificationManager.IMPORTANCE_HIGH
			)


			nManager.createNotificationChannel(defaultChannel)

			val silentChannel = NotificationChannel(
				channelId(-1, null),
				"Silent",
				NotificationManager.IMPORTANCE_HIGH
			)
			// Clearing the sound keeps this channel silent even though its importance is high.
			silentChannel.setSound(null, null)
			nManager.createNotificationChannel(silentChannel)


			createFoodOrderChannel(ctx, nManager)

			// Stale ringtone channels are deleted on a background executor, so they may still
			// exist right after this method returns.
			AsyncExecutor.execute { deleteRingtoneChannel(nManager) }


		} catch (e: Exception) {
			// An exception stops the remaining steps, so channels after the failing one are not
			// created.
			AppLogger.logException(e)
		}

	}

	/**
	 * If the raw sound resource is absent, getIdentifier returns 0 and the channel is created with
	 * no sound. Its id doubles as its name.
	 */
	private fun createFoodOrderChannel(ctx: Context, nManager: NotificationManager?) {
		val id = channelId(2, null)
		val pkgName = ctx.packageName
		val resId =
			ctx.resources.getIdentifier("shopeefood_new_order", "raw", pkgName)
		var soundUri: Uri? = null
		if (resId != 0) {
			soundUri = Uri.parse("android.resource://$pkgName/raw/shopeefood_new_order")
		}
		createChannel(nManager, id, id, soundUri)
	}

	private fun createChannel(
		nManager: NotificationManager?,
		channelId: String,
		name: String,
		soundUri: Uri?
	) {
		val customChannel = NotificationChannel(
			channelId,
			name,
			NotificationManager.IMPORTANCE_HIGH
		)
		val attrBuilder = AudioAttributes.Builder()
		val attr = attrBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(
			AudioAttributes.CONTENT_TYPE_SONIFICATION
		).build()
		customChannel.setSound(soundUri, attr)
		// A null manager makes this a no-op after the channel object is built.
		nManager?.createNotificationChannel(customChannel)
	}

	/**
	 * Deletes every existing channel named "Custom" and then creates one under
	 * ringtoneChannelId(soundId), using the current group item's sound. A null or empty soundId
	 * changes nothing.
	 */
	fun resetCustomChannel(soundId: String?) {
		if (soundId.isNullOrEmpty()) {
			return
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return
		}


		try {
			val manager = ShopeeApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE
			) as? NotificationManager

			val id = ringtoneChannelId(soundId)

			manager?.run {
				val oldChannels: List<NotificationChannel> = notificationChannels
				for (chn in oldChannels) {
					if (chn.name == "Custom") {
						deleteNotificationChannel(chn.id)
					}
				}
			}

			createChannel(
				manager,
				id,
				"Custom",
				GroupNotificationHelper.getCurrentGroupItem()?.getUri()
			)
		} catch (e: Exception) {
			AppLogger.logException(e)
		}

	}

	/**
	 * A null context yields a null manager, so nothing is deleted or created. The new channel uses
	 * the current group item's sound.
	 */
	fun replaceCustomChannel(appCtx: Context?, oldChannelId: String, newChannelId: String) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				return
			}

			val manager = appCtx?.getSystemService(
				Context.NOTIFICATION_SERVICE
			) as? NotificationManager

			manager?.run {
				deleteNotificationChannel(oldChannelId)
			}

			createChannel(
				manager,
				newChannelId,
				"Custom",
				GroupNotificationHelper.getCurrentGroupItem()?.getUri()
			)
		} catch (e: Exception) {
			AppLogger.logException(e)
		}
	}

	/**
	 * These ids lack the "_V2" part, so they never match an id returned by channelId.
	 */
	fun deleteRingtoneChannel(nManager: NotificationManager) {
		nManager.deleteNotificationChannel("SHOPEE_NOTIFY_RINGTONE_SHOPEETH")
		nManager.deleteNotificationChannel("SHOPEE_NOTIFY_RINGTONE_SHOPEETH${GroupNotificationHelper.getCurrentGroupItem()?.id}")
	}

	fun deleteDynamicRingtoneChannel(
		nManager: NotificationManager,
		sound: ShopeeNotificationSound
	) {
		// Builds the same id as channelId(3, sound.ringtoneName).
		nManager.deleteNotificationChannel("DYNAMIC_RINGTONE_TH_${sound.ringtoneName}")
	}
}
