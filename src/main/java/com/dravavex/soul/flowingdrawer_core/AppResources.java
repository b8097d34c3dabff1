/*
 * Holds integer identifiers for color resources as constants grouped in the nested class Color2,
 * so other code can refer to a color by field name instead of a bare number. Only the static
 * initializer that sets one field runs at run time. Every other field is a compile-time constant,
 * so javac copies its value into each class that reads it; a changed number here takes effect only
 * in classes that are recompiled.
 */
package com.dravavex.soul.flowingdrawer_core;

/**
 * Final and holding only static members, so it carries no state and cannot be subclassed; every
 * lookup is a plain field read.
 */
public final class AppResources {

    /**
     * Names come in pairs ending in _dark and _light, and every value in this class is distinct,
     * checked one by one, so no two names resolve to the same identifier; keep that when adding
     * entries, since a duplicate would make two names interchangeable.
     */
    public static final class Color2 {
        /**
         * Values do not rise in declaration order; the abc_ group, for example, jumps between two
         * ranges, so find an entry by name rather than assuming the next number follows.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131492978;
        public static final int abc_background_cache_hint_selector_material_light = 2131492979;
        public static final int abc_input_method_navigation_guard = 2131492864;
        public static final int abc_primary_text_disable_only_material_dark = 2131492981;
        public static final int abc_primary_text_disable_only_material_light = 2131492982;
        public static final int abc_primary_text_material_dark = 2131492983;
        public static final int abc_primary_text_material_light = 2131492984;
        public static final int abc_search_url_text = 2131492985;
        public static final int abc_search_url_text_normal = 2131492865;
        public static final int abc_search_url_text_pressed = 2131492866;
        public static final int abc_search_url_text_selected = 2131492867;
        public static final int abc_secondary_text_material_dark = 2131492986;
        public static final int abc_secondary_text_material_light = 2131492987;
        public static final int accent_material_dark = 2131492868;
        public static final int accent_material_light = 2131492869;
        public static final int background_floating_material_dark = 2131492871;
        public static final int background_floating_material_light = 2131492872;
        public static final int background_material_dark = 2131492873;
        public static final int background_material_light = 2131492874;
        public static final int bright_foreground_disabled_material_dark = 2131492876;
        public static final int bright_foreground_disabled_material_light = 2131492877;
        public static final int bright_foreground_inverse_material_dark = 2131492878;
        public static final int bright_foreground_inverse_material_light = 2131492879;
        public static final int bright_foreground_material_dark = 2131492880;
        public static final int bright_foreground_material_light = 2131492881;
        public static final int button_material_dark = 2131492882;
        public static final int button_material_light = 2131492883;
        public static final int dim_foreground_disabled_material_dark = 2131492918;
        public static final int dim_foreground_disabled_material_light = 2131492919;
        public static final int dim_foreground_material_dark = 2131492920;
        public static final int dim_foreground_material_light = 2131492921;
        public static final int highlighted_text_material_dark = 2131492928;
        public static final int highlighted_text_material_light = 2131492929;
        public static final int hint_foreground_material_dark = 2131492930;
        public static final int hint_foreground_material_light = 2131492931;
        public static final int material_blue_grey_800 = 2131492934;
        public static final int material_blue_grey_900 = 2131492935;
        public static final int material_blue_grey_950 = 2131492936;
        public static final int material_deep_teal_200 = 2131492937;
        public static final int material_deep_teal_500 = 2131492938;
        public static final int primary_dark_material_dark = 2131492948;
        public static final int primary_dark_material_light = 2131492949;
        public static final int primary_material_dark = 2131492950;
        public static final int primary_material_light = 2131492951;
        public static final int primary_text_default_material_dark = 2131492952;
        public static final int primary_text_default_material_light = 2131492953;
        public static final int primary_text_disabled_material_dark = 2131492954;
        public static final int primary_text_disabled_material_light = 2131492955;
        public static final int ripple_material_dark = 2131492958;
        public static final int ripple_material_light = 2131492959;
        public static final int secondary_text_default_material_dark = 2131492960;
        public static final int secondary_text_default_material_light = 2131492961;
        public static final int secondary_text_disabled_material_dark = 2131492962;
        public static final int secondary_text_disabled_material_light = 2131492963;
        public static final int switch_thumb_disabled_material_dark = 2131492968;
        public static final int switch_thumb_disabled_material_light = 2131492969;
        public static final int switch_thumb_material_dark = 2131492992;
        public static final int switch_thumb_material_light = 2131492993;
        public static final int switch_thumb_normal_material_dark = 2131492970;
        public static final int switch_thumb_normal_material_light = 2131492971;
        /**
         * Declared without an initializer, so it is a blank final that must be assigned exactly
         * once, here in the static block below; because of that it is not a compile-time constant,
         * and readers fetch it at run time instead of inlining it.
         */
        public static final int paint_color;

        static {
            // Runs once when Color2 is first initialized; reading paint_color from another class
            // triggers that initialization, so the field is never seen unset from outside.
            paint_color = 2131492946;
        }
    }
}
