/*
 * Gathers view and attribute-value resource IDs as int constants under plain field names. Most are
 * literal values fixed when this class is compiled. Ten are blank finals filled from R.id in the
 * static block when ViewIds first initialises. Callers see the two kinds differently. A literal
 * field is a compile-time constant, so its value is copied into every class that reads it, and
 * changing it means recompiling those classes. A field filled from R.id is read through this class
 * at run time and follows whatever R.id holds.
 */
package app.resources;

import com.evreza.english_portuguese.R;

/**
 * The class is final and has only static members. It serves as a plain namespace of IDs and is
 * never meant to be extended.
 */
public final class ViewIds {
  /**
   * This field and the next two have no initialiser, so they are not compile-time constants. They
   * cannot appear as switch case labels, and they get their values only in the static block.
   */
  public static final int CropOverlayView;
  public static final int CropProgressBar;
  public static final int ImageView_image;
  /**
   * The literal fields from here on are constant variables. Code that compares a view ID against
   * one of them uses the value compiled in here, not a value looked up in R.id.
   */
  public static final int action_bar = 2131230763;
  public static final int action_bar_activity_content = 2131230764;
  public static final int action_bar_container = 2131230765;
  public static final int action_bar_root = 2131230766;
  public static final int action_bar_spinner = 2131230767;
  public static final int action_bar_subtitle = 2131230768;
  public static final int action_bar_title = 2131230769;
  public static final int action_container = 2131230770;
  public static final int action_context_bar = 2131230771;
  public static final int action_divider = 2131230772;
  public static final int action_image = 2131230773;
  public static final int action_menu_divider = 2131230774;
  public static final int action_menu_presenter = 2131230775;
  public static final int action_mode_bar = 2131230776;
  public static final int action_mode_bar_stub = 2131230777;
  public static final int action_mode_close_button = 2131230778;
  public static final int action_text = 2131230779;
  public static final int actions = 2131230780;
  public static final int activity_chooser_view_content = 2131230781;
  public static final int add = 2131230861;
  public static final int alertTitle = 2131230864;
  public static final int async = 2131230880;
  public static final int blocking = 2131230884;
  public static final int bottom = 2131230885;
  public static final int buttonPanel = 2131230891;
  public static final int center = 2131230893;
  public static final int centerCrop = 2131230894;
  public static final int centerInside = 2131230895;
  public static final int checkbox = 2131230899;
  public static final int chronometer = 2131230901;
  public static final int contentPanel = 2131230907;
  /**
   * The cropImageView field and the six crop_image_menu fields that follow are blank finals filled
   * from R.id. They share names with StringIds fields, but these hold view IDs. Menu item ID
   * checks must use these fields, and text lookups must use the StringIds ones.
   */
  public static final int cropImageView;
  public static final int crop_image_menu_crop;
  public static final int crop_image_menu_flip;
  public static final int crop_image_menu_flip_horizontally;
  public static final int crop_image_menu_flip_vertically;
  public static final int crop_image_menu_rotate_left;
  public static final int crop_image_menu_rotate_right;
  /**
   * Literal constants resume here and run to the end of the list. Any field added without an
   * initialiser must also get exactly one assignment in the static block, or the class will not
   * compile.
   */
  public static final int custom = 2131230916;
  public static final int customPanel = 2131230917;
  public static final int decor_content_parent = 2131230919;
  public static final int default_activity_button = 2131230920;
  public static final int edit_query = 2131230976;
  public static final int end = 2131230977;
  public static final int expand_activities_button = 2131230982;
  public static final int expanded_menu = 2131230983;
  public static final int fitCenter = 2131230989;
  public static final int forever = 2131230991;
  public static final int home = 2131231010;
  public static final int icon = 2131231012;
  public static final int icon_group = 2131231013;
  public static final int image = 2131231016;
  public static final int info = 2131231018;
  public static final int italic = 2131231020;
  public static final int left = 2131231062;
  public static final int line1 = 2131231064;
  public static final int line3 = 2131231065;
  public static final int listMode = 2131231066;
  public static final int list_item = 2131231067;
  public static final int message = 2131231071;
  public static final int multiply = 2131231078;
  public static final int none = 2131231081;
  public static final int normal = 2131231082;
  public static final int notification_background = 2131231083;
  public static final int notification_main_column = 2131231084;
  public static final int notification_main_column_container = 2131231085;
  public static final int off = 2131231086;
  public static final int on = 2131231087;
  public static final int onTouch = 2131231088;
  public static final int oval = 2131231090;
  public static final int parentPanel = 2131231094;
  public static final int progress_circular = 2131231098;
  public static final int progress_horizontal = 2131231099;
  public static final int radio = 2131231100;
  public static final int rectangle = 2131231101;
  public static final int right = 2131231102;
  public static final int right_icon = 2131231103;
  public static final int right_side = 2131231104;
  public static final int screen = 2131231109;
  public static final int scrollIndicatorDown = 2131231111;
  public static final int scrollIndicatorUp = 2131231112;
  public static final int scrollView = 2131231113;
  /**
   * The search_ fields form one naming group. Each is still its own independent constant, and
   * nothing in this class ties them together.
   */
  public static final int search_badge = 2131231115;
  public static final int search_bar = 2131231116;
  public static final int search_button = 2131231117;
  public static final int search_close_btn = 2131231118;
  public static final int search_edit_frame = 2131231119;
  public static final int search_go_btn = 2131231120;
  public static final int search_mag_icon = 2131231121;
  public static final int search_plate = 2131231122;
  public static final int search_src_text = 2131231123;
  public static final int search_voice_btn = 2131231124;
  public static final int select_dialog_listview = 2131231125;
  public static final int shortcut = 2131231127;
  public static final int spacer = 2131231136;
  public static final int split_action_bar = 2131231137;
  public static final int src_atop = 2131231140;
  public static final int src_in = 2131231141;
  public static final int src_over = 2131231142;
  public static final int start = 2131231144;
  public static final int submenuarrow = 2131231147;
  public static final int submit_area = 2131231148;
  public static final int tabMode = 2131231149;
  public static final int tag_transition_group = 2131231155;
  public static final int text = 2131231158;
  public static final int text2 = 2131231159;
  public static final int textSpacerNoButtons = 2131231160;
  public static final int textSpacerNoTitle = 2131231161;
  public static final int time = 2131231170;
  public static final int title = 2131231171;
  public static final int titleDividerNoCustom = 2131231172;
  public static final int title_template = 2131231173;
  public static final int top = 2131231174;
  public static final int topPanel = 2131231175;
  public static final int uniform = 2131231187;
  public static final int up = 2131231189;
  public static final int wrap_content = 2131231196;

  static {
    // This block runs once, when ViewIds is first initialised, and copies each of the ten blank
    // finals from R.id. After that the values are fixed for the life of the process.
    CropOverlayView = R.id.CropOverlayView;
    CropProgressBar = R.id.CropProgressBar;
    ImageView_image = R.id.ImageView_image;
    cropImageView = R.id.cropImageView;
    // The menu item IDs are copied in the same order as their declarations above. The order has no
    // effect on the result, since each assignment is independent.
    crop_image_menu_crop = R.id.crop_image_menu_crop;
    crop_image_menu_flip = R.id.crop_image_menu_flip;
    crop_image_menu_flip_horizontally = R.id.crop_image_menu_flip_horizontally;
    crop_image_menu_flip_vertically = R.id.crop_image_menu_flip_vertically;
    crop_image_menu_rotate_left = R.id.crop_image_menu_rotate_left;
    crop_image_menu_rotate_right = R.id.crop_image_menu_rotate_right;
  }
}
