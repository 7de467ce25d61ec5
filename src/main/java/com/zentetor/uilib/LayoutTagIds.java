/*
 * Maps each layout tag string to its R.layout resource id, the reverse of the id-to-index lookup
 * in DataBinderMapperImpl. getLayoutId there reads this map and treats a missing key as 0, and
 * getDataBinder compares view tags against the same literals, so both sets of strings must match
 * exactly.
 */
package com.zentetor.uilib;

import java.util.HashMap;

/**
 * Declared abstract and holds only static state, so no instance of it can be created.
 */
public abstract class LayoutTagIds {
  /**
   * A raw HashMap, so callers must cast the values back to Integer. Its capacity of 21 fits the
   * entries below, which are filled once when the class initializes.
   */
  public static final HashMap layoutIdsByTag = new HashMap(21);

  static {
        // The same tag literal that the first switch case of getDataBinder accepts; a duplicate
        // key here would overwrite the earlier id.
        layoutIdsByTag.put("layout/flir_one_account_user_details_0", R.layout.flir_one_account_user_details);
        layoutIdsByTag.put("layout/flir_one_ask_a_question_fragment_0", R.layout.flir_one_ask_a_question_fragment);
        layoutIdsByTag.put("layout/flir_one_camera_tutorial_step_0", R.layout.flir_one_camera_tutorial_step);
        layoutIdsByTag.put("layout/flir_one_camera_tutorial_step_big_0", R.layout.flir_one_camera_tutorial_step_big);
        layoutIdsByTag.put("layout/flir_one_cloud_account_fragment_0", R.layout.flir_one_cloud_account_fragment);
        layoutIdsByTag.put("layout/flir_one_date_format_fragment_0", R.layout.flir_one_date_format_fragment);
        layoutIdsByTag.put("layout/flir_one_emissivity_fragment_0", R.layout.flir_one_emissivity_fragment);
        layoutIdsByTag.put("layout/flir_one_generic_tutorial_fragment_0", R.layout.flir_one_generic_tutorial_fragment);
        layoutIdsByTag.put("layout/flir_one_generic_tutorial_step_0", R.layout.flir_one_generic_tutorial_step);
        layoutIdsByTag.put("layout/flir_one_help_card_0", R.layout.flir_one_help_card);
        layoutIdsByTag.put("layout/flir_one_info_fragment_0", R.layout.flir_one_info_fragment);
        layoutIdsByTag.put("layout/flir_one_login_or_signup_card_0", R.layout.flir_one_login_or_signup_card);
        layoutIdsByTag.put("layout/flir_one_option_row_0", R.layout.flir_one_option_row);
        layoutIdsByTag.put("layout/flir_one_settings_fragment_0", R.layout.flir_one_settings_fragment);
        layoutIdsByTag.put("layout/flir_one_temperature_range_fragment_0", R.layout.flir_one_temperature_range_fragment);
        layoutIdsByTag.put("layout/flir_one_terms_fragment_0", R.layout.flir_one_terms_fragment);
        layoutIdsByTag.put("layout/flir_one_toolbar_0", R.layout.flir_one_toolbar);
        layoutIdsByTag.put("layout/flir_one_units_format_fragment_0", R.layout.flir_one_units_format_fragment);
        layoutIdsByTag.put("layout/flir_one_webview_fragment_0", R.layout.flir_one_webview_fragment);
        layoutIdsByTag.put("layout/fragment_regulatory_0", R.layout.fragment_regulatory);
        layoutIdsByTag.put("layout/image_details_measurements_0", R.layout.image_details_measurements);
      }
}
