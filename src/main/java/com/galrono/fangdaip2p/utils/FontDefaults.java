/*
 * Holds one package-wide default font size of 24, which other code may read or change.
 */
package com.galrono.fangdaip2p.utils;

/**
 * 默认字体样式
 */

class FontDefaults {
    static int defaultFontSize = 24; // 默认字体尺寸
}
