/*
 * Three message kinds, action, event and error, with no attached data.
 */
package com.example.csgamewebkit.utils;

public enum GameMessageType {
    ACTION,
    EVENT,
    ERROR
}
