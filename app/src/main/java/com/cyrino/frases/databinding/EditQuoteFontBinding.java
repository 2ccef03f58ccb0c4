/*
 * Wraps the views of the edit_quote_font layout in typed fields. The inflate overloads build the
 * view tree and hand it to bind, which looks up the one required RecyclerView and throws if it is
 * absent. The root FrameLayout is kept twice, as the private root and as fontStyleContainer.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class EditQuoteFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView editFontContainer;

  @NonNull
  public final FrameLayout fontStyleContainer;

  private EditQuoteFontBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView editFontContainer, @NonNull FrameLayout fontStyleContainer) {
    this.rootView = rootView;
    this.editFontContainer = editFontContainer;
    // Holds the same object as rootView, because bind passes the cast root for both arguments.
    this.fontStyleContainer = fontStyleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditQuoteFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditQuoteFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. Attaching is
    // done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_quote_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditQuoteFontBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found, so the code after the block can name it.
    missingId: {
      id = R.id.editFontContainer;
      RecyclerView editFontContainer = rootView.findViewById(id);
      if (editFontContainer == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is this container, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout fontStyleContainer = (FrameLayout) rootView;

      return new EditQuoteFontBinding((FrameLayout) rootView, editFontContainer,
          fontStyleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
