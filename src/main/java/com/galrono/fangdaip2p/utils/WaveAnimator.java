/*
 * Drives a WaveView by animating four of its properties by name through ObjectAnimator: line
 * length, wave shift, water level and amplitude. The constructor builds these animators into one
 * AnimatorSet that plays them together. startWave turns the wave on and starts the set, and
 * stopWave cancels it. WaveView needs setters that match these property names.
 */
package com.galrono.fangdaip2p.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.LinearInterpolator;

import com.galrono.fangdaip2p.widget.WaveView;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WaveAnimator
{

    private Float minValue = 0.0f;
    private Float maxValue = 1.0f;

    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView)
    {
        this.waveView = waveView;
        initAnimators();
    }

    private void initAnimators() {
        List<Animator> animators = new ArrayList<Animator>();
        // Line length grows once.
        ObjectAnimator lineLengthAnim = ObjectAnimator.ofFloat(
                waveView, "lineLengthRatio", minValue, 0.05f);
        // Runs once, linearly from 0 to 0.05 over 4000 ms.
        lineLengthAnim.setDuration(4000);
        lineLengthAnim.setInterpolator(new LinearInterpolator());
        animators.add(lineLengthAnim);
        // Horizontal animation.
        // Wave shifts infinitely.
        ObjectAnimator horizontalAnim = ObjectAnimator
                .ofFloat(waveView, "waveShiftRatio", minValue, maxValue);
        horizontalAnim.setRepeatCount(ValueAnimator.INFINITE);
        horizontalAnim.setDuration(1000);
        horizontalAnim.setInterpolator(new LinearInterpolator());
        animators.add(horizontalAnim);
        // Vertical animation.
        // Water level stays at a quarter of the WaveView
        ObjectAnimator waterLevelAnim = ObjectAnimator
                .ofFloat(waveView, "waterLevelRatio", 0.25f, 0.25f);
        waterLevelAnim.setDuration(5000);
        animators.add(waterLevelAnim);
        // Amplitude animation.
        // Amplitude swings back and forth infinitely
        ObjectAnimator amplitudeAnim = ObjectAnimator
                .ofFloat(waveView, "amplitudeRatio", 0.01f, 0.1f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // With REVERSE the amplitude goes from 0.01 up to 0.1 and back again, each leg taking 500
        // ms, without end.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(500);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);
        animatorSet = new AnimatorSet();
        // Two of the animators repeat infinitely, so the set never finishes by itself and ends
        // only through stopWave.
        animatorSet.playTogether(animators);
    }

    public void startWave() {
        // The show flag is set before the set starts; stopWave does not reset it.
        waveView.setShowWave(true);
        if(animatorSet != null) {
            animatorSet.start();
        }
    }

    public void stopWave() {
        if(animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
