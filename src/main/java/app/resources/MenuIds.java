/*
 * Exposes the crop image menu resource ID as a runtime-read constant.
 */
package app.resources;

import com.evreza.english_portuguese.R;

public final class MenuIds {
  public static final int crop_image_menu;

  static {
    crop_image_menu = R.menu.crop_image_menu;
  }
}
