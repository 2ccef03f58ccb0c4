/*
 * Binds the widget_layout tree: a LinearLayout root with TextView views for quote and author text
 * and an ImageView for reload. inflate builds the tree and hands its root to bind. bind takes
 * llWidget straight from the root, resolves the other three views by ID, and throws a
 * NullPointerException naming the first missing one.
 */
package com.cyrino.frases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrino.frases.R;

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same instance as getRoot(). bind takes it from the root instead of doing a lookup.
   */
  @NonNull
  public final LinearLayout llWidget;

  @NonNull
  public final TextView widgetAuthorText;

  @NonNull
  public final TextView widgetQuoteText;

  @NonNull
  public final ImageView widgetReload;

  private WidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWidget,
      @NonNull TextView widgetAuthorText, @NonNull TextView widgetQuoteText,
      @NonNull ImageView widgetReload) {
    this.rootView = rootView;
    this.llWidget = llWidget;
    this.widgetAuthorText = widgetAuthorText;
    this.widgetQuoteText = widgetQuoteText;
    this.widgetReload = widgetReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    // A true attachToParent with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup. A root that is not a LinearLayout fails with a ClassCastException
      // at once and never reaches the missing-ID message.
      LinearLayout llWidget = (LinearLayout) rootView;

      id = R.id.widget_author_text;
      TextView widgetAuthorText = rootView.findViewById(id);
      if (widgetAuthorText == null) {
        break missingId;
      }

      id = R.id.widget_quote_text;
      TextView widgetQuoteText = rootView.findViewById(id);
      if (widgetQuoteText == null) {
        break missingId;
      }

      // Checked last. If both widget_quote_text and widget_reload are absent, only
      // widget_quote_text is reported.
      id = R.id.widget_reload;
      ImageView widgetReload = rootView.findViewById(id);
      if (widgetReload == null) {
        break missingId;
      }

      return new WidgetLayoutBinding((LinearLayout) rootView, llWidget, widgetAuthorText, widgetQuoteText,
          widgetReload);
    }
    // getResourceName converts the failed ID held in id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
