/*
 * Holds the parameters for color appearance calculations and builds one DEFAULT set at class load
 * from the ColorUtils white point, whiteLuminance and RGB_TO_CONE matrix. The static block derives
 * the white's channel responses, the surround, a clamped degree of adaptation, per-channel
 * adaptation factors, a luminance factor and then the achromatic response of white. The
 * constructor only stores its arguments by position.
 */
package com.sytatia.security;

/**
 * Viewing conditions for the color appearance calculations, with a precomputed default.
 */
public final class ViewingConditions {
    /**
     * Built once in the static block below, so every user shares this one instance.
     */
    public static final ViewingConditions DEFAULT;

    public final float[] chromaticAdaptation;

    // The achromatic response to the current viewing conditions.
    public final float achromaticResponse;

    public final float luminanceFactor;

    public final float colorfulnessInduction;

    public final float brightnessInduction;

    public final float backgroundRatio;

    public final float surround;

    public final float nc;
    /**
     * In DEFAULT this is the fourth root of luminanceFactor.
     */
    public final float flRoot;
    /**
     * In DEFAULT, 1.48 plus the square root of backgroundRatio, so a ratio of 1 gives 2.48.
     */
    public final float nonlinearity;

    static {
        float[] XYZ_WHITE_REFERENCE_POINT = ColorUtils.WHITE_POINT;
        float adaptingLuminance = (float) (ColorUtils.whiteLuminance() * 63.66197723675813 / 100.0);
        // Each transform multiplies one row of RGB_TO_CONE by the white point, giving the white's
        // response in that channel.
        float transformX =
                ColorUtils.RGB_TO_CONE[0][0] * XYZ_WHITE_REFERENCE_POINT[0]
                        + ColorUtils.RGB_TO_CONE[0][1] * XYZ_WHITE_REFERENCE_POINT[1]
                        + ColorUtils.RGB_TO_CONE[0][2] * XYZ_WHITE_REFERENCE_POINT[2];
        float transformY =
                ColorUtils.RGB_TO_CONE[1][0] * XYZ_WHITE_REFERENCE_POINT[0]
                        + ColorUtils.RGB_TO_CONE[1][1] * XYZ_WHITE_REFERENCE_POINT[1]
                        + ColorUtils.RGB_TO_CONE[1][2] * XYZ_WHITE_REFERENCE_POINT[2];
        float transformZ =
                ColorUtils.RGB_TO_CONE[2][0] * XYZ_WHITE_REFERENCE_POINT[0]
                        + ColorUtils.RGB_TO_CONE[2][1] * XYZ_WHITE_REFERENCE_POINT[1]
                        + ColorUtils.RGB_TO_CONE[2][2] * XYZ_WHITE_REFERENCE_POINT[2];

        // Surround factors
        float surroundFactor;
        float surroundInduction;
        // The condition is constant, so 0.1 and 0.59 are always used and surround is 0.69.
        if (1.0F >= .9) {
            surroundFactor = 0.100000046F;
            surroundInduction = 0.59F;
        } else {
            surroundFactor = 0.12999998F;
            surroundInduction = 0.525F;
        }
        float surround = surroundFactor + surroundInduction;

        // chromatic adaptation of the scene
        float whiteScaleX = 1.0F * 100.0F / transformX;
        float whiteScaleY = 1.0F * 100.0F / transformY;
        float whiteScaleZ = 1.0F * 100.0F / transformZ;
        // With adaptingLuminance 0 the exponential is about 0.634, giving a degree of about 0.824;
        // larger luminance raises it towards 1, and the clamp holds it in [0, 1].
        float luminanceRaw = (float) (1.0F - ((float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F)) * 0.2777778F);
        float degree = luminanceRaw * 1.0F;
        if (degree > 1.0) degree = 1.0F;
        else if (degree < 0.0) degree = 0.0F;

        // Blends full adaptation with none: degree 1 gives the white scale itself, degree 0 gives
        // 1 for every channel.
        float[] rgbAdaptive = new float[]{
                degree * whiteScaleX + 1.0F - degree,
                degree * whiteScaleY + 1.0F - degree,
                degree * whiteScaleZ + 1.0F - degree,
        };
        // For adaptingLuminance 1, k is 1/6 and k4 about 0.00077, so luminanceTransform is about
        // 0.00077 + 0.1 * 0.9985 * 1.710, roughly 0.172.
        float k = 1.0F / (float) (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Complement = 1.0F - k4;
        float luminanceTransform = (float) (k4 * adaptingLuminance
                + 0.1F * k4Complement * k4Complement
                * (float) Math.cbrt(adaptingLuminance * 5.0));
        float backgroundRatio = (float) (ColorUtils.whiteLuminance() / XYZ_WHITE_REFERENCE_POINT[1]);
        float nonlinearity = (float) Math.sqrt(backgroundRatio) + 1.48F;
        float ncUpper = 0.725F;
        // Falls as backgroundRatio grows: a ratio of 1 gives 0.725, a ratio of 32 gives 0.3625.
        float induction = ncUpper / (float) Math.pow(backgroundRatio, 0.2);
        float[] rgbAFactors = new float[3];
        // Each channel is adapted, scaled by luminanceTransform and raised to 0.42 before the
        // 400x/(x+27.13) compression below.
        rgbAFactors[0] = (float) Math.pow((rgbAdaptive[0] * luminanceTransform * transformX / 100.0), 0.42);
        rgbAFactors[1] = (float) Math.pow((rgbAdaptive[1] * luminanceTransform * transformY / 100.0), 0.42);
        rgbAFactors[2] = (float) Math.pow((rgbAdaptive[2] * luminanceTransform * transformZ / 100.0), 0.42);
        // Weights the compressed channels 2, 1 and 0.05 for the first, second and third; the sum
        // is then multiplied by induction.
        float achromaticSum = 0.05F * (400.0F * rgbAFactors[2] / (rgbAFactors[2] + 27.13F))
                + (2.0F * (400.0F * rgbAFactors[0] / (rgbAFactors[0] + 27.13F))
                + (400.0F * rgbAFactors[1] / (rgbAFactors[1] + 27.13F)));
        float achromaticResponse = achromaticSum * induction;

        // The arguments are positional: induction goes to both induction fields and 1.0 to the nc
        // field.
        DEFAULT = new ViewingConditions(
                backgroundRatio,
                achromaticResponse,
                induction,
                induction,
                surround,
                1.0F,
                rgbAdaptive,
                luminanceTransform,
                (float) Math.pow(luminanceTransform, 0.25),
                nonlinearity);
    }

    /**
     * Arguments are stored with no validation, and rgbAdaptive is kept as the same array, not a
     * copy, so later writes to it show through chromaticAdaptation.
     */
    public ViewingConditions(float backgroundRatio,float achromaticResponse,float brightnessInduction, float colorfulnessInduction, float surround, float nc, float[] rgbAdaptive, float luminanceFactor, float flRoot, float nonlinearity) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.colorfulnessInduction = colorfulnessInduction;
        this.surround = surround;
        this.nc = nc;
        this.chromaticAdaptation = rgbAdaptive;
        this.luminanceFactor = luminanceFactor;
        this.flRoot = flRoot;
        this.nonlinearity = nonlinearity;
    }
}
