/*
 * Base class for the screens that show one ad inside a PageHost, which supplies the activity, the
 * arguments and the closing. Subclasses must build their view in createView and may override the
 * empty show, resume, prepare and hide hooks. The static wrapAdView gives an ad view a border or
 * rounded background and adds padding that depends on screen size. dismissIfClosed reports
 * DISMISSED to AdRegistry once, using the ad id read from the host's arguments.
 */
package app.ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.BorderStyle;
import app.util.ActivityLifecycle;
import app.util.ThemeHolder;

public abstract class AdPresenter {
        public final PageHost host;
        public final ContextThemeWrapper themedContext;
        public boolean dismissed;

        public AdPresenter(PageHost host) {
            this.host = host;
            Activity activity = host.getActivity();
            List dialogs = AlertDialogFragment.dialogs;
            // Later views are built with this light device-default theme, not with the activity's
            // own theme.
            themedContext = new ContextThemeWrapper(activity,
                    android.R.style.Theme_DeviceDefault_Light);
        }

        /**
         * Returns a new padded RelativeLayout holding the ad, framed by the current border theme
         * when one is set, or otherwise with rounded corners on the ad's own plain background.
         */
        public static RelativeLayout wrapAdView(View ad) {
            // Keeps the ad at least 288dp wide, whatever the size of the content it reports.
            ad.setMinimumWidth(ThemeHolder.dp(288));

            ad.getContext();
            BorderTheme borderTheme = BorderTheme.current();
            FrameLayout borderLayout = null;
            if (borderTheme.border != null) {
                // borderTheme.border is expected to hold a BorderStyle. NONE is handled the same as
                // no border.
                BorderStyle style = (BorderStyle) borderTheme.border;
                if (style != BorderStyle.NONE) {
                    ad.getContext();
                    int borderColor = BorderTheme.current().color;
                    // The stroke width comes from the style's widthDp and is converted to pixels.
                    int borderWidth = ThemeHolder.dp(style.widthDp);

                    FrameLayout.LayoutParams properties = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // The margins equal the stroke width, so the ad sits inside the stroke and
                    // does not cover it.
                    properties.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(borderWidth, borderColor);
                    // The corner radius is a quarter of the stroke, e.g. a 8px stroke gives 2px
                    // corners.
                    gradientDrawable.setCornerRadius(borderWidth / 4.0F);

                    borderLayout = new FrameLayout(ad.getContext());
                    ThemeHolder.current();
                    borderLayout.setBackground(gradientDrawable);
                    borderLayout.addView(ad, properties);
                }
            }

            // A bordered frame replaces the ad as the view that gets wrapped; without one, the
            // ad's own background is rounded instead.
            if (borderLayout != null) {
                ad = borderLayout;
            } else {
                Drawable bg = ad.getBackground();
                // For a layered background, only the first layer is examined and rounded.
                if (bg instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) bg;
                    if (layerDrawable.getNumberOfLayers() > 0) {
                        bg = layerDrawable.getDrawable(0);
                    }
                }

                // A flat color can't take corners, so it is replaced on the ad with a
                // GradientDrawable of the same color.
                if (bg instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) bg;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(colorDrawable.getColor());
                    ThemeHolder.current();
                    ad.setBackground(gradientDrawable);
                    bg = gradientDrawable;
                }

                if (bg instanceof GradientDrawable) {
                    ((GradientDrawable) bg).setCornerRadius(ThemeHolder.dp(2.0F));
                }
            }

            // Outer padding is 32dp on tablets, 8dp when the smallest screen width is under 360dp,
            // and 16dp otherwise.
            float dp = ActivityLifecycle.isTablet(ad.getContext())
                    ? 32.0F
                    : ad.getContext().getResources().getConfiguration().smallestScreenWidthDp < 360
                    ? 8.0F
                    : 16.0F;
            int padding = ThemeHolder.dp(dp);
            RelativeLayout wrapped = AlertDialogFragment.wrap(ad, null);
            wrapped.setPadding(padding, padding, padding, padding);
            return wrapped;
        }

        /**
         * Returns -1 when the host's arguments carry no "aid", and AdRegistry.notifyState ignores
         * that value.
         */
        public static int getAdId(PageHost host) {
            return host.getArguments().getInt("aid", -1);
        }

        public void closeAd() {
            if (!host.isClosed()) {
                host.close();
            }
        }

        /**
         * The dismissed flag makes this report DISMISSED at most once, and only after the host has
         * closed.
         */
        public static void dismissIfClosed(AdPresenter presenter) {
            if (!presenter.dismissed && presenter.host.isClosed()) {
                presenter.dismissed = true;
                AdRegistry.notifyState(getAdId(presenter.host), AdLifecycleEvent.DISMISSED);
            }
        }

        public void onShow() {
        }

        public void onResume() {
        }

        public abstract View createView(Bundle savedInstanceState, Bundle host);

        public void onPrepare(Bundle savedInstanceState) {
        }

        public void onHide() {
        }

        public View getCustomView() {
            return null;
        }

        public boolean isFullscreen() {
            return false;
        }

        /**
         * Only OfferWallPresenter instances and their subclasses count as offer walls.
         */
        public boolean isOfferWall() {
            return this instanceof OfferWallPresenter;
        }
    }
