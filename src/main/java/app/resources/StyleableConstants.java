/*
 * Holds attribute tables for custom views: each int[] lists attribute resource ids, and each int
 * constant named with that array's prefix gives one attribute's position in the array. With
 * Android's obtainStyledAttributes, an array picks which attributes to resolve, and the matching
 * index constant reads one result from the returned TypedArray. Arrays mix framework attributes
 * from android.R.attr with the app's own from R.attr. The rule every group keeps is that each
 * index equals its attribute's position in its own array, so inserting or reordering an entry
 * means renumbering every later constant of that group.
 */
package app.resources;

import com.capitamallsasia.capitastar.R;

public final class StyleableConstants {

    /**
     * Private constructor, so the class is only a holder of static constants.
     */
    private StyleableConstants() {
    }

    /**
     * Six attributes, indexed 0 to 5 below; for example, maxWidth is the fourth entry, so its
     * constant is 3.
     */
    public static final int[] AVLoadingIndicatorView = {
            R.attr.indicatorColor,
            R.attr.indicatorName,
            R.attr.maxHeight,
            R.attr.maxWidth,
            R.attr.minHeight,
            R.attr.minWidth
    };
    /**
     * Indexes follow array order exactly, starting with indicatorColor at 0.
     */
    public static final int AVLoadingIndicatorView_indicatorColor = 0;
    public static final int AVLoadingIndicatorView_indicatorName = 1;
    public static final int AVLoadingIndicatorView_maxHeight = 2;
    public static final int AVLoadingIndicatorView_maxWidth = 3;
    public static final int AVLoadingIndicatorView_minHeight = 4;
    public static final int AVLoadingIndicatorView_minWidth = 5;
    /**
     * Three attributes: dotSpace at 0, selectedImage at 1 and unSelectedImage at 2.
     */
    public static final int[] CarouselIndicatorView = {
            R.attr.dotSpace,
            R.attr.selectedImage,
            R.attr.unSelectedImage
    };
    public static final int CarouselIndicatorView_dotSpace = 0;
    public static final int CarouselIndicatorView_selectedImage = 1;
    public static final int CarouselIndicatorView_unSelectedImage = 2;
    /**
     * A one-attribute table, so its only index is 0.
     */
    public static final int[] Checkbox = {
            R.attr.checkboxBackground
    };
    public static final int Checkbox_checkboxBackground = 0;
    /**
     * Eight attributes: four civ_ entries at 0 to 3, then four roundCorner entries at 4 to 7.
     */
    public static final int[] CircleImageView = {
            R.attr.civ_border_color,
            R.attr.civ_border_overlay,
            R.attr.civ_border_width,
            R.attr.civ_circle_background_color,
            R.attr.roundCornerBottomLeft,
            R.attr.roundCornerBottomRight,
            R.attr.roundCornerTopLeft,
            R.attr.roundCornerTopRight
    };
    /**
     * For example, roundCornerTopRight is the last of eight entries, so its index is 7.
     */
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    public static final int CircleImageView_roundCornerBottomLeft = 4;
    public static final int CircleImageView_roundCornerBottomRight = 5;
    public static final int CircleImageView_roundCornerTopLeft = 6;
    public static final int CircleImageView_roundCornerTopRight = 7;
    /**
     * Four attributes, indexed 0 to 3 in declaration order.
     */
    public static final int[] CommonTooltipView = {
            R.attr.buttonCloseVisible,
            R.attr.tooltipMessage,
            R.attr.triangleMargin,
            R.attr.trianglePosition
    };
    public static final int CommonTooltipView_buttonCloseVisible = 0;
    public static final int CommonTooltipView_tooltipMessage = 1;
    public static final int CommonTooltipView_triangleMargin = 2;
    public static final int CommonTooltipView_trianglePosition = 3;
    /**
     * Two attributes: country_codes at 0 and drawables at 1.
     */
    public static final int[] CustomSpinner = {
            R.attr.country_codes,
            R.attr.drawables
    };
    public static final int CustomSpinner_country_codes = 0;
    public static final int CustomSpinner_drawables = 1;
    /**
     * A single attribute, R.attr.name, at index 0.
     */
    public static final int[] CustomStickyButton = {
            R.attr.name
    };
    public static final int CustomStickyButton_name = 0;
    /**
     * Ten attributes. The framework's gravity sits at index 0, which is why its constant carries
     * the android_ prefix, and the app attributes follow at 1 to 9.
     */
    public static final int[] FlowLayout = {
            android.R.attr.gravity,
            R.attr.flChildSpacing,
            R.attr.flChildSpacingForLastRow,
            R.attr.flFlow,
            R.attr.flMaxRows,
            R.attr.flMinChildSpacing,
            R.attr.flRowSpacing,
            R.attr.flRtl,
            R.attr.itemSpacing,
            R.attr.lineSpacing
    };
    public static final int FlowLayout_android_gravity = 0;
    public static final int FlowLayout_flChildSpacing = 1;
    public static final int FlowLayout_flChildSpacingForLastRow = 2;
    public static final int FlowLayout_flFlow = 3;
    public static final int FlowLayout_flMaxRows = 4;
    public static final int FlowLayout_flMinChildSpacing = 5;
    public static final int FlowLayout_flRowSpacing = 6;
    public static final int FlowLayout_flRtl = 7;
    public static final int FlowLayout_itemSpacing = 8;
    public static final int FlowLayout_lineSpacing = 9;
    /**
     * A single state attribute at index 0.
     */
    public static final int[] GreyOutState = {
            R.attr.state_grey_out
    };
    public static final int GreyOutState_state_grey_out = 0;
    /**
     * A single attribute at index 0.
     */
    public static final int[] MaxHeightScrollView = {
            R.attr.scrollViewMaxHeight
    };
    public static final int MaxHeightScrollView_scrollViewMaxHeight = 0;
    /**
     * Fourteen attributes: the framework textAppearance at 0 and the app attributes at 1 to 13.
     * For example, numDigits is the twelfth entry, so its index is 11.
     */
    public static final int[] OTCEntryView = {
            android.R.attr.textAppearance,
            R.attr.accentRequiresFocus,
            R.attr.accentType,
            R.attr.accentWidth,
            R.attr.colorAccent,
            R.attr.digitBackground,
            R.attr.digitElevation,
            R.attr.digitHeight,
            R.attr.digitSpacing,
            R.attr.digitWidth,
            R.attr.mask,
            R.attr.numDigits,
            R.attr.pinAccentColor,
            R.attr.pinInputType
    };
    public static final int OTCEntryView_android_textAppearance = 0;
    public static final int OTCEntryView_accentRequiresFocus = 1;
    public static final int OTCEntryView_accentType = 2;
    public static final int OTCEntryView_accentWidth = 3;
    public static final int OTCEntryView_colorAccent = 4;
    public static final int OTCEntryView_digitBackground = 5;
    public static final int OTCEntryView_digitElevation = 6;
    public static final int OTCEntryView_digitHeight = 7;
    public static final int OTCEntryView_digitSpacing = 8;
    public static final int OTCEntryView_digitWidth = 9;
    public static final int OTCEntryView_mask = 10;
    public static final int OTCEntryView_numDigits = 11;
    public static final int OTCEntryView_pinAccentColor = 12;
    public static final int OTCEntryView_pinInputType = 13;
    /**
     * Two attributes: the framework entries at 0 and step at 1.
     */
    public static final int[] ProgressBarCustom = {
            android.R.attr.entries,
            R.attr.step
    };
    public static final int ProgressBarCustom_android_entries = 0;
    public static final int ProgressBarCustom_step = 1;
    /**
     * A single attribute at index 0.
     */
    public static final int[] RoundedImageView = {
            R.attr.roundImageRadius
    };
    public static final int RoundedImageView_roundImageRadius = 0;
    /**
     * A single state attribute at index 0.
     */
    public static final int[] StoryStatusOuterRing = {
            R.attr.state_seen
    };
    public static final int StoryStatusOuterRing_state_seen = 0;
    /**
     * Two attributes: strikeEnable at 0 and strikeWidth at 1.
     */
    public static final int[] StrikeTextView = {
            R.attr.strikeEnable,
            R.attr.strikeWidth
    };
    public static final int StrikeTextView_strikeEnable = 0;
    public static final int StrikeTextView_strikeWidth = 1;
    /**
     * Four attributes, indexed 0 to 3.
     */
    public static final int[] SwipeBackLayout = {
            R.attr.directionMode,
            R.attr.isSwipeFromEdge,
            R.attr.maskAlpha,
            R.attr.swipeBackFactor
    };
    public static final int SwipeBackLayout_directionMode = 0;
    public static final int SwipeBackLayout_isSwipeFromEdge = 1;
    public static final int SwipeBackLayout_maskAlpha = 2;
    public static final int SwipeBackLayout_swipeBackFactor = 3;
    /**
     * Five attributes, indexed 0 to 4; this table is separate from SwipeBackLayout, so its indexes
     * are independent of that one's.
     */
    public static final int[] SwipeBackLayoutActivity = {
            R.attr.edge_flag,
            R.attr.edge_size,
            R.attr.shadow_bottom,
            R.attr.shadow_left,
            R.attr.shadow_right
    };
    public static final int SwipeBackLayoutActivity_edge_flag = 0;
    public static final int SwipeBackLayoutActivity_edge_size = 1;
    public static final int SwipeBackLayoutActivity_shadow_bottom = 2;
    public static final int SwipeBackLayoutActivity_shadow_left = 3;
    public static final int SwipeBackLayoutActivity_shadow_right = 4;
    /**
     * Nineteen attributes: the framework textAppearance at 0, twelve button_ entries at 1 to 12,
     * and six inner_text entries at 13 to 18.
     */
    public static final int[] SwipeButton = {
            android.R.attr.textAppearance,
            R.attr.button_background,
            R.attr.button_bottom_padding,
            R.attr.button_image,
            R.attr.button_image_focus,
            R.attr.button_image_height,
            R.attr.button_image_init,
            R.attr.button_image_width,
            R.attr.button_left_padding,
            R.attr.button_right_padding,
            R.attr.button_top_padding,
            R.attr.button_trail_drawable,
            R.attr.button_trail_enabled,
            R.attr.inner_text,
            R.attr.inner_text_background,
            R.attr.inner_text_bottom_padding,
            R.attr.inner_text_left_padding,
            R.attr.inner_text_right_padding,
            R.attr.inner_text_top_padding
    };
    public static final int SwipeButton_android_textAppearance = 0;
    public static final int SwipeButton_button_background = 1;
    public static final int SwipeButton_button_bottom_padding = 2;
    public static final int SwipeButton_button_image = 3;
    public static final int SwipeButton_button_image_focus = 4;
    public static final int SwipeButton_button_image_height = 5;
    public static final int SwipeButton_button_image_init = 6;
    public static final int SwipeButton_button_image_width = 7;
    public static final int SwipeButton_button_left_padding = 8;
    public static final int SwipeButton_button_right_padding = 9;
    public static final int SwipeButton_button_top_padding = 10;
    public static final int SwipeButton_button_trail_drawable = 11;
    public static final int SwipeButton_button_trail_enabled = 12;
    public static final int SwipeButton_inner_text = 13;
    public static final int SwipeButton_inner_text_background = 14;
    public static final int SwipeButton_inner_text_bottom_padding = 15;
    public static final int SwipeButton_inner_text_left_padding = 16;
    public static final int SwipeButton_inner_text_right_padding = 17;
    public static final int SwipeButton_inner_text_top_padding = 18;
    /**
     * Twenty-one app attributes, indexed 0 to 20 in the order listed.
     */
    public static final int[] SwitchButton = {
            R.attr.kswAnimationDuration,
            R.attr.kswAutoAdjustTextPosition,
            R.attr.kswBackColor,
            R.attr.kswBackDrawable,
            R.attr.kswBackMeasureRatio,
            R.attr.kswBackRadius,
            R.attr.kswFadeBack,
            R.attr.kswTextMarginH,
            R.attr.kswTextOff,
            R.attr.kswTextOn,
            R.attr.kswThumbColor,
            R.attr.kswThumbDrawable,
            R.attr.kswThumbHeight,
            R.attr.kswThumbMargin,
            R.attr.kswThumbMarginBottom,
            R.attr.kswThumbMarginLeft,
            R.attr.kswThumbMarginRight,
            R.attr.kswThumbMarginTop,
            R.attr.kswThumbRadius,
            R.attr.kswThumbWidth,
            R.attr.kswTintColor
    };
    /**
     * For example, kswTintColor is the last of twenty-one entries, so it is 20.
     */
    public static final int SwitchButton_kswAnimationDuration = 0;
    public static final int SwitchButton_kswAutoAdjustTextPosition = 1;
    public static final int SwitchButton_kswBackColor = 2;
    public static final int SwitchButton_kswBackDrawable = 3;
    public static final int SwitchButton_kswBackMeasureRatio = 4;
    public static final int SwitchButton_kswBackRadius = 5;
    public static final int SwitchButton_kswFadeBack = 6;
    public static final int SwitchButton_kswTextMarginH = 7;
    public static final int SwitchButton_kswTextOff = 8;
    public static final int SwitchButton_kswTextOn = 9;
    public static final int SwitchButton_kswThumbColor = 10;
    public static final int SwitchButton_kswThumbDrawable = 11;
    public static final int SwitchButton_kswThumbHeight = 12;
    public static final int SwitchButton_kswThumbMargin = 13;
    public static final int SwitchButton_kswThumbMarginBottom = 14;
    public static final int SwitchButton_kswThumbMarginLeft = 15;
    public static final int SwitchButton_kswThumbMarginRight = 16;
    public static final int SwitchButton_kswThumbMarginTop = 17;
    public static final int SwitchButton_kswThumbRadius = 18;
    public static final int SwitchButton_kswThumbWidth = 19;
    public static final int SwitchButton_kswTintColor = 20;
    /**
     * Fifteen attributes: the framework textColor at 0, then the app attributes at 1 to 14, with
     * fontType at 5 in this table.
     */
    public static final int[] TextView = {
            android.R.attr.textColor,
            R.attr.enableScroll,
            R.attr.errorDrawable,
            R.attr.errorTextAppearance,
            R.attr.errorTextBottomMargin,
            R.attr.fontType,
            R.attr.hintFontType,
            R.attr.labelName,
            R.attr.labelNameBottomMargin,
            R.attr.labelSubName,
            R.attr.labelSubTextAppearance,
            R.attr.labelTextAppearance,
            R.attr.masterStyleName,
            R.attr.padding_label,
            R.attr.type
    };
    public static final int TextView_android_textColor = 0;
    public static final int TextView_enableScroll = 1;
    public static final int TextView_errorDrawable = 2;
    public static final int TextView_errorTextAppearance = 3;
    public static final int TextView_errorTextBottomMargin = 4;
    public static final int TextView_fontType = 5;
    public static final int TextView_hintFontType = 6;
    public static final int TextView_labelName = 7;
    public static final int TextView_labelNameBottomMargin = 8;
    public static final int TextView_labelSubName = 9;
    public static final int TextView_labelSubTextAppearance = 10;
    public static final int TextView_labelTextAppearance = 11;
    public static final int TextView_masterStyleName = 12;
    public static final int TextView_padding_label = 13;
    public static final int TextView_type = 14;
    /**
     * Fifteen attributes: ten framework ones at 0 to 9, then fontType at 10 and masterStyleName at
     * 11. The same two attributes sit at other indexes in TextView and WheelPicker, so an index
     * must always come from the same group as the array it reads.
     */
    public static final int[] TickerView = {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.gravity,
            android.R.attr.text,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            R.attr.fontType,
            R.attr.masterStyleName,
            R.attr.ticker_animateMeasurementChange,
            R.attr.ticker_animationDuration,
            R.attr.ticker_defaultCharacterList
    };
    public static final int TickerView_android_textAppearance = 0;
    public static final int TickerView_android_textSize = 1;
    public static final int TickerView_android_textStyle = 2;
    public static final int TickerView_android_textColor = 3;
    public static final int TickerView_android_gravity = 4;
    public static final int TickerView_android_text = 5;
    public static final int TickerView_android_shadowColor = 6;
    public static final int TickerView_android_shadowDx = 7;
    public static final int TickerView_android_shadowDy = 8;
    public static final int TickerView_android_shadowRadius = 9;
    public static final int TickerView_fontType = 10;
    public static final int TickerView_masterStyleName = 11;
    public static final int TickerView_ticker_animateMeasurementChange = 12;
    public static final int TickerView_ticker_animationDuration = 13;
    public static final int TickerView_ticker_defaultCharacterList = 14;
    /**
     * Three attributes: entries_step at 0, number_of_step at 1 and title at 2.
     */
    public static final int[] ToolbarStepView = {
            R.attr.entries_step,
            R.attr.number_of_step,
            R.attr.title
    };
    public static final int ToolbarStepView_entries_step = 0;
    public static final int ToolbarStepView_number_of_step = 1;
    public static final int ToolbarStepView_title = 2;
    /**
     * Twenty-three attributes: four framework ones at 0 to 3, fontType at 4, masterStyleName at 5,
     * and the wheel_ entries at 6 to 22.
     */
    public static final int[] WheelPicker = {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            R.attr.fontType,
            R.attr.masterStyleName,
            R.attr.wheel_atmospheric,
            R.attr.wheel_curtain,
            R.attr.wheel_curtain_color,
            R.attr.wheel_curved,
            R.attr.wheel_cyclic,
            R.attr.wheel_data,
            R.attr.wheel_indicator,
            R.attr.wheel_indicator_color,
            R.attr.wheel_indicator_size,
            R.attr.wheel_item_align,
            R.attr.wheel_item_space,
            R.attr.wheel_maximum_width_text,
            R.attr.wheel_maximum_width_text_position,
            R.attr.wheel_same_width,
            R.attr.wheel_selected_item_position,
            R.attr.wheel_selected_item_space,
            R.attr.wheel_visible_item_count
    };
    public static final int WheelPicker_android_textAppearance = 0;
    public static final int WheelPicker_android_textSize = 1;
    public static final int WheelPicker_android_textStyle = 2;
    public static final int WheelPicker_android_textColor = 3;
    public static final int WheelPicker_fontType = 4;
    public static final int WheelPicker_masterStyleName = 5;
    public static final int WheelPicker_wheel_atmospheric = 6;
    public static final int WheelPicker_wheel_curtain = 7;
    public static final int WheelPicker_wheel_curtain_color = 8;
    public static final int WheelPicker_wheel_curved = 9;
    public static final int WheelPicker_wheel_cyclic = 10;
    public static final int WheelPicker_wheel_data = 11;
    public static final int WheelPicker_wheel_indicator = 12;
    public static final int WheelPicker_wheel_indicator_color = 13;
    public static final int WheelPicker_wheel_indicator_size = 14;
    public static final int WheelPicker_wheel_item_align = 15;
    public static final int WheelPicker_wheel_item_space = 16;
    public static final int WheelPicker_wheel_maximum_width_text = 17;
    public static final int WheelPicker_wheel_maximum_width_text_position = 18;
    public static final int WheelPicker_wheel_same_width = 19;
    public static final int WheelPicker_wheel_selected_item_position = 20;
    public static final int WheelPicker_wheel_selected_item_space = 21;
    /**
     * The last index, 22, is one less than the array's length of 23.
     */
    public static final int WheelPicker_wheel_visible_item_count = 22;
}
