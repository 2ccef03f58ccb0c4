/*
 * Binds layout_widget_config: a button, a preview LinearLayout, two MySlider controls, two
 * TextViews, two plain Views and an included toolbar wrapped as MyToolbarBinding, all under a
 * LinearLayout root. bind looks up the nine ids in field order and stops at the first null,
 * throwing a NullPointerException with that id's resource name. The toolbar include is passed to
 * MyToolbarBinding.bind as soon as it is found, before widget_font_color is checked.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;
import com.cyrino.presentation.design.MySlider;

public final class LayoutWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final MySlider sliderAlpha;

  @NonNull
  public final MySlider sliderUpdate;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvPreview;

  /**
   * Held as a plain View, so bind accepts a view of any class under R.id.widget_bkg_color.
   */
  @NonNull
  public final View widgetBkgColor;

  /**
   * Nested binding over the view found under R.id.widget_config_toolbar. Views inside the include
   * are reached through this object.
   */
  @NonNull
  public final MyToolbarBinding widgetConfigToolbar;

  /**
   * Also a plain View, so no class is required of whatever has R.id.widget_font_color.
   */
  @NonNull
  public final View widgetFontColor;

  private LayoutWidgetConfigBinding(@NonNull LinearLayout rootView, @NonNull Button buttonApply,
      @NonNull LinearLayout llPreview, @NonNull MySlider sliderAlpha, @NonNull MySlider sliderUpdate,
      @NonNull TextView tvAuthor, @NonNull TextView tvPreview, @NonNull View widgetBkgColor,
      @NonNull MyToolbarBinding widgetConfigToolbar, @NonNull View widgetFontColor) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.llPreview = llPreview;
    this.sliderAlpha = sliderAlpha;
    this.sliderUpdate = sliderUpdate;
    this.tvAuthor = tvAuthor;
    this.tvPreview = tvPreview;
    this.widgetBkgColor = widgetBkgColor;
    this.widgetConfigToolbar = widgetConfigToolbar;
    this.widgetFontColor = widgetFontColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. The manual addView
    // that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_widget_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetConfigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A break leaves id set to the first one that returned null, for
    // example R.id.slider_update when the alpha slider exists but the update slider does not.
    missingId: {
      id = R.id.button_apply;
      Button buttonApply = rootView.findViewById(id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = rootView.findViewById(id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.slider_alpha;
      MySlider sliderAlpha = rootView.findViewById(id);
      if (sliderAlpha == null) {
        break missingId;
      }

      id = R.id.slider_update;
      MySlider sliderUpdate = rootView.findViewById(id);
      if (sliderUpdate == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.widget_bkg_color;
      View widgetBkgColor = rootView.findViewById(id);
      if (widgetBkgColor == null) {
        break missingId;
      }

      id = R.id.widget_config_toolbar;
      View widgetConfigToolbar = rootView.findViewById(id);
      if (widgetConfigToolbar == null) {
        break missingId;
      }
      // The nested bind runs here, between two lookups, so it runs only if every earlier view was
      // found.
      MyToolbarBinding binding_widgetConfigToolbar = MyToolbarBinding.bind(widgetConfigToolbar);

      id = R.id.widget_font_color;
      View widgetFontColor = rootView.findViewById(id);
      if (widgetFontColor == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new LayoutWidgetConfigBinding((LinearLayout) rootView, buttonApply, llPreview,
          sliderAlpha, sliderUpdate, tvAuthor, tvPreview, widgetBkgColor, binding_widgetConfigToolbar,
          widgetFontColor);
    }
    // getResourceName turns the id left by the break into its package:type/name form, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
