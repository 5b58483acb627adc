/*
 * Collects string resource IDs as int constants for code outside the generated R class. Most
 * fields are literal values, and three are copied from R.string when the class initialises. The
 * literal fields are compile-time constants, so their values are copied into each class that reads
 * them. The copied fields are read at run time.
 */
package app.resources;

import com.evreza.english_portuguese.R;

public final class StringIds {
  public static final int abc_action_bar_home_description = 2131623936;
  public static final int abc_action_bar_up_description = 2131623937;
  public static final int abc_action_menu_overflow_description = 2131623938;
  public static final int abc_action_mode_done = 2131623939;
  public static final int abc_activity_chooser_view_see_all = 2131623940;
  public static final int abc_activitychooserview_choose_application = 2131623941;
  public static final int abc_capital_off = 2131623942;
  public static final int abc_capital_on = 2131623943;
  public static final int abc_search_hint = 2131623954;
  public static final int abc_searchview_description_clear = 2131623955;
  public static final int abc_searchview_description_query = 2131623956;
  public static final int abc_searchview_description_search = 2131623957;
  public static final int abc_searchview_description_submit = 2131623958;
  public static final int abc_searchview_description_voice = 2131623959;
  public static final int abc_shareactionprovider_share_with = 2131623960;
  public static final int abc_shareactionprovider_share_with_application = 2131623961;
  public static final int abc_toolbar_collapse_description = 2131623962;
  /**
   * This field and the other two without an initialiser are assigned only in the static block
   * below. Because of that they are not compile-time constants: they cannot be used as switch case
   * labels, and their values follow R.string rather than being copied into callers.
   */
  public static final int crop_image_activity_no_permissions;
  public static final int crop_image_activity_title;
  /**
   * These crop menu fields hold literal string IDs. ViewIds has fields with the same names, but
   * those hold R.id values, so the two sets must not be swapped.
   */
  public static final int crop_image_menu_crop = 2131624002;
  public static final int crop_image_menu_flip = 2131624003;
  public static final int crop_image_menu_flip_horizontally = 2131624004;
  public static final int crop_image_menu_flip_vertically = 2131624005;
  public static final int crop_image_menu_rotate_left = 2131624006;
  public static final int crop_image_menu_rotate_right = 2131624007;
  public static final int pick_image_intent_chooser_title;
  public static final int search_menu_title = 2131624084;
  public static final int status_bar_notification_info_overflow = 2131624092;

  static {
    // All three blank finals must be assigned here exactly once. Otherwise the class does not
    // compile.
    crop_image_activity_no_permissions = R.string.crop_image_activity_no_permissions;
    crop_image_activity_title = R.string.crop_image_activity_title;
    pick_image_intent_chooser_title = R.string.pick_image_intent_chooser_title;
  }
}
