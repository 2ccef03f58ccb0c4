/*
 * Binds the quote_detail_layout tree. The FrameLayout root holds an alpha overlay frame, a
 * LinearLayout container, and two MyStrokeTextView views for quote text and author. inflate builds
 * the tree and passes its root to bind, which resolves the children by ID.
 * QuoteDetailActivityBinding also calls bind on the view it finds under quote_detail_layout. Any
 * absent child ID ends bind with a NullPointerException naming that ID.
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

public final class QuoteDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout quoteDetailAlpha;

  @NonNull
  public final MyStrokeTextView quoteDetailAuthor;

  @NonNull
  public final LinearLayout quoteDetailContainer;

  /**
   * This is the same object as the root, not a separate child. bind takes it without a lookup.
   */
  @NonNull
  public final FrameLayout quoteDetailShare;

  @NonNull
  public final MyStrokeTextView quoteDetailText;

  private QuoteDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout quoteDetailAlpha, @NonNull MyStrokeTextView quoteDetailAuthor,
      @NonNull LinearLayout quoteDetailContainer, @NonNull FrameLayout quoteDetailShare,
      @NonNull MyStrokeTextView quoteDetailText) {
    this.rootView = rootView;
    this.quoteDetailAlpha = quoteDetailAlpha;
    this.quoteDetailAuthor = quoteDetailAuthor;
    this.quoteDetailContainer = quoteDetailContainer;
    this.quoteDetailShare = quoteDetailShare;
    this.quoteDetailText = quoteDetailText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quote_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteDetailLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.quote_detail_alpha;
      FrameLayout quoteDetailAlpha = rootView.findViewById(id);
      if (quoteDetailAlpha == null) {
        break missingId;
      }

      id = R.id.quote_detail_author;
      MyStrokeTextView quoteDetailAuthor = rootView.findViewById(id);
      if (quoteDetailAuthor == null) {
        break missingId;
      }

      id = R.id.quote_detail_container;
      LinearLayout quoteDetailContainer = rootView.findViewById(id);
      if (quoteDetailContainer == null) {
        break missingId;
      }

      // No lookup is done here, so this step can never take the missing-ID path. id keeps
      // quote_detail_container's value until the next assignment.
      FrameLayout quoteDetailShare = (FrameLayout) rootView;

      id = R.id.quote_detail_text;
      MyStrokeTextView quoteDetailText = rootView.findViewById(id);
      if (quoteDetailText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here and for quoteDetailShare, so both fields hold the
      // same instance.
      return new QuoteDetailLayoutBinding((FrameLayout) rootView, quoteDetailAlpha, quoteDetailAuthor,
          quoteDetailContainer, quoteDetailShare, quoteDetailText);
    }
    // Example: if quote_detail_text is absent, the three earlier lookups succeed and the break
    // leaves id at R.id.quote_detail_text. getResourceName turns that ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
