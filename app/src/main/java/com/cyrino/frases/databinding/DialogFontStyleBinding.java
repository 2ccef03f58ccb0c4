/*
 * Binds the font style dialog. inflate loads dialog_font_style, and bind finds its single
 * RecyclerView, dialogFontList, under a LinearLayout root, throwing if that view is absent.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class DialogFontStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list view for the dialog. This binding only finds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView dialogFontList;

  private DialogFontStyleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogFontList) {
    this.rootView = rootView;
    this.dialogFontList = dialogFontList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_font_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontStyleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // With only one lookup, any failure here always names dialogFontList.
    missingId: {
      id = R.id.dialogFontList;
      RecyclerView dialogFontList = rootView.findViewById(id);
      if (dialogFontList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogFontStyleBinding((LinearLayout) rootView, dialogFontList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
