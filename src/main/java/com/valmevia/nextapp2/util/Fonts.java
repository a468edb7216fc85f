/*
 * Builds Typeface objects from font files under assets, laid out as fonts/<family>/<type>.ttf.
 * Family and Type map stored integers back to enum values, falling back to UBUNTU and REGULAR.
 * Their labels supply the folder and file names that getFont joins.
 */
package com.valmevia.nextapp2.util;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    private static final String BASE_PATH = "fonts/";
    private static final String FAMILY_UBUNTU = "ubuntu";
    private static final String FAMILY_BLRRPIX = "blrrpix";
    private static final String FONT_LIGHT = "light";
    private static final String FONT_BOLD = "bold";
    private static final String FONT_ITALIC = "italic";
    private static final String FONT_REGULAR = "regular";

    public enum Family {

        UBUNTU(0), BLRRPIX(1);

        private Integer value;

        private Family(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        /**
         * Only 1 selects BLRRPIX; null, 0 and any other number give UBUNTU, so every stored value
         * maps to some family.
         */
        public static Family getFamily(Integer value) {
            if (value == null) {
                return UBUNTU;
            } else if (value.equals(BLRRPIX.getValue())) {
                return BLRRPIX;
            } else {
                return UBUNTU;
            }
        }

        /**
         * A null family makes the switch throw NullPointerException, and the default branch is
         * never reached for a non-null value.
         */
        static String getLabel(Family family) {
            switch (family) {
                case BLRRPIX:
                    return FAMILY_BLRRPIX;
                case UBUNTU:
                    return FAMILY_UBUNTU;
                default:
                    return FAMILY_UBUNTU;
            }
        }
    }

    public enum Type {

        LIGHT(0), BOLD(1), ITALIC(2), REGULAR(3);

        private Integer value;

        private Type(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        static String getLabel(Type type) {
            switch (type) {
                case LIGHT:
                    return FONT_LIGHT;
                case BOLD:
                    return FONT_BOLD;
                case ITALIC:
                    return FONT_ITALIC;
                case REGULAR:
                    return FONT_REGULAR;
                default:
                    return FONT_REGULAR;
            }
        }

        /**
         * null, 3 and any unknown number such as 7 all give REGULAR.
         */
        public static Type getType(Integer value) {
            if (value == null) {
                return REGULAR;
            } else if (value.equals(LIGHT.getValue())) {
                return LIGHT;
            } else if (value.equals(BOLD.getValue())) {
                return BOLD;
            } else if (value.equals(ITALIC.getValue())) {
                return ITALIC;
            } else {
                return REGULAR;
            }
        }
    }

    public static Typeface getFont(Context context, Family family, Type type) {
        // For example, BLRRPIX with BOLD loads "fonts/blrrpix/bold.ttf"; nothing is cached here,
        // so every call creates a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), BASE_PATH + Family.getLabel(family) + "/" + Type.getLabel(type) + ".ttf");
    }

}
