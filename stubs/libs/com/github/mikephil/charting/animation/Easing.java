// Stand-in for the chart library (MPAndroidChart v2 API): only names the easing options; nothing is animated.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuart, EaseInExpo, EaseInOutQuad
    }
}
