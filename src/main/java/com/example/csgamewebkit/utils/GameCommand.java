/*
 * Gives each game command constant a fixed string, read back through getValue. No method here
 * turns a string back into a constant.
 */
package com.example.csgamewebkit.utils;

public enum GameCommand {
    SHOW_DETAIL_INFO("show_detail_info"),
    GRAB_REWARD("show_grab_reward"),
    EARN_MORE_LIVE("send_action_earn_more_live"),
    EXIT("exit_game"),
    SHAKE_DEVICE("shake_device"),
    REFRESH_STATE("refresh_game_state"),
    RESOURCE_LOADED("loaded_resource"),
    PLAYING("playing_game"),
    PAUSED("paused_game"),
    RESUMED("resumed_game"),
    UPDATED("updated_game_state"),
    GAME_OVER("game_over"),
    INVALID_ACCESS_CODE("invalid_access_code"),
    AUTHENTICATION_ERROR("authentication_error"),
    INVALID_URL("invalid_url"),
    GAME_ERROR_EXCEPTION("game_error"),
    GAME_SHOW_NO_REWARD_POPUP("show_no_reward_pop_up"),
    PLAY_SOUND_BUTTON_CLICK("play_sound_button_click"),
    PLAY_SOUND_REWARD_OPEN("play_sound_reward_open"),
    GAME_MAINTENANCE_ERROR("game_maintenance"),
    GAME_UNACTIVE_ERROR("game_unactive");

    /**
     * Several strings differ from the constant names; for example, GRAB_REWARD carries
     * show_grab_reward. Compare against getValue(), not name().
     */
    private final String value;

    GameCommand(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
