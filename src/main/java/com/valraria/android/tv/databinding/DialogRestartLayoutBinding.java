/*
 * Gives typed access to the views of the dialog_restart_layout resource: a NestedScrollView root
 * plus LinearLayout and TextView children found by resource id. The two inflate methods build the
 * view tree from the layout and pass its root to bind. bind looks up every child, throws if any is
 * absent, and only then calls the private constructor, so a returned binding never holds a null
 * field. The binding keeps nothing but these view references, which are final and fixed at
 * creation. Callers reach the tree through getRoot and the public fields.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Once built, the object only holds references and does no further work.
 */
public final class DialogRestartLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its concrete NestedScrollView
   * type instead of a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Most LinearLayout fields have a TextView field named with the same stem plus a Text suffix,
   * such as aggregatedSearch and aggregatedSearchText, or configCache and configCacheText. The
   * exceptions are noted at homeUIText1, languageText and reset.
   */
  @NonNull
  public final LinearLayout aggregatedSearch;

  @NonNull
  public final TextView aggregatedSearchText;

  /**
   * buttonFeature1 through buttonFeature7 are separate TextView fields, each with its own id. bind
   * checks them in numeric order, so if both 3 and 5 are absent, the error names buttonFeature3.
   */
  @NonNull
  public final TextView buttonFeature1;

  @NonNull
  public final TextView buttonFeature2;

  @NonNull
  public final TextView buttonFeature3;

  @NonNull
  public final TextView buttonFeature4;

  @NonNull
  public final TextView buttonFeature5;

  @NonNull
  public final TextView buttonFeature6;

  @NonNull
  public final TextView buttonFeature7;

  @NonNull
  public final TextView buttonVideoFull;

  @NonNull
  public final TextView buttonVideoPreview;

  @NonNull
  public final LinearLayout configCache;

  @NonNull
  public final TextView configCacheText;

  @NonNull
  public final LinearLayout display;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final LinearLayout episode;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final LinearLayout fullscreenMenuKey;

  @NonNull
  public final TextView fullscreenMenuKeyText;

  @NonNull
  public final LinearLayout homeMenuKey;

  @NonNull
  public final TextView homeMenuKeyText;

  @NonNull
  public final LinearLayout homeSiteLock;

  @NonNull
  public final TextView homeSiteLockText;

  @NonNull
  public final LinearLayout homeUI;

  @NonNull
  public final TextView homeUIText;

  /**
   * homeUIText1 and homeUIText2 are views distinct from homeUIText, so homeUI is the only
   * LinearLayout with three Text-suffixed TextViews. Each of the three is looked up and checked
   * separately in bind.
   */
  @NonNull
  public final TextView homeUIText1;

  @NonNull
  public final TextView homeUIText2;

  @NonNull
  public final LinearLayout incognito;

  @NonNull
  public final TextView incognitoText;

  /**
   * No LinearLayout field shares this stem. The setLanguage container is a separate field and is
   * checked later in bind.
   */
  @NonNull
  public final TextView languageText;

  @NonNull
  public final LinearLayout parseWebview;

  @NonNull
  public final TextView parseWebviewText;

  @NonNull
  public final LinearLayout quality;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final LinearLayout removeAd;

  @NonNull
  public final TextView removeAdText;

  /**
   * reset and setLanguage are the LinearLayout fields with no TextView named after them. They are
   * still required: bind throws if either is absent.
   */
  @NonNull
  public final LinearLayout reset;

  @NonNull
  public final LinearLayout setLanguage;

  @NonNull
  public final LinearLayout size;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout smallWindowBackKey;

  @NonNull
  public final TextView smallWindowBackKeyText;

  @NonNull
  public final LinearLayout speed;

  @NonNull
  public final TextView speedText;

  /**
   * Receives views that bind has already checked for null, in the same order as the fields. Many
   * parameters share a type, so a swapped argument in the call at the end of bind would still
   * compile but would wire the wrong view to a field.
   */
  private DialogRestartLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout aggregatedSearch, @NonNull TextView aggregatedSearchText,
      @NonNull TextView buttonFeature1, @NonNull TextView buttonFeature2,
      @NonNull TextView buttonFeature3, @NonNull TextView buttonFeature4,
      @NonNull TextView buttonFeature5, @NonNull TextView buttonFeature6,
      @NonNull TextView buttonFeature7, @NonNull TextView buttonVideoFull,
      @NonNull TextView buttonVideoPreview, @NonNull LinearLayout configCache,
      @NonNull TextView configCacheText, @NonNull LinearLayout display,
      @NonNull TextView displayText, @NonNull LinearLayout episode, @NonNull TextView episodeText,
      @NonNull LinearLayout fullscreenMenuKey, @NonNull TextView fullscreenMenuKeyText,
      @NonNull LinearLayout homeMenuKey, @NonNull TextView homeMenuKeyText,
      @NonNull LinearLayout homeSiteLock, @NonNull TextView homeSiteLockText,
      @NonNull LinearLayout homeUI, @NonNull TextView homeUIText, @NonNull TextView homeUIText1,
      @NonNull TextView homeUIText2, @NonNull LinearLayout incognito,
      @NonNull TextView incognitoText, @NonNull TextView languageText,
      @NonNull LinearLayout parseWebview, @NonNull TextView parseWebviewText,
      @NonNull LinearLayout quality, @NonNull TextView qualityText,
      @NonNull LinearLayout removeAd, @NonNull TextView removeAdText, @NonNull LinearLayout reset,
      @NonNull LinearLayout setLanguage, @NonNull LinearLayout size, @NonNull TextView sizeText,
      @NonNull LinearLayout smallWindowBackKey, @NonNull TextView smallWindowBackKeyText,
      @NonNull LinearLayout speed, @NonNull TextView speedText) {
    this.rootView = rootView;
    this.aggregatedSearch = aggregatedSearch;
    this.aggregatedSearchText = aggregatedSearchText;
    this.buttonFeature1 = buttonFeature1;
    this.buttonFeature2 = buttonFeature2;
    this.buttonFeature3 = buttonFeature3;
    this.buttonFeature4 = buttonFeature4;
    this.buttonFeature5 = buttonFeature5;
    this.buttonFeature6 = buttonFeature6;
    this.buttonFeature7 = buttonFeature7;
    this.buttonVideoFull = buttonVideoFull;
    this.buttonVideoPreview = buttonVideoPreview;
    this.configCache = configCache;
    this.configCacheText = configCacheText;
    this.display = display;
    this.displayText = displayText;
    this.episode = episode;
    this.episodeText = episodeText;
    this.fullscreenMenuKey = fullscreenMenuKey;
    this.fullscreenMenuKeyText = fullscreenMenuKeyText;
    this.homeMenuKey = homeMenuKey;
    this.homeMenuKeyText = homeMenuKeyText;
    this.homeSiteLock = homeSiteLock;
    this.homeSiteLockText = homeSiteLockText;
    this.homeUI = homeUI;
    this.homeUIText = homeUIText;
    this.homeUIText1 = homeUIText1;
    this.homeUIText2 = homeUIText2;
    this.incognito = incognito;
    this.incognitoText = incognitoText;
    this.languageText = languageText;
    this.parseWebview = parseWebview;
    this.parseWebviewText = parseWebviewText;
    this.quality = quality;
    this.qualityText = qualityText;
    this.removeAd = removeAd;
    this.removeAdText = removeAdText;
    this.reset = reset;
    this.setLanguage = setLanguage;
    this.size = size;
    this.sizeText = sizeText;
    this.smallWindowBackKey = smallWindowBackKey;
    this.smallWindowBackKeyText = smallWindowBackKeyText;
    this.speed = speed;
    this.speedText = speedText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the exact view passed to bind. For a binding made by inflate, this is the freshly
    // inflated layout root, whether or not it was attached to a parent.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The returned root is detached, and whoever uses it
   * must add getRoot() to a container or window.
   */
  @NonNull
  public static DialogRestartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters for the root during inflation. With
   * attachToParent true the parent must be non-null, or the addView call below throws
   * NullPointerException. With a parent but attachToParent false, the root comes back detached but
   * carries that parent's LayoutParams type.
   */
  @NonNull
  public static DialogRestartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because with true LayoutInflater returns the parent
    // instead of the layout root. Attaching is done explicitly afterwards, so bind receives the
    // layout root in both cases.
    View root = inflater.inflate(R.layout.dialog_restart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a child is missing, the exception is thrown even though
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks each required child in the order the fields are declared and stops at the first one
   * that is absent. The cast to NestedScrollView at the end means any other root type fails with
   * ClassCastException, even when every child is present. Example: if R.id.episode exists but
   * R.id.episodeText does not, id holds episodeText's id when the block is left, and the exception
   * names that resource.
   */
  @NonNull
  public static DialogRestartLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labeled block replaces nested ifs: every null check breaks to the single exit after the
    // block. The only other way out is the return at its end.
    missingId: {
      id = R.id.aggregatedSearch;
      // findChildViewById searches the descendants of rootView for the id. The assignment to a
      // typed local inserts a cast, so a descendant with this id but a different view class fails
      // with ClassCastException rather than being treated as missing.
      LinearLayout aggregatedSearch = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedSearch == null) {
        break missingId;
      }

      id = R.id.aggregatedSearchText;
      TextView aggregatedSearchText = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedSearchText == null) {
        break missingId;
      }

      id = R.id.buttonFeature1;
      TextView buttonFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature1 == null) {
        break missingId;
      }

      id = R.id.buttonFeature2;
      TextView buttonFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature2 == null) {
        break missingId;
      }

      id = R.id.buttonFeature3;
      TextView buttonFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature3 == null) {
        break missingId;
      }

      id = R.id.buttonFeature4;
      TextView buttonFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature4 == null) {
        break missingId;
      }

      id = R.id.buttonFeature5;
      TextView buttonFeature5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature5 == null) {
        break missingId;
      }

      id = R.id.buttonFeature6;
      TextView buttonFeature6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature6 == null) {
        break missingId;
      }

      id = R.id.buttonFeature7;
      TextView buttonFeature7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeature7 == null) {
        break missingId;
      }

      id = R.id.buttonVideoFull;
      TextView buttonVideoFull = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideoFull == null) {
        break missingId;
      }

      id = R.id.buttonVideoPreview;
      TextView buttonVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideoPreview == null) {
        break missingId;
      }

      id = R.id.configCache;
      LinearLayout configCache = ViewBindings.findChildViewById(rootView, id);
      if (configCache == null) {
        break missingId;
      }

      id = R.id.configCacheText;
      TextView configCacheText = ViewBindings.findChildViewById(rootView, id);
      if (configCacheText == null) {
        break missingId;
      }

      id = R.id.display;
      LinearLayout display = ViewBindings.findChildViewById(rootView, id);
      if (display == null) {
        break missingId;
      }

      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      // The episode container and episodeText are separate lookups, so either one can be the
      // reported missing view.
      id = R.id.episode;
      LinearLayout episode = ViewBindings.findChildViewById(rootView, id);
      if (episode == null) {
        break missingId;
      }

      id = R.id.episodeText;
      TextView episodeText = ViewBindings.findChildViewById(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      id = R.id.fullscreenMenuKey;
      LinearLayout fullscreenMenuKey = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenMenuKey == null) {
        break missingId;
      }

      id = R.id.fullscreenMenuKeyText;
      TextView fullscreenMenuKeyText = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenMenuKeyText == null) {
        break missingId;
      }

      id = R.id.homeMenuKey;
      LinearLayout homeMenuKey = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuKey == null) {
        break missingId;
      }

      id = R.id.homeMenuKeyText;
      TextView homeMenuKeyText = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuKeyText == null) {
        break missingId;
      }

      id = R.id.homeSiteLock;
      LinearLayout homeSiteLock = ViewBindings.findChildViewById(rootView, id);
      if (homeSiteLock == null) {
        break missingId;
      }

      id = R.id.homeSiteLockText;
      TextView homeSiteLockText = ViewBindings.findChildViewById(rootView, id);
      if (homeSiteLockText == null) {
        break missingId;
      }

      id = R.id.homeUI;
      LinearLayout homeUI = ViewBindings.findChildViewById(rootView, id);
      if (homeUI == null) {
        break missingId;
      }

      id = R.id.homeUIText;
      TextView homeUIText = ViewBindings.findChildViewById(rootView, id);
      if (homeUIText == null) {
        break missingId;
      }

      id = R.id.homeUIText1;
      TextView homeUIText1 = ViewBindings.findChildViewById(rootView, id);
      if (homeUIText1 == null) {
        break missingId;
      }

      id = R.id.homeUIText2;
      TextView homeUIText2 = ViewBindings.findChildViewById(rootView, id);
      if (homeUIText2 == null) {
        break missingId;
      }

      id = R.id.incognito;
      LinearLayout incognito = ViewBindings.findChildViewById(rootView, id);
      if (incognito == null) {
        break missingId;
      }

      id = R.id.incognitoText;
      TextView incognitoText = ViewBindings.findChildViewById(rootView, id);
      if (incognitoText == null) {
        break missingId;
      }

      // languageText is checked here, ahead of the setLanguage container further down. If both are
      // absent, the error names languageText.
      id = R.id.languageText;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.parseWebview;
      LinearLayout parseWebview = ViewBindings.findChildViewById(rootView, id);
      if (parseWebview == null) {
        break missingId;
      }

      id = R.id.parseWebviewText;
      TextView parseWebviewText = ViewBindings.findChildViewById(rootView, id);
      if (parseWebviewText == null) {
        break missingId;
      }

      id = R.id.quality;
      LinearLayout quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.qualityText;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.removeAd;
      LinearLayout removeAd = ViewBindings.findChildViewById(rootView, id);
      if (removeAd == null) {
        break missingId;
      }

      id = R.id.removeAdText;
      TextView removeAdText = ViewBindings.findChildViewById(rootView, id);
      if (removeAdText == null) {
        break missingId;
      }

      // Looked up and null-checked like the rest, even though no text field accompanies it.
      id = R.id.reset;
      LinearLayout reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.setLanguage;
      LinearLayout setLanguage = ViewBindings.findChildViewById(rootView, id);
      if (setLanguage == null) {
        break missingId;
      }

      id = R.id.size;
      LinearLayout size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.sizeText;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.smallWindowBackKey;
      LinearLayout smallWindowBackKey = ViewBindings.findChildViewById(rootView, id);
      if (smallWindowBackKey == null) {
        break missingId;
      }

      id = R.id.smallWindowBackKeyText;
      TextView smallWindowBackKeyText = ViewBindings.findChildViewById(rootView, id);
      if (smallWindowBackKeyText == null) {
        break missingId;
      }

      id = R.id.speed;
      LinearLayout speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means every local handed to the constructor is
      // non-null.
      id = R.id.speedText;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      // The cast is not checked at compile time, so a root of another class throws
      // ClassCastException here, after all the child lookups have succeeded.
      return new DialogRestartLayoutBinding((NestedScrollView) rootView, aggregatedSearch,
          aggregatedSearchText, buttonFeature1, buttonFeature2, buttonFeature3, buttonFeature4,
          buttonFeature5, buttonFeature6, buttonFeature7, buttonVideoFull, buttonVideoPreview,
          configCache, configCacheText, display, displayText, episode, episodeText,
          fullscreenMenuKey, fullscreenMenuKeyText, homeMenuKey, homeMenuKeyText, homeSiteLock,
          homeSiteLockText, homeUI, homeUIText, homeUIText1, homeUIText2, incognito, incognitoText,
          languageText, parseWebview, parseWebviewText, quality, qualityText, removeAd, removeAdText,
          reset, setLanguage, size, sizeText, smallWindowBackKey, smallWindowBackKeyText, speed,
          speedText);
    }
    // Only reached through a break, so id is always the id whose lookup returned null.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null. Callers of bind and inflate
    // therefore get either a complete binding or an exception, never a partially filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
