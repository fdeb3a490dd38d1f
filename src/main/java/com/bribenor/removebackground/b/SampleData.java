/*
 * Static catalogues of picker content: background images, color swatches and model templates, each
 * listed as drawable resource ids in a fixed order. The arrays are final only as references, so
 * their elements, and any public fields on those elements, can still be changed in place, and such
 * a change is seen by every reader of the shared array.
 */
package com.bribenor.removebackground.b;

import com.bribenor.removebackground.R;

/**
 * Only static arrays; nothing here needs an instance.
 */
public class SampleData {

    /**
     * Holds 42 entries: select_photo at index 0, transparent at index 1, then cyimage1 to
     * cyimage40, so cyimageN sits at index N + 1. For example, cyimage1 is at index 2 and
     * cyimage40 is at index 41. Adding or removing an entry near the front shifts every index
     * after it, so any code that picks an entry by position has to be kept in step with this
     * order.
     */
    public static final PhotoBackgroundItem[] stickers = {
            new PhotoBackgroundItem(R.drawable.select_photo, "", false),
            new PhotoBackgroundItem(R.drawable.transparent, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage1, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage2, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage3, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage4, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage5, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage6, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage7, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage8, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage9, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage10, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage11, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage12, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage13, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage14, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage15, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage16, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage17, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage18, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage19, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage20, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage21, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage22, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage23, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage24, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage25, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage26, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage27, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage28, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage29, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage30, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage31, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage32, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage33, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage34, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage35, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage36, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage37, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage38, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage39, "", false),
            new PhotoBackgroundItem(R.drawable.cyimage40, "", false)
    };

    /**
     * Holds 16 swatches. Index 0 is color16 with an empty hex code. Indexes 1 to 15 hold color1 to
     * color15, each with a six-digit #rrggbb string, so colorN sits at index N; for example, index
     * 5 is color5 with "#3c94ed". Any code that reads hexCode by position has to allow for the
     * empty string at index 0 as well as for the filled values.
     */
    public static final ColorSwatch[] colors = {
            new ColorSwatch(R.drawable.color16, ""),
            new ColorSwatch(R.drawable.color1, "#493cee"),
            new ColorSwatch(R.drawable.color2, "#ed3b49"),
            new ColorSwatch(R.drawable.color3, "#ed3cbe"),
            new ColorSwatch(R.drawable.color4, "#cb3cee"),
            new ColorSwatch(R.drawable.color5, "#3c94ed"),
            new ColorSwatch(R.drawable.color6, "#3dceed"),
            new ColorSwatch(R.drawable.color7, "#23e69a"),
            new ColorSwatch(R.drawable.color8, "#3ae524"),
            new ColorSwatch(R.drawable.color9, "#d5e523"),
            new ColorSwatch(R.drawable.color10, "#e59d24"),
            new ColorSwatch(R.drawable.color11, "#e56c23"),
            new ColorSwatch(R.drawable.color12, "#e52323"),
            new ColorSwatch(R.drawable.color13, "#a237a1"),
            new ColorSwatch(R.drawable.color14, "#3640a2"),
            new ColorSwatch(R.drawable.color15, "#37a23a")
    };

    /*
     * Model templates.
     * */
    public static final PhotoBackgroundItem[] models = {
            new PhotoBackgroundItem(R.drawable.model1, "", false),
            new PhotoBackgroundItem(R.drawable.model2, "", false),
            new PhotoBackgroundItem(R.drawable.model3, "", false),
            new PhotoBackgroundItem(R.drawable.model4, "", false),
            new PhotoBackgroundItem(R.drawable.model5, "", false),
            new PhotoBackgroundItem(R.drawable.model6, "", false),
            new PhotoBackgroundItem(R.drawable.model7, "", false),
            new PhotoBackgroundItem(R.drawable.model8, "", false),
            new PhotoBackgroundItem(R.drawable.model9, "", false),
            new PhotoBackgroundItem(R.drawable.model10, "", false)};
}
