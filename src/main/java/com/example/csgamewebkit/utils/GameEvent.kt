/*
 * Three shapes a parsed game message can take. Only Action carries a data payload, and its
 * defaults give type "action" with an empty message.
 */
package com.example.csgamewebkit.utils

sealed class GameEvent {
    data class Event(
        val type: String?,
        val code: String,
        val message: String?,
    ) : GameEvent()

    data class Action(
        val type: String? = GameMessageType.ACTION.name.lowercase(),
        val code: String,
        val message: String? = "",
        val data: Any? = null,
    ) : GameEvent()

    data class Error(
        val type: String?,
        val code: String,
        val message: String?,
    ) : GameEvent()
}
