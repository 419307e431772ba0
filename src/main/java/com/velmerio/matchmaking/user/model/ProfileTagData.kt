/*
 * Gives each profile tag key a text colour and a rounded background, plus shared selected and
 * unselected styles. Six fixed keys index a private style map; styleForTag looks a key up and
 * falls back to the unselected default style. The get…Tag functions expose those private keys, so
 * callers can build strings that match the map. The corner radius and every style are top-level
 * values built once, so every caller gets the same ProfileTagStyle and Drawable objects.
 */
package com.velmerio.matchmaking.user.model

import com.facebook.drawee.drawable.RoundedColorDrawable
import com.dalrivex.utils.DisplayUtils

/*
* 各个个性标签数据
* */
// tagKey 将个性标签的tagKey在任何地方都定义为这些值，方便通过tagKey映射到不同的样式
private val sportTag = "sport"
private val foodTag = "food"
private val musicTag = "music"
private val travelTag = "travel"
private val movieTag = "movie"
private val bookTag = "book"
// 将各种公共样式定义为常量
// 默认的圆角
private val CORNER_RADIUS = DisplayUtils.dp2px(18.0f).toFloat()
// 默认的样式，未选中状态的样式
private val DEFAULT_STYLE = ProfileTagStyle(
    0xFF333333.toInt(),
    RoundedColorDrawable(CORNER_RADIUS, 0xFFF5F5F5.toInt())
)
// 选中的样式
private val SELECTED_STYLE = ProfileTagStyle(
    0xFFFF5856.toInt(),
    RoundedColorDrawable(CORNER_RADIUS, 0x33FF8E8D.toInt())
)
// 定义每个个性标签对应的字体颜色和背景色
// 这里将所有的标签列举出来，和每个标签匹配好不同的样式
private val tagStyles = mapOf<String, ProfileTagStyle>(
    sportTag to ProfileTagStyle(
        0xFF4497f7.toInt(),
        RoundedColorDrawable(CORNER_RADIUS, 0x3369b9f9)
    ),
    foodTag to ProfileTagStyle(
        0xFFFF8232.toInt(),
        RoundedColorDrawable(CORNER_RADIUS, 0x33FFAB75.toInt())
    ),
    musicTag to ProfileTagStyle(
        0xFFFF5856.toInt(),
        RoundedColorDrawable(CORNER_RADIUS, 0x33FF8E8D.toInt())
    ),
    travelTag to ProfileTagStyle(
        0xFF53C588.toInt(),
        RoundedColorDrawable(CORNER_RADIUS, 0x3383E2AF.toInt())
    ),
    movieTag to ProfileTagStyle(
        0xFF8D71FF.toInt(),
        RoundedColorDrawable(CORNER_RADIUS, 0x33BAA9FF.toInt())
    ),
    bookTag to ProfileTagStyle(
        0xFFFF57B2.toInt(),
        RoundedColorDrawable(CORNER_RADIUS, 0x33FF90CC.toInt())
    )
)

/**
 * Returns one shared instance, so every tag shown as selected uses this same Drawable object.
 */
fun getSelectedStyle() = SELECTED_STYLE

fun getDefaultStyle() = DEFAULT_STYLE

/**
 * The lookup is exact and case-sensitive: "food" gets the food style, while "Food", "" or any key
 * not in the map gets DEFAULT_STYLE instead of null.
 */
fun styleForTag(key: String) : ProfileTagStyle = tagStyles[key] ?: DEFAULT_STYLE

fun getBookTag(): String {
    return bookTag
}

fun getFoodTag(): String {
    return foodTag
}

fun getMovieTag(): String {
    return movieTag
}

fun getMusicTag(): String {
    return musicTag
}

fun getSportTag(): String {
    return sportTag
}

fun getTravelTag(): String {
    return travelTag
}
