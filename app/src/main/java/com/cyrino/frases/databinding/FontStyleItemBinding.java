/*
 * Holds the font_style_item layout's root LinearLayout and its single TextView. inflate builds the
 * tree, and bind finds the text view, throwing a NullPointerException that names the id when the
 * view is missing.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class FontStyleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fontStyleText;

  private FontStyleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fontStyleText) {
    this.rootView = rootView;
    this.fontStyleText = fontStyleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here. Attaching waits for addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.font_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontStyleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.font_style_text;
      TextView fontStyleText = rootView.findViewById(id);
      if (fontStyleText == null) {
        // Leaves the block with id still set to R.id.font_style_text, which the throw below turns
        // into a resource name.
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FontStyleItemBinding((LinearLayout) rootView, fontStyleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
