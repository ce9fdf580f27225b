package com.lantavo.complexview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int amplitude = 2130968634;
        public static final int animate = 2130968635;
        public static final int animationDuration = 2130968640;
        public static final int bottomLeftRadius = 2130968718;
        public static final int bottomRightRadius = 2130968720;
        public static final int clickAfterAnimation = 2130968827;
        public static final int clickTransferable = 2130968828;
        public static final int color = 2130968852;
        public static final int frequency = 2130969182;
        public static final int fromXScale = 2130969183;
        public static final int fromYScale = 2130969184;
        public static final int gradientAngle = 2130969189;
        public static final int gradientCenterColor = 2130969190;
        public static final int gradientEndColor = 2130969191;
        public static final int gradientStartColor = 2130969192;
        public static final int gradientType = 2130969193;
        public static final int interpolate = 2130969250;
        public static final int onclickColor = 2130969558;
        public static final int pX = 2130969563;
        public static final int pY = 2130969564;
        public static final int radius = 2130969633;
        public static final int selfClickable = 2130969680;
        public static final int shadow = 2130969682;
        public static final int shadowAlpha = 2130969683;
        public static final int shadowColor = 2130969684;
        public static final int shadowSpread = 2130969685;
        public static final int shape = 2130969686;
        public static final int toXScale = 2130969951;
        public static final int toYScale = 2130969952;
        public static final int topLeftRadius = 2130969963;
        public static final int topRightRadius = 2130969964;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886114;
    }

    public static final class styleable {
        public static final int ComplexView_amplitude = 0;
        public static final int ComplexView_animate = 1;
        public static final int ComplexView_animationDuration = 2;
        public static final int ComplexView_bottomLeftRadius = 3;
        public static final int ComplexView_bottomRightRadius = 4;
        public static final int ComplexView_clickAfterAnimation = 5;
        public static final int ComplexView_clickTransferable = 6;
        public static final int ComplexView_color = 7;
        public static final int ComplexView_frequency = 8;
        public static final int ComplexView_fromXScale = 9;
        public static final int ComplexView_fromYScale = 10;
        public static final int ComplexView_gradientAngle = 11;
        public static final int ComplexView_gradientCenterColor = 12;
        public static final int ComplexView_gradientEndColor = 13;
        public static final int ComplexView_gradientStartColor = 14;
        public static final int ComplexView_gradientType = 15;
        public static final int ComplexView_interpolate = 16;
        public static final int ComplexView_onclickColor = 17;
        public static final int ComplexView_pX = 18;
        public static final int ComplexView_pY = 19;
        public static final int ComplexView_radius = 20;
        public static final int ComplexView_selfClickable = 21;
        public static final int ComplexView_shadow = 22;
        public static final int ComplexView_shadowAlpha = 23;
        public static final int ComplexView_shadowColor = 24;
        public static final int ComplexView_shadowSpread = 25;
        public static final int ComplexView_shape = 26;
        public static final int ComplexView_toXScale = 27;
        public static final int ComplexView_toYScale = 28;
        public static final int ComplexView_topLeftRadius = 29;
        public static final int ComplexView_topRightRadius = 30;
        public static final int[] ComplexView = {
            2130968634, 2130968635, 2130968640, 2130968718, 2130968720,
            2130968827, 2130968828, 2130968852, 2130969182, 2130969183,
            2130969184, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969250, 2130969558, 2130969563, 2130969564,
            2130969633, 2130969680, 2130969682, 2130969683, 2130969684,
            2130969685, 2130969686, 2130969951, 2130969952, 2130969963,
            2130969964
        };

        private styleable() {}
    }
}
