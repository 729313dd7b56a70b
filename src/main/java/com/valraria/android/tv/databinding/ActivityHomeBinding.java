/*
 * Holds direct references to the views of the R.layout.activity_home layout so callers can reach
 * them as typed fields instead of repeated id lookups. A caller either inflates the layout through
 * one of the two inflate overloads, which both end in bind, or passes an already inflated root to
 * bind directly. bind looks up every required id under the root in a fixed order and throws on the
 * first one that is absent, so a returned binding has no null fields. The constructor is private,
 * so bind is the only way to create an instance, and every field is final, so the references never
 * change after that.
 */
package com.valraria.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valraria.android.tv.R;
import com.valraria.android.tv.ui.custom.CustomHorizontalGridView;
import com.valraria.android.tv.ui.custom.CustomTitleView;
import com.valraria.android.tv.ui.custom.CustomViewPager;
import com.valraria.android.tv.ui.custom.MarqueeTextView;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; each instance is tied
 * to one inflated view tree and keeps that tree reachable for as long as the binding itself is
 * held.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and returned by getRoot; its type is RelativeLayout
   * because bind casts the root to that class, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup in bind that has
   * already rejected null, which is what makes the NonNull annotation hold for every instance.
   */
  @NonNull
  public final LinearLayout blank;

  @NonNull
  public final ImageView clientLogo;

  @NonNull
  public final LinearLayout clientLogoContainer;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout contentxx;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView homeSiteLock;

  @NonNull
  public final ImageView homepic;

  @NonNull
  public final ImageView homepifu;

  @NonNull
  public final ImageView info;

  /**
   * info1 is the library MarqueeView, a different class from the MarqueeTextView used by
   * marqueeText and ui5TbMarqueeText, so code that sets text on these must go through each class's
   * own API.
   */
  @NonNull
  public final MarqueeView info1;

  @NonNull
  public final TextView keep;

  @NonNull
  public final ImageView lineSwitch;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView live;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout marquee;

  /**
   * Bound from R.id.marquee_text in bind; the field name and the id differ in case style, so
   * search the layout for the snake_case form when tracing this view.
   */
  @NonNull
  public final MarqueeTextView marqueeText;

  @NonNull
  public final LinearLayout miniWeather;

  @NonNull
  public final ImageView miniWeatherIcon;

  @NonNull
  public final TextView miniWeatherLocation;

  @NonNull
  public final TextView miniWeatherSettings;

  @NonNull
  public final TextView miniWeatherTemp;

  @NonNull
  public final TextView noReminderButton;

  @NonNull
  public final LinearLayout noticeContainer;

  @NonNull
  public final ImageView noticeImage;

  /**
   * Declared as CustomViewPager, so the view with id pager must be of that class; a view of
   * another class there fails the typed assignment in bind.
   */
  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ImageView push;

  @NonNull
  public final TextView ranking;

  /**
   * Its type is CustomHorizontalGridView, looked up by R.id.recycler, so code using this field
   * depends on that class's API whatever the field name suggests.
   */
  @NonNull
  public final CustomHorizontalGridView recycler;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView service;

  @NonNull
  public final LinearLayout speed;

  @NonNull
  public final ImageView speedGif;

  @NonNull
  public final TextView speedText;

  /**
   * splash is a RelativeLayout found under the root and separate from the root view; splashImage
   * and splashVideo are looked up on their own, by their own ids under the root, not through
   * splash.
   */
  @NonNull
  public final RelativeLayout splash;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final VideoView splashVideo;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView time;

  /**
   * title is a CustomTitleView bound from R.id.title; its behaviour comes from that class, and
   * this binding only holds the reference.
   */
  @NonNull
  public final CustomTitleView title;

  /**
   * Four LinearLayout toolbar fields follow (toolbar, toolbarDefault, toolbarRightInfo,
   * toolbarUi5); bind requires each of them to be present in the layout, whichever ones a caller
   * ends up using.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarDefault;

  @NonNull
  public final LinearLayout toolbarRightInfo;

  @NonNull
  public final LinearLayout toolbarUi5;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts any view
   * class under this id and tests only that it exists.
   */
  @NonNull
  public final View ui3Background;

  @NonNull
  public final ImageView ui3Gradient;

  @NonNull
  public final TextView ui5TbFav;

  @NonNull
  public final TextView ui5TbHistory;

  @NonNull
  public final ImageView ui5TbLogo;

  /**
   * The fields starting ui5Tb are looked up from ids starting ui5_tb_ and, like the rest, each is
   * required by bind, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout ui5TbMarqueeContainer;

  @NonNull
  public final MarqueeTextView ui5TbMarqueeText;

  @NonNull
  public final LinearLayout ui5TbMiniWeather;

  @NonNull
  public final TextView ui5TbSearch;

  @NonNull
  public final TextView ui5TbTime;

  @NonNull
  public final TextView ui5TbTitle;

  @NonNull
  public final TextView ui5TbWatch;

  @NonNull
  public final ImageView ui5TbWeatherIcon;

  @NonNull
  public final TextView ui5TbWeatherLocation;

  @NonNull
  public final TextView ui5TbWeatherTemp;

  @NonNull
  public final TextView ui6CategoryLabel;

  @NonNull
  public final TextView user;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * videoView, videoView2 and splashVideo are three separate VideoView references from three ids;
   * bind fails if any of the three is absent, and each must be controlled through its own field.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final VideoView videoView2;

  /**
   * view5 is also a plain View, accepted by bind regardless of its concrete class.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final TextView watchTogether;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores the references without
   * checking them, so the arguments must arrive in the same order as the parameters, and two views
   * of the same type passed in swapped positions would not be detected.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout blank,
      @NonNull ImageView clientLogo, @NonNull LinearLayout clientLogoContainer,
      @NonNull TextView closeButton, @NonNull TextView contentText, @NonNull LinearLayout contentxx,
      @NonNull ImageView cover, @NonNull TextView history, @NonNull ImageView homeSiteLock,
      @NonNull ImageView homepic, @NonNull ImageView homepifu, @NonNull ImageView info,
      @NonNull MarqueeView info1, @NonNull TextView keep, @NonNull ImageView lineSwitch,
      @NonNull LinearLayout linearLayout, @NonNull TextView live, @NonNull LinearLayout llInfo,
      @NonNull ImageView logo, @NonNull LinearLayout marquee,
      @NonNull MarqueeTextView marqueeText, @NonNull LinearLayout miniWeather,
      @NonNull ImageView miniWeatherIcon, @NonNull TextView miniWeatherLocation,
      @NonNull TextView miniWeatherSettings, @NonNull TextView miniWeatherTemp,
      @NonNull TextView noReminderButton, @NonNull LinearLayout noticeContainer,
      @NonNull ImageView noticeImage, @NonNull CustomViewPager pager, @NonNull ImageView pic,
      @NonNull ImageView push, @NonNull TextView ranking,
      @NonNull CustomHorizontalGridView recycler, @NonNull TextView search,
      @NonNull ImageView service, @NonNull LinearLayout speed, @NonNull ImageView speedGif,
      @NonNull TextView speedText, @NonNull RelativeLayout splash,
      @NonNull ImageView splashImage, @NonNull VideoView splashVideo,
      @NonNull TextView textView2, @NonNull TextView time, @NonNull CustomTitleView title,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarDefault,
      @NonNull LinearLayout toolbarRightInfo, @NonNull LinearLayout toolbarUi5,
      @NonNull View ui3Background, @NonNull ImageView ui3Gradient,
      @NonNull TextView ui5TbFav, @NonNull TextView ui5TbHistory,
      @NonNull ImageView ui5TbLogo, @NonNull LinearLayout ui5TbMarqueeContainer,
      @NonNull MarqueeTextView ui5TbMarqueeText, @NonNull LinearLayout ui5TbMiniWeather,
      @NonNull TextView ui5TbSearch, @NonNull TextView ui5TbTime, @NonNull TextView ui5TbTitle,
      @NonNull TextView ui5TbWatch, @NonNull ImageView ui5TbWeatherIcon,
      @NonNull TextView ui5TbWeatherLocation, @NonNull TextView ui5TbWeatherTemp,
      @NonNull TextView ui6CategoryLabel, @NonNull TextView user,
      @NonNull FrameLayout videoContainer, @NonNull VideoView videoView,
      @NonNull VideoView videoView2, @NonNull View view5, @NonNull TextView watchTogether) {
    // Plain reference copies: the binding neither alters the views nor detaches them, and it keeps
    // them alive as long as the binding is reachable.
    this.rootView = rootView;
    this.blank = blank;
    this.clientLogo = clientLogo;
    this.clientLogoContainer = clientLogoContainer;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.contentxx = contentxx;
    this.cover = cover;
    this.history = history;
    this.homeSiteLock = homeSiteLock;
    this.homepic = homepic;
    this.homepifu = homepifu;
    this.info = info;
    this.info1 = info1;
    this.keep = keep;
    this.lineSwitch = lineSwitch;
    this.linearLayout = linearLayout;
    this.live = live;
    this.llInfo = llInfo;
    this.logo = logo;
    this.marquee = marquee;
    this.marqueeText = marqueeText;
    this.miniWeather = miniWeather;
    this.miniWeatherIcon = miniWeatherIcon;
    this.miniWeatherLocation = miniWeatherLocation;
    this.miniWeatherSettings = miniWeatherSettings;
    this.miniWeatherTemp = miniWeatherTemp;
    this.noReminderButton = noReminderButton;
    this.noticeContainer = noticeContainer;
    this.noticeImage = noticeImage;
    this.pager = pager;
    this.pic = pic;
    this.push = push;
    this.ranking = ranking;
    this.recycler = recycler;
    this.search = search;
    this.service = service;
    this.speed = speed;
    this.speedGif = speedGif;
    this.speedText = speedText;
    this.splash = splash;
    this.splashImage = splashImage;
    this.splashVideo = splashVideo;
    this.textView2 = textView2;
    this.time = time;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarDefault = toolbarDefault;
    this.toolbarRightInfo = toolbarRightInfo;
    this.toolbarUi5 = toolbarUi5;
    this.ui3Background = ui3Background;
    this.ui3Gradient = ui3Gradient;
    this.ui5TbFav = ui5TbFav;
    this.ui5TbHistory = ui5TbHistory;
    this.ui5TbLogo = ui5TbLogo;
    this.ui5TbMarqueeContainer = ui5TbMarqueeContainer;
    this.ui5TbMarqueeText = ui5TbMarqueeText;
    this.ui5TbMiniWeather = ui5TbMiniWeather;
    this.ui5TbSearch = ui5TbSearch;
    this.ui5TbTime = ui5TbTime;
    this.ui5TbTitle = ui5TbTitle;
    this.ui5TbWatch = ui5TbWatch;
    this.ui5TbWeatherIcon = ui5TbWeatherIcon;
    this.ui5TbWeatherLocation = ui5TbWeatherLocation;
    this.ui5TbWeatherTemp = ui5TbWeatherTemp;
    this.ui6CategoryLabel = ui6CategoryLabel;
    this.user = user;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
    this.videoView2 = videoView2;
    this.view5 = view5;
    this.watchTogether = watchTogether;
  }

  /**
   * Returns RelativeLayout rather than View, a covariant override of ViewBinding.getRoot, so
   * callers get RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; per LayoutInflater, a null parent means the root's
   * layout_ attributes from the XML are not turned into layout params, so whoever later adds the
   * root to a container supplies them.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used to build the root's layout params, and attachToParent then
   * decides whether the root is also added to it; parent must be non-null whenever attachToParent
   * is true, because it is dereferenced then.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false: with true, LayoutInflater.inflate returns the parent
    // instead of the new root, and bind needs the layout's own root to cast and to search under.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Added after inflation, carrying the layout params computed from parent, which ends with
      // the same tree as inflating attached.
      parent.addView(root);
    }
    // Both inflate overloads end here, so a missing id in the layout surfaces as bind's
    // NullPointerException at inflation time, not later.
    return bind(root);
  }

  /**
   * Works on any root that has the expected ids below it, including one inflated elsewhere; the
   * root itself must also be a RelativeLayout for the cast before the constructor call.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // The labeled block lets every failed check jump to the single error path after it with one
    // break; id is declared outside the block so that error path can read which lookup failed.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first in this
      // order is reported, and no id after it is searched.
      id = R.id.blank;
      // findChildViewById is generic, so the assigned variable's type sets the expected class; a
      // view of another class under this id raises ClassCastException here rather than the
      // missing-view error.
      LinearLayout blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.clientLogo;
      ImageView clientLogo = ViewBindings.findChildViewById(rootView, id);
      if (clientLogo == null) {
        break missingId;
      }

      id = R.id.clientLogoContainer;
      LinearLayout clientLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clientLogoContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.contentxx;
      LinearLayout contentxx = ViewBindings.findChildViewById(rootView, id);
      if (contentxx == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.homeSiteLock;
      ImageView homeSiteLock = ViewBindings.findChildViewById(rootView, id);
      if (homeSiteLock == null) {
        break missingId;
      }

      id = R.id.homepic;
      ImageView homepic = ViewBindings.findChildViewById(rootView, id);
      if (homepic == null) {
        break missingId;
      }

      id = R.id.homepifu;
      ImageView homepifu = ViewBindings.findChildViewById(rootView, id);
      if (homepifu == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info1;
      MarqueeView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.keep;
      TextView keep = ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
        break missingId;
      }

      id = R.id.lineSwitch;
      ImageView lineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lineSwitch == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.live;
      TextView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.marquee;
      LinearLayout marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      // The id constant, not the variable name, decides which view is found; marquee_text is
      // snake_case while the variable is camelCase.
      id = R.id.marquee_text;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.mini_weather;
      LinearLayout miniWeather = ViewBindings.findChildViewById(rootView, id);
      if (miniWeather == null) {
        break missingId;
      }

      id = R.id.mini_weather_icon;
      ImageView miniWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniWeatherIcon == null) {
        break missingId;
      }

      id = R.id.mini_weather_location;
      TextView miniWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (miniWeatherLocation == null) {
        break missingId;
      }

      id = R.id.mini_weather_settings;
      TextView miniWeatherSettings = ViewBindings.findChildViewById(rootView, id);
      if (miniWeatherSettings == null) {
        break missingId;
      }

      id = R.id.mini_weather_temp;
      TextView miniWeatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (miniWeatherTemp == null) {
        break missingId;
      }

      id = R.id.noReminderButton;
      TextView noReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (noReminderButton == null) {
        break missingId;
      }

      id = R.id.noticeContainer;
      LinearLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.noticeImage;
      ImageView noticeImage = ViewBindings.findChildViewById(rootView, id);
      if (noticeImage == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.push;
      ImageView push = ViewBindings.findChildViewById(rootView, id);
      if (push == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.recycler;
      CustomHorizontalGridView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.service;
      ImageView service = ViewBindings.findChildViewById(rootView, id);
      if (service == null) {
        break missingId;
      }

      id = R.id.speed;
      LinearLayout speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speed_gif;
      ImageView speedGif = ViewBindings.findChildViewById(rootView, id);
      if (speedGif == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      // Looked up as a RelativeLayout by id below rootView, so this is a descendant distinct from
      // the root even though both share the same class.
      id = R.id.splash;
      RelativeLayout splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.splash_video;
      VideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      LinearLayout toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }

      id = R.id.toolbar_right_info;
      LinearLayout toolbarRightInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_ui5;
      LinearLayout toolbarUi5 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUi5 == null) {
        break missingId;
      }

      // Assigned to View, so any view class passes this check; only presence is tested for
      // ui3_background.
      id = R.id.ui3_background;
      View ui3Background = ViewBindings.findChildViewById(rootView, id);
      if (ui3Background == null) {
        break missingId;
      }

      id = R.id.ui3_gradient;
      ImageView ui3Gradient = ViewBindings.findChildViewById(rootView, id);
      if (ui3Gradient == null) {
        break missingId;
      }

      id = R.id.ui5_tb_fav;
      TextView ui5TbFav = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbFav == null) {
        break missingId;
      }

      id = R.id.ui5_tb_history;
      TextView ui5TbHistory = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbHistory == null) {
        break missingId;
      }

      id = R.id.ui5_tb_logo;
      ImageView ui5TbLogo = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbLogo == null) {
        break missingId;
      }

      id = R.id.ui5_tb_marquee_container;
      LinearLayout ui5TbMarqueeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbMarqueeContainer == null) {
        break missingId;
      }

      id = R.id.ui5_tb_marquee_text;
      MarqueeTextView ui5TbMarqueeText = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbMarqueeText == null) {
        break missingId;
      }

      id = R.id.ui5_tb_mini_weather;
      LinearLayout ui5TbMiniWeather = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbMiniWeather == null) {
        break missingId;
      }

      id = R.id.ui5_tb_search;
      TextView ui5TbSearch = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbSearch == null) {
        break missingId;
      }

      id = R.id.ui5_tb_time;
      TextView ui5TbTime = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbTime == null) {
        break missingId;
      }

      id = R.id.ui5_tb_title;
      TextView ui5TbTitle = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbTitle == null) {
        break missingId;
      }

      id = R.id.ui5_tb_watch;
      TextView ui5TbWatch = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbWatch == null) {
        break missingId;
      }

      id = R.id.ui5_tb_weather_icon;
      ImageView ui5TbWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ui5_tb_weather_location;
      TextView ui5TbWeatherLocation = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbWeatherLocation == null) {
        break missingId;
      }

      id = R.id.ui5_tb_weather_temp;
      TextView ui5TbWeatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (ui5TbWeatherTemp == null) {
        break missingId;
      }

      id = R.id.ui6_category_label;
      TextView ui6CategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (ui6CategoryLabel == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoView2;
      VideoView videoView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoView2 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // The last check; reaching the return below means every lookup returned non-null.
      id = R.id.watchTogether;
      TextView watchTogether = ViewBindings.findChildViewById(rootView, id);
      if (watchTogether == null) {
        break missingId;
      }

      // The root's class is first checked by this cast, so a root that is not a RelativeLayout
      // throws ClassCastException only after all lookups have passed; arguments follow the
      // constructor's parameter order exactly.
      return new ActivityHomeBinding((RelativeLayout) rootView, blank, clientLogo,
          clientLogoContainer, closeButton, contentText, contentxx, cover, history, homeSiteLock,
          homepic, homepifu, info, info1, keep, lineSwitch, linearLayout, live, llInfo, logo,
          marquee, marqueeText, miniWeather, miniWeatherIcon, miniWeatherLocation,
          miniWeatherSettings, miniWeatherTemp, noReminderButton, noticeContainer, noticeImage,
          pager, pic, push, ranking, recycler, search, service, speed, speedGif, speedText, splash,
          splashImage, splashVideo, textView2, time, title, toolbar, toolbarDefault,
          toolbarRightInfo, toolbarUi5, ui3Background, ui3Gradient, ui5TbFav, ui5TbHistory,
          ui5TbLogo, ui5TbMarqueeContainer, ui5TbMarqueeText, ui5TbMiniWeather, ui5TbSearch,
          ui5TbTime, ui5TbTitle, ui5TbWatch, ui5TbWeatherIcon, ui5TbWeatherLocation, ui5TbWeatherTemp, ui6CategoryLabel, user,
          videoContainer, videoView, videoView2, view5, watchTogether);
    }
    // Only reached through a break; getResourceName turns the int id into its full
    // package:id/entry name, so for R.id.blank the message names the entry blank rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name appended; a layout edited to drop or rename
    // one of these ids therefore fails here at bind, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
