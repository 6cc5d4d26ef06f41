/*
 * Static helpers for the game browser screen: checking a URL before launch, reading the shake
 * setting from resources, building the intent that starts or commands GameWebkitBrowser, and
 * hiding system bars. Every command CSGameWebkit sends goes through startGameActivity.
 */
package com.example.csgamewebkit.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.example.csgamewebkit.R
import com.example.csgamewebkit.views.GameWebkitBrowser

class WebkitUtils {
    companion object {

        fun isValidGameUrl(context: Context?, url: String): Boolean {
            try {
                if (context != null) {

                    val uri = Uri.parse(url)
                    if (isGameMessageUri(uri)) {
                        return true
                    }
                    return context.resources.getStringArray(R.array.valid_domain).contains(uri.host)
                }
                return false
            } catch (e: Exception) {
                WebkitLogger.logError(e)
                return false
            }
        }

        private fun isGameMessageUri(uri: Uri): Boolean {
            val marker = "message-from-game"
            return marker.equals(uri.scheme, ignoreCase = true) ||
                marker.equals(uri.host, ignoreCase = true)
        }

        fun isShakeEnabled(context: Context): Boolean {
            return try {
                // parseBoolean gives true only for "true" in any letter case; other text, or a
                // failed resource lookup, gives false.
                java.lang.Boolean.parseBoolean(context.resources.getString(R.string.shake_device))
            } catch (e: Exception) {
                WebkitLogger.logError(e)
                false
            }

        }

        fun startGameActivity(context: Context?, dataMap: Map<String, Any>?) {
            val intent = Intent(context, GameWebkitBrowser::class.java)
            // Single-top with clear-top brings an existing browser instance to the front and hands
            // it the new intent instead of stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            dataMap?.let {
                val bundle = Bundle()
                for ((key, value) in it) {
                    // Every value is stored as a string, so a flag of true arrives as "true"
                    // inside the KEY_GAME_DATA bundle.
                    bundle.putString(key, value.toString())
                }
                intent.putExtra("KEY_GAME_DATA", bundle)
            }


            context?.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )

        }


        fun hideSystemBars(window: Window) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller?.apply {
                // Hidden bars come back briefly on a swipe from the screen edge.
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}
