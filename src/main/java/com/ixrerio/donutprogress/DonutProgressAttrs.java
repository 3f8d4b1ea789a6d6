/*
 * Pairs an array of attribute resource ids for the donut progress view with the position of each
 * attribute in that array, so styled values can be looked up by index.
 */
package com.ixrerio.donutprogress;

/**
 * Holds only static constants and keeps no instance state.
 */
public final class DonutProgressAttrs {
    // Attribute resource ids of the DonutProgress styleable; the constants below are indices into it.
    public static final int[] DonutProgress = new int[]{2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874};
    /**
     * Indices run from 0 to 15, one for each of the 16 array entries in order; each constant must
     * match its attribute's position, or a lookup returns another attribute's value.
     */
    public static final int DonutProgress_donut_background_color = 0;
    public static final int DonutProgress_donut_finished_color = 1;
    public static final int DonutProgress_donut_finished_stroke_width = 2;
    public static final int DonutProgress_donut_inner_bottom_text = 3;
    public static final int DonutProgress_donut_inner_bottom_text_color = 4;
    public static final int DonutProgress_donut_inner_bottom_text_size = 5;
    public static final int DonutProgress_donut_max = 6;
    public static final int DonutProgress_donut_prefix = 7;
    /**
     * Index 8 selects the ninth entry of the array, since counting starts at zero.
     */
    public static final int DonutProgress_donut_progress = 8;
    public static final int DonutProgress_donut_start_angle = 9;
    public static final int DonutProgress_donut_suffix = 10;
    public static final int DonutProgress_donut_text = 11;
    public static final int DonutProgress_donut_text_color = 12;
    public static final int DonutProgress_donut_text_size = 13;
    public static final int DonutProgress_donut_unfinished_color = 14;
    public static final int DonutProgress_donut_unfinished_stroke_width = 15;
}
