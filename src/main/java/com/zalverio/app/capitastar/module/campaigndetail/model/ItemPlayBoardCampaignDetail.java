/*
 * Describes how a play board campaign section is drawn: a background image with its size, colours,
 * an icon, a message and the pixel positions of a stamp counter and a flag, plus whether to wiggle
 * and for how long. The outer class has getters only, so its values are filled in from outside.
 * Each stamp on the board is a GameStampDetail with its own images and positions.
 */
package com.zalverio.app.capitastar.module.campaigndetail.model;

import java.util.List;

public class ItemPlayBoardCampaignDetail extends BaseCtaCampaignDetail {
    private String backgroundImage;
    private int backgroundImageWidth;
    private int backgroundImageHeight;
    private String iconImage;
    private String textColor;
    private String textboxBackgroundColor;
    private String stampCounterBackgroundColor;
    private String stampCounterTextColor;
    private String description;
    private String message;
    /**
     * Counter and flag positions are plain ints with no range check, and any that are never filled
     * in stay 0.
     */
    private int counterCoordinateX;
    private int counterCoordinateY;
    private int flagCoordinateX;
    private int flagCoordinateY;
    /**
     * wiggleAnimation and animationDuration are independent, and nothing here ties a duration to
     * the flag being true.
     */
    private boolean wiggleAnimation;
    private int animationDuration;
    private int voucherRewardedCount;

    /**
     * Not set here, so it stays null unless filled in from outside, and getGameStampDetail returns
     * it as it is.
     */
    private List<GameStampDetail> gameStampDetail;

    private boolean pushMessageFlag;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getBackgroundImageWidth() {
        return backgroundImageWidth;
    }

    public int getBackgroundImageHeight() {
        return backgroundImageHeight;
    }

    public String getIconImage() {
        return iconImage;
    }

    public int getFlagCoordinateX() {
        return flagCoordinateX;
    }

    public int getFlagCoordinateY() {
        return flagCoordinateY;
    }


    public boolean isWiggleAnimation() {
        return wiggleAnimation;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextboxBackgroundColor() {
        return textboxBackgroundColor;
    }

    public String getStampCounterBackgroundColor() {
        return stampCounterBackgroundColor;
    }

    public String getStampCounterTextColor() {
        return stampCounterTextColor;
    }

    public String getMessage() {
        return message;
    }

    public boolean isPushMessageFlag() {
        return pushMessageFlag;
    }

    public int getCounterCoordinateX() {
        return counterCoordinateX;
    }

    public int getCounterCoordinateY() {
        return counterCoordinateY;
    }

    /**
     * Returns the raw List type, so callers get each element as Object and must cast it to
     * GameStampDetail themselves.
     */
    public List getGameStampDetail() {
        return gameStampDetail;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }


    public int getVoucherRewardedCount() {
        return voucherRewardedCount;
    }

    /**
     * One stamp slot on the board: an identifier, how many are held, the normal and greyed-out
     * images, and where the image and its counter sit.
     */
    public static class GameStampDetail {

        private String gameStamp;
        private int gameStampCount;
        private String gameStampImage;
        private String greyedOutImage;
        private int gameStampImageCoordinateX;
        private int gameStampImageCoordinateY;
        private int stampCounterCoordinateX;
        private int stampCounterCoordinateY;

        public String getGameStamp() {
            return gameStamp;
        }

        public int getGameStampCount() {
            return gameStampCount;
        }

        public String getGameStampImage() {
            return gameStampImage;
        }

        public String getGreyedOutImage() {
            return greyedOutImage;
        }

        public int getGameStampImageCoordinateX() {
            return gameStampImageCoordinateX;
        }

        public int getGameStampImageCoordinateY() {
            return gameStampImageCoordinateY;
        }

        public int getStampCounterCoordinateX() {
            return stampCounterCoordinateX;
        }

        public int getStampCounterCoordinateY() {
            return stampCounterCoordinateY;
        }

        /**
         * Only the identifier, count and counter position can be changed after creation, while the
         * images and image position have getters alone.
         */
        public void setGameStamp(String gameStamp) {
            this.gameStamp = gameStamp;
        }

        public void setGameStampCount(int gameStampCount) {
            this.gameStampCount = gameStampCount;
        }

        public void setStampCounterCoordinateX(int stampCounterCoordinateX) {
            this.stampCounterCoordinateX = stampCounterCoordinateX;
        }

        public void setStampCounterCoordinateY(int stampCounterCoordinateY) {
            this.stampCounterCoordinateY = stampCounterCoordinateY;
        }
    }

}
