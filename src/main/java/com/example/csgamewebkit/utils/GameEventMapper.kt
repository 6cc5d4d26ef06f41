/*
 * Converts between the game's JSON-shaped messages and GameEvent. parseEvent classifies a decoded
 * map by its type field, and toJson turns an event back into a JSON string.
 */
package com.example.csgamewebkit.utils

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

object GameEventMapper {

    fun toJson(gameEvents: GameEvent): String {
        val jsonValue = mutableMapOf<String, Any?>()
        // Only Action fields are written, so any other event leaves the map empty and serializes
        // to "{}". A null message or data is left out rather than written as null.
        when (gameEvents) {
            is GameEvent.Action -> {
                jsonValue["type"] = gameEvents.type.toString()
                jsonValue["code"] = gameEvents.code
                gameEvents.message?.let { jsonValue["message"] = it }
                gameEvents.data?.let { jsonValue["data"] = it }
            }

            is GameEvent.Event -> {}

            else -> {}
        }

        return GsonInstrumentation.toJson(Gson(), jsonValue)
    }


    fun parseEvent(event: Map<String, Any>?): GameEvent? {
        event?.let {
            // A missing key yields null, whose toString is "null". So a map without type falls
            // through to the Error branch with type "null", and any type other than event or
            // action, in any letter case, becomes an Error.
            val type = it["type"].toString()
            val code = it["code"].toString()

            return when {
                GameMessageType.EVENT.name.equals(type, ignoreCase = true) -> {
                    val message = it["message"]?.toString()
                    GameEvent.Event(type, code, message)
                }

                GameMessageType.ACTION.name.equals(type, ignoreCase = true) -> {
                    val message = it["message"]?.toString()
                    val data = it["data"]
                    GameEvent.Action(type, code, message, data)
                }

                else -> {
                    val message = it["message"]?.toString()
                    GameEvent.Error(
                        type = type,
                        code = code,
                        message = message
                    )
                }
            }
        }
        return null
    }


}
