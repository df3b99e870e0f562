/*
 * Maps an animation fraction to a position that rises to about 1 and bounces back, by scaling the
 * input and choosing one of four shifted parabolas; both constructors make it usable from code and
 * from XML.
 */
package com.galrono.fangdaip2p.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

//动画的颠簸取样器，控制动画位置与时间的关系。
public class BounceInterpolator implements Interpolator {
    public BounceInterpolator() {
    }

    public BounceInterpolator(Context context, AttributeSet attrs) {
    }

    private static float computeBounce(float input) {
        return input * input * 8f;
    }

    /**
     * @param input a value between 0 and 1.0 indicating our current point
     *        in the animation where 0 represents the start and 1.0 represents
     *        the end
     */
	@Override
    public float getInterpolation(float input) {
        // Input 0 gives 0; input 1 becomes 1.1226, falls in the last branch, and gives 8·0.0791² +
        // 0.95 ≈ 1.0.
        input *= 1.1226f;
        if (input < 0.3535f) return computeBounce(input);
        else if (input < 0.7408f) return computeBounce(input - 0.54719f) + 0.7f;
        else if (input < 0.9644f) return computeBounce(input - 0.8526f) + 0.9f;
        else return computeBounce(input - 1.0435f) + 0.95f;
    }
}
