/*
 * Gives typed access to the quote detail screen. That covers the edit, favorite and back/next
 * image views, the edit fragment container, the share FloatingActionMenu and its shadow frame, the
 * index text and menu rows, and two nested bindings. inflate builds quote_detail_activity and
 * hands the root to bind. bind resolves fourteen views under that root in a fixed order and throws
 * a NullPointerException naming the first absent ID. The nested bindings are created within the
 * same pass, so a failure inside either one aborts the whole bind too.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.cyrino.frases.R;

public final class QuoteDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editDialog;

  @NonNull
  public final FragmentContainerView editFragment;

  @NonNull
  public final ImageView editQuote;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgQuoteBack;

  @NonNull
  public final ImageView imgQuoteNext;

  @NonNull
  public final FloatingActionMenu menuShareLayout;

  @NonNull
  public final FrameLayout quoteDetailFabShadow;

  /**
   * Wraps the view found under R.id.quote_detail_layout. Its own fields are resolved below that
   * view, not below this root.
   */
  @NonNull
  public final QuoteDetailLayoutBinding quoteDetailLayout;

  @NonNull
  public final FrameLayout quoteDetailShare;

  @NonNull
  public final LinearLayout quotesDetailIndices;

  @NonNull
  public final LinearLayout quotesDetailMenu;

  /**
   * Wraps the view found under R.id.toolbar_layout. That view must itself be a Toolbar, because
   * MyToolbarBinding.bind casts it.
   */
  @NonNull
  public final MyToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvQuoteIndex;

  private QuoteDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editDialog, @NonNull FragmentContainerView editFragment,
      @NonNull ImageView editQuote, @NonNull ImageView imgFavorite, @NonNull ImageView imgQuoteBack,
      @NonNull ImageView imgQuoteNext, @NonNull FloatingActionMenu menuShareLayout,
      @NonNull FrameLayout quoteDetailFabShadow, @NonNull QuoteDetailLayoutBinding quoteDetailLayout,
      @NonNull FrameLayout quoteDetailShare, @NonNull LinearLayout quotesDetailIndices,
      @NonNull LinearLayout quotesDetailMenu, @NonNull MyToolbarBinding toolbarLayout,
      @NonNull TextView tvQuoteIndex) {
    this.rootView = rootView;
    this.editDialog = editDialog;
    this.editFragment = editFragment;
    this.editQuote = editQuote;
    this.imgFavorite = imgFavorite;
    this.imgQuoteBack = imgQuoteBack;
    this.imgQuoteNext = imgQuoteNext;
    this.menuShareLayout = menuShareLayout;
    this.quoteDetailFabShadow = quoteDetailFabShadow;
    this.quoteDetailLayout = quoteDetailLayout;
    this.quoteDetailShare = quoteDetailShare;
    this.quotesDetailIndices = quotesDetailIndices;
    this.quotesDetailMenu = quotesDetailMenu;
    this.toolbarLayout = toolbarLayout;
    this.tvQuoteIndex = tvQuoteIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout root. When parent is
    // non-null, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.quote_detail_activity, parent, false);
    // Passing true with a null parent fails at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findViewById searches the root and all of its descendants, not only direct children.
      id = R.id.edit_dialog;
      ImageView editDialog = rootView.findViewById(id);
      if (editDialog == null) {
        break missingId;
      }

      id = R.id.edit_fragment;
      FragmentContainerView editFragment = rootView.findViewById(id);
      if (editFragment == null) {
        break missingId;
      }

      id = R.id.edit_quote;
      ImageView editQuote = rootView.findViewById(id);
      if (editQuote == null) {
        break missingId;
      }

      id = R.id.img_favorite;
      ImageView imgFavorite = rootView.findViewById(id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.img_quote_back;
      ImageView imgQuoteBack = rootView.findViewById(id);
      if (imgQuoteBack == null) {
        break missingId;
      }

      id = R.id.img_quote_next;
      ImageView imgQuoteNext = rootView.findViewById(id);
      if (imgQuoteNext == null) {
        break missingId;
      }

      id = R.id.menu_share_layout;
      FloatingActionMenu menuShareLayout = rootView.findViewById(id);
      if (menuShareLayout == null) {
        break missingId;
      }

      id = R.id.quote_detail_fab_shadow;
      FrameLayout quoteDetailFabShadow = rootView.findViewById(id);
      if (quoteDetailFabShadow == null) {
        break missingId;
      }

      id = R.id.quote_detail_layout;
      // Found as a plain View because only its children get typed access. The null check must come
      // first, since the nested bind needs a non-null view.
      View quoteDetailLayout = rootView.findViewById(id);
      if (quoteDetailLayout == null) {
        break missingId;
      }
      // A child missing inside this view makes QuoteDetailLayoutBinding.bind throw with that
      // layout's ID, not with one from this method.
      QuoteDetailLayoutBinding binding_quoteDetailLayout = QuoteDetailLayoutBinding.bind(quoteDetailLayout);

      id = R.id.quote_detail_share;
      FrameLayout quoteDetailShare = rootView.findViewById(id);
      if (quoteDetailShare == null) {
        break missingId;
      }

      id = R.id.quotes_detail_indices;
      LinearLayout quotesDetailIndices = rootView.findViewById(id);
      if (quotesDetailIndices == null) {
        break missingId;
      }

      id = R.id.quotes_detail_menu;
      LinearLayout quotesDetailMenu = rootView.findViewById(id);
      if (quotesDetailMenu == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // A missing icon or title inside this view is reported by MyToolbarBinding.bind. If the view
      // is not a Toolbar, the result is a ClassCastException instead.
      MyToolbarBinding binding_toolbarLayout = MyToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_quote_index;
      TextView tvQuoteIndex = rootView.findViewById(id);
      if (tvQuoteIndex == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. A wrongly typed
      // root therefore shows up as a ClassCastException, not a missing-ID error.
      return new QuoteDetailActivityBinding((ConstraintLayout) rootView, editDialog, editFragment,
          editQuote, imgFavorite, imgQuoteBack, imgQuoteNext, menuShareLayout, quoteDetailFabShadow,
          binding_quoteDetailLayout, quoteDetailShare, quotesDetailIndices, quotesDetailMenu,
          binding_toolbarLayout, tvQuoteIndex);
    }
    // id holds the last value assigned before the break. Example: if img_favorite is absent, the
    // checks stop there with id set to R.id.img_favorite. The message names that resource, even
    // though the three earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
