/*
 * Binds the edit_quote_layout tree into typed fields. The inflate overloads create the tree and
 * hand it to bind, which checks each required id in turn and stops at the first one missing. Three
 * included sub-layouts are wrapped by calling their own binding class's bind on the found view, so
 * those binds run inside this one. The root FrameLayout also serves as editQuoteContainer, and
 * five ImageViews are exposed alongside the top and bottom containers.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class EditQuoteLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding that wraps the view found under R.id.edit_background. Views inside the include
   * are reached through this object.
   */
  @NonNull
  public final EditQuoteBackgroundBinding editBackground;

  @NonNull
  public final EditColorAndSizeBinding editColorAndSize;

  @NonNull
  public final EditQuoteFontBinding editFontStyle;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout editQuoteContainer;

  @NonNull
  public final LinearLayout editQuoteContainerBottom;

  @NonNull
  public final FrameLayout editQuoteContainerTop;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBorder;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageFontStyle;

  @NonNull
  public final ImageView imageText;

  private EditQuoteLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull EditQuoteBackgroundBinding editBackground,
      @NonNull EditColorAndSizeBinding editColorAndSize, @NonNull EditQuoteFontBinding editFontStyle,
      @NonNull FrameLayout editQuoteContainer, @NonNull LinearLayout editQuoteContainerBottom,
      @NonNull FrameLayout editQuoteContainerTop, @NonNull ImageView imageBackground,
      @NonNull ImageView imageBorder, @NonNull ImageView imageFilter,
      @NonNull ImageView imageFontStyle, @NonNull ImageView imageText) {
    this.rootView = rootView;
    this.editBackground = editBackground;
    this.editColorAndSize = editColorAndSize;
    this.editFontStyle = editFontStyle;
    this.editQuoteContainer = editQuoteContainer;
    this.editQuoteContainerBottom = editQuoteContainerBottom;
    this.editQuoteContainerTop = editQuoteContainerTop;
    this.imageBackground = imageBackground;
    this.imageBorder = imageBorder;
    this.imageFilter = imageFilter;
    this.imageFontStyle = imageFontStyle;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditQuoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditQuoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. Attaching happens in addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_quote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditQuoteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id naming that view, and no later
    // view is searched, so a layout missing two views reports only the earlier one.
    missingId: {
      id = R.id.edit_background;
      View editBackground = rootView.findViewById(id);
      if (editBackground == null) {
        break missingId;
      }
      // The found include goes straight to the nested binding's bind, so that bind runs before any
      // later id here is looked up.
      EditQuoteBackgroundBinding binding_editBackground = EditQuoteBackgroundBinding.bind(editBackground);

      id = R.id.edit_color_and_size;
      View editColorAndSize = rootView.findViewById(id);
      if (editColorAndSize == null) {
        break missingId;
      }
      EditColorAndSizeBinding binding_editColorAndSize = EditColorAndSizeBinding.bind(editColorAndSize);

      id = R.id.edit_font_style;
      View editFontStyle = rootView.findViewById(id);
      if (editFontStyle == null) {
        break missingId;
      }
      EditQuoteFontBinding binding_editFontStyle = EditQuoteFontBinding.bind(editFontStyle);

      // The root itself is this container; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout editQuoteContainer = (FrameLayout) rootView;

      id = R.id.edit_quote_container_bottom;
      LinearLayout editQuoteContainerBottom = rootView.findViewById(id);
      if (editQuoteContainerBottom == null) {
        break missingId;
      }

      id = R.id.edit_quote_container_top;
      FrameLayout editQuoteContainerTop = rootView.findViewById(id);
      if (editQuoteContainerTop == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = rootView.findViewById(id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_border;
      ImageView imageBorder = rootView.findViewById(id);
      if (imageBorder == null) {
        break missingId;
      }

      id = R.id.image_filter;
      ImageView imageFilter = rootView.findViewById(id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.image_font_style;
      ImageView imageFontStyle = rootView.findViewById(id);
      if (imageFontStyle == null) {
        break missingId;
      }

      id = R.id.image_text;
      ImageView imageText = rootView.findViewById(id);
      if (imageText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so every field of the new binding is
      // non-null, as annotated.
      return new EditQuoteLayoutBinding((FrameLayout) rootView, binding_editBackground,
          binding_editColorAndSize, binding_editFontStyle, editQuoteContainer,
          editQuoteContainerBottom, editQuoteContainerTop, imageBackground, imageBorder,
          imageFilter, imageFontStyle, imageText);
    }
    // id still holds the value assigned just before the break, for example R.id.image_filter if
    // that lookup failed. getResourceName turns it into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
