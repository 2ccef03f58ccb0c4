/*
 * Binds the view_drawer_header tree. The FrameLayout root holds a LinearLayout container and two
 * MyStrokeTextView views for text and author. inflate builds the tree and passes its root to bind.
 * bind finds the three children in a fixed order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;
import com.cyrino.presentation.design.MyStrokeTextView;

public final class ViewDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyStrokeTextView navHeaderAuthor;

  @NonNull
  public final LinearLayout navHeaderContainer;

  @NonNull
  public final MyStrokeTextView navHeaderText;

  private ViewDrawerHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull MyStrokeTextView navHeaderAuthor, @NonNull LinearLayout navHeaderContainer,
      @NonNull MyStrokeTextView navHeaderText) {
    this.rootView = rootView;
    this.navHeaderAuthor = navHeaderAuthor;
    this.navHeaderContainer = navHeaderContainer;
    this.navHeaderText = navHeaderText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. A non-null parent supplies its
    // layout params.
    View root = inflater.inflate(R.layout.view_drawer_header, parent, false);
    // A true attachToParent needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawerHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run author, then container, then text. When several are absent, only the first
      // in this order is reported.
      id = R.id.nav_header_author;
      MyStrokeTextView navHeaderAuthor = rootView.findViewById(id);
      if (navHeaderAuthor == null) {
        break missingId;
      }

      id = R.id.nav_header_container;
      LinearLayout navHeaderContainer = rootView.findViewById(id);
      if (navHeaderContainer == null) {
        break missingId;
      }

      id = R.id.nav_header_text;
      MyStrokeTextView navHeaderText = rootView.findViewById(id);
      if (navHeaderText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups have passed.
      return new ViewDrawerHeaderBinding((FrameLayout) rootView, navHeaderAuthor, navHeaderContainer,
          navHeaderText);
    }
    // id still holds the ID of the failed lookup. Example: with nav_header_container absent, the
    // message names that resource, not nav_header_author.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
