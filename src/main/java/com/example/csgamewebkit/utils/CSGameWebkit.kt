/*
 * Singleton bridge between a host app and the game browser screen. openGame checks a URL and
 * launches GameWebkitBrowser. Later commands reach that same screen as flagged extras through
 * WebkitUtils.startGameActivity. JSON messages from the game come back through
 * handleReceivedEvents, are classified by GameEventMapper and are handed, 500 ms later on the main
 * thread, to the action, event or error callback the host registered. The isPlaying flag, shared
 * by openGame, startPlaying, stopPlaying and exitGame, blocks a second launch until it is cleared.
 */
package com.example.csgamewebkit.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

class CSGameWebkit {

    interface ActionCallback {
        fun onAction(data: Map<String, Any>)
    }

    interface EventCallback {
        fun onEvent(data: Map<String, Any>)
    }

    interface ErrorCallback {
        fun onError(data: Map<String, Any>)
    }

    companion object {
        @Volatile
        private var INSTANCE: CSGameWebkit? = null

        @JvmStatic
        fun getInstance(): CSGameWebkit {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads from each creating one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CSGameWebkit().also { INSTANCE = it }
            }
        }

    }

    /**
     * Each kind holds a single callback, so a later setter call replaces the earlier one, and
     * notifying while it is null does nothing.
     */
    private var actionCallback: ActionCallback? = null
    private var eventCallback: EventCallback? = null
    private var errorCallback: ErrorCallback? = null
    /**
     * Within this class it is cleared only by stopPlaying or exitGame, so one of them must run
     * before openGame can launch again.
     */
    private var isPlaying = false

    fun openGame(context: Context, url: String) {
        if (!isPlaying) {
            if (WebkitUtils.isValidGameUrl(context, url)) {
                isPlaying = true
                WebkitUtils.startGameActivity(context, mapOf("KEY_GAME_URL" to url))
            } else {
                isPlaying = false
                notifyErrorCallback(mapOf("code" to GameCommand.INVALID_URL.value))
            }
        } else {
            WebkitLogger.logInfo("Game is playing")
        }

    }


    // Set the action callback
    fun setActionCallback(callback: ActionCallback) {

        this.actionCallback = callback
    }

    // Set the event callback
    fun setEventCallback(callback: EventCallback) {
        this.eventCallback = callback
    }

    fun setErrorCallback(callback: ErrorCallback) {
        this.errorCallback = callback
    }

    private fun notifyActionCallback(events: Map<String, Any>) {
        actionCallback?.onAction(events)
    }

    fun notifyErrorCallback(events: Map<String, Any>) {
        errorCallback?.onError(events)
    }

    private fun notifyEventCallback(events: Map<String, Any>) {
        eventCallback?.onEvent(events)
    }

    // Runs the function on the main thread after a short delay
    private fun runDelayed(function: () -> Unit) {
        // A new Handler on the main looper is made per call, so callbacks run on the main thread
        // 500 ms later, whatever thread delivered the message.
        Handler(Looper.getMainLooper()).postDelayed({ function() }, 500)
    }

    fun handleReceivedEvents(context: Context, events: String?) {
        events?.let {
            try {
                // Gson turns JSON objects into maps and every number into Double, so "data":1
                // arrives as 1.0. Malformed JSON throws and is dropped by the catch below without
                // any callback.
                val eventData = GsonInstrumentation.fromJson<Map<String, Any>>(
                    Gson(),
                    it,
                    object : TypeToken<Map<String, Any>>() {}.type
                )

                val eventMessages = GameEventMapper.parseEvent(eventData)

                when (eventMessages) {
                    is GameEvent.Action -> {
                        // An action whose code matches GameCommand.EXIT.value, ignoring case,
                        // closes the game screen at once instead of reaching the host. Other
                        // actions are forwarded as the raw parsed map, not the GameEvent.
                        if (eventMessages.code.equals(GameCommand.EXIT.value, true)) {
                            finishGame(context)
                        } else {
                            runDelayed {
                                notifyActionCallback(eventData)
                            }
                        }
                    }

                    is GameEvent.Event -> {
                        runDelayed {
                            notifyEventCallback(eventData)
                        }
                    }

                    is GameEvent.Error -> {
                        runDelayed {
                            notifyErrorCallback(eventData)
                        }

                    }

                    else -> {}
                }
            } catch (e: Exception) {

            }

        }


    }

    fun playButtonClickSound(context: Context) {
        WebkitUtils.startGameActivity(context, mapOf("KEY_PLAY_SOUND_BUTTON_CLICK" to true))
    }

    /**
     * Like the other commands, this reuses the browser screen through the intent flags set in
     * startGameActivity, carrying its key as the string "true".
     */
    fun finishGame(context: Context) {
        WebkitUtils.startGameActivity(context, mapOf("KEY_FINISH_GAME" to true))
    }

    fun reloadGame(context: Context) {
        WebkitUtils.startGameActivity(context, mapOf("KEY_RELOAD_GAME" to true))
    }


    fun playRewardOpenSound(context: Context) {
        WebkitUtils.startGameActivity(context, mapOf("KEY_PLAY_SOUND_REWARD_OPEN" to true))
    }


    fun showOutOfStock(context: Context) {
        WebkitUtils.startGameActivity(context, mapOf("KEY_SHOW_OUT_OF_STOCK" to true))
    }

    fun startPlaying() {
        isPlaying = true
    }

    fun stopPlaying() {
        isPlaying = false
    }

    fun exitGame() {
        isPlaying = false
        // Unlike forwarded game actions, this notification runs immediately on the caller's
        // thread.
        notifyActionCallback(mapOf("code" to GameCommand.EXIT.value))
    }
}
