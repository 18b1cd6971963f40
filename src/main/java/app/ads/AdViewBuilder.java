/*
 * Builds the view for a promoted app sized to a given box and returns it with its click URL in an
 * AdapterInfo. The create method first classifies the box size to choose the slot type and config,
 * or gives up with null. It then assembles a click URL carrying analytics parameters, normalises
 * the avatar image URL and bundles the ad content into an OwnedTask. The config's type then picks
 * a layout: one of three offer rows built by AdLayouts, a lone image loaded asynchronously, or a
 * vertical card with icon, text and action button.
 */
package app.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.AdId;
import app.core.SizeCategories;
import app.dispatch.AdapterInfo;
import app.dispatch.MultiCallback;
import app.dispatch.MultiCallback2;
import app.graphics.DialogHelper;
import app.shapes.BorderedDrawable;
import app.ui.BackgroundCompat;
import app.ui.ImageHosts;
import app.ui.ImageLoader;
import app.ui.StyledTextView;
import app.ui.ThemeHolder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;

import unnamed.StringBuilders;

/**
 * All fields are set once by the constructor and only read by create, so create can be called
 * again with other sizes.
 */
public final class AdViewBuilder extends SizeClassifier {
    public final AdController adRequest;
    public final AppEntry adInfo;
    public final Context context;
    public final FlagHolder config;
    public final int slotType;
    public final int styleIndex;

    public AdViewBuilder(Context context, int slotType, int styleIndex, TypedBase typedBase, AdController adController, AppEntry appEntry) {
        this.context = context;
        this.slotType = slotType;
        this.styleIndex = styleIndex;
        this.config = typedBase;
        this.adRequest = adController;
        this.adInfo = appEntry;
    }

    @Override
    public final AdapterInfo create(int maxHeight, int maxWidth) {
        // The size category goes through SizeSwitchMap.cases by ordinal: case 2 forces slot type 7
        // with the empty config, case 3 returns null so no ad is shown, and every other case keeps
        // the constructor's slot type and config.
        int sizeCategory = SizeClassifier.classify(maxHeight, maxWidth);
        int effectiveSlotType;
        FlagHolder effectiveConfig;
        switch (SizeSwitchMap.cases[SizeCategories.ordinal(sizeCategory)]) {
            case 2:
                effectiveSlotType = 7;
                effectiveConfig = AdLayouts.EMPTY_CONFIG;
                break;
            case 3:
                return null;
            default:
                effectiveSlotType = this.slotType;
                effectiveConfig = this.config;
                break;
        }
        // styleIndex indexes THEMES directly, so a value outside the array throws
        // ArrayIndexOutOfBoundsException.
        ColorScheme colorScheme = AdLayouts.THEMES[this.styleIndex];
        MultiCallback2 analytics = new MultiCallback2(5);
        // The "bt" value packs slot type and style into one number, for example slot type 7 with
        // style 2 gives 7*1000 + 4096 + 2 = 11098.
        analytics.appendParam("bt", String.valueOf((effectiveSlotType * 1000) + 4096 + this.styleIndex));
        AdId adConfig = this.adRequest.config;
        // The id and tag parameters are added only when the controller has a config, and the tag
        // only when tagOf finds one for the controller's key.
        if (adConfig != null) {
            analytics.appendParam("id", String.valueOf(adConfig.value));
            String tag = AlertDialogFragment.tagOf(this.adRequest.key);
            if (tag != null) {
                analytics.appendParam("tag", tag);
            }
        }
        // The click URL is the entry's category with the serialized parameters appended directly,
        // so the category must already end where parameters can follow.
        String clickUrl = this.adInfo.category + analytics.toString();
        // The callback receives this builder and the finished click URL.
        AdContent adContent = new AdContent(this.adInfo.imageUrl, this.adInfo.iconUrl, this.adInfo.subtitle, new AdRequestCallback(this, clickUrl), 0);
        String avatarUrl = this.adInfo.description;
        List trustedDomains = ImageHosts.domains;
        URI parsedUrl = null;
        // A null or empty description skips parsing and is used as it stands.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            URI candidate = null;
            try {
                candidate = new URI(avatarUrl);
            } catch (URISyntaxException e) {
                // not a valid URI, so it is used unchanged
            }
            if (candidate != null) {
                // Only URLs from known image hosts can be resized through a size suffix
                boolean resizable = candidate.getPath().matches(".*=(s|w|h)[0-9]+(-c)?$");
                if (!resizable && candidate.getHost() != null) {
                    if (candidate.getHost().endsWith("avatars.example") && candidate.getPath().startsWith("/identicons/")) {
                        resizable = true;
                    } else {
                        // The loop stops at the first host suffix that matches.
                        Iterator iterator = ImageHosts.domains.iterator();
                        while (!resizable && iterator.hasNext()) {
                            resizable = candidate.getHost().endsWith((String) iterator.next());
                        }
                    }
                }
                if (resizable) {
                    parsedUrl = candidate;
                }
            }
        }
        if (parsedUrl != null) {
            // The requested width is capped at 1600 pixels, so a maxWidth of 2000 asks for 1600.
            int iconSize = maxWidth > 1600 ? 1600 : maxWidth;
            // Any existing size suffix is stripped so that the new one replaces it; for example
            // "/a/b=s96-c" becomes "/a/b". The URI is then rebuilt with the original scheme, user
            // info, host, port, query and fragment.
            avatarUrl = parsedUrl.getPath().replaceFirst("=(s|w|h)[0-9]+(-c)?$", "");
            try {
                avatarUrl = new URI(parsedUrl.getScheme(), parsedUrl.getUserInfo(), parsedUrl.getHost(), parsedUrl.getPort(),
                        avatarUrl, parsedUrl.getQuery(), parsedUrl.getFragment()).toString();
            } catch (URISyntaxException e) {
                // A rebuilt URI that fails to parse is rethrown as an unchecked exception, so
                // create does not return in that case.
                throw new IllegalArgumentException(e);
            }
            // The suffix is appended only for a positive width, using the format string returned
            // by c_2.b(3).
            if (iconSize > 0) {
                avatarUrl = StringBuilders.builderOf(avatarUrl).append(String.format(com.google.android.gms.internal.ads.c_2.b(3), iconSize)).toString();
            }
        }
        // A URL that is still a bare path is made absolute against the ad server, including a
        // path-only URL that went through resizing.
        if (avatarUrl != null && avatarUrl.startsWith("/")) {
            avatarUrl = ServerUrls.adServer + avatarUrl;
        }

        // OwnedTask carries the content, final avatar URL, colour scheme and size box to every
        // layout below.
        OwnedTask ownedTask = new OwnedTask(adContent, avatarUrl, colorScheme, maxHeight, maxWidth);

        // The cast assumes every config, including AdLayouts.EMPTY_CONFIG, is a TypedBase;
        // anything else throws ClassCastException.
        TypedBase typedConfig = (TypedBase) effectiveConfig;
        View contentView;
        switch(typedConfig.type) {
            case 0: {
                // The metrics map a 320 by 50 design onto the box, and px converts design units to
                // pixels.
                ScreenMetrics metrics = ownedTask.metricsFor(320, 50);
                // This layout ignores the chosen theme and uses a default ColorScheme.
                ColorScheme defaultScheme = new ColorScheme();
                int offerHeight = metrics.px(50.0f);
                int padding = metrics.px(4.0f);
                int margin = metrics.px(4.0f);
                // The path traces a downward arrow in a 38 by 38 box: a shaft from x 14 to 23,
                // widening at y 19 to a head whose tip is at (19, 30).
                Path path = new Path();
                path.moveTo(14.0f, 7.0f);
                path.lineTo(23.0f, 7.0f);
                path.lineTo(23.0f, 19.0f);
                path.lineTo(29.0f, 19.0f);
                path.lineTo(19.0f, 30.0f);
                path.lineTo(9.0f, 19.0f);
                path.lineTo(14.0f, 19.0f);
                path.close();
                ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(path, 38.0f, 38.0f));
                // The arrow is scaled to 48 design units and filled white.
                shapeDrawable.setIntrinsicHeight(metrics.px(48.0f));
                shapeDrawable.setIntrinsicWidth(metrics.px(48.0f));
                shapeDrawable.getPaint().setColor(Color.WHITE);
                // One fixed colour is used for fill and border, with its darkened shade as the
                // third colour, and a border of one design unit.
                BorderedDrawable buttonBg = DialogHelper.buttonBackground(-14653729, -14653729, AdLayouts.darken(-14653729), metrics.px(1.0f), 0.0f);
                contentView = AdLayouts.buildOfferRow(context, ownedTask, metrics, defaultScheme, shapeDrawable, buttonBg, offerHeight, padding, margin, true, true,
                        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-14474461, -13421773}));
                break;
            }
            case 1: {
                ScreenMetrics metrics = ownedTask.metricsFor(320, 50);
                ColorScheme defaultScheme = new ColorScheme();
                int rowHeight = metrics.px(50.0f);
                int iconSize = metrics.px(12.0f);
                ShapeDrawable icon = AdLayouts.createIcon(-1, metrics);
                ShapeDrawable buttonShape = new ShapeDrawable(new RectShape());
                // The button and the row background share a shader factory built from the config,
                // told apart by the second argument, 0 or 1.
                buttonShape.setShaderFactory(new GradientShaderFactory(typedConfig, 0));
                // The rectangle is wrapped so that it has pressed and normal states.
                StateListDrawable buttonBg = DialogHelper.pressedStates(buttonShape);
                ShapeDrawable background = new ShapeDrawable(new RectShape());
                background.setShaderFactory(new GradientShaderFactory(typedConfig, 1));
                contentView = AdLayouts.buildOfferRow(context, ownedTask, metrics, defaultScheme, icon, buttonBg, rowHeight, iconSize, 0, false, true, background);
                break;
            }
            case 2: {
                // This layout shows only the avatar image. ClickBinder gets the config, the view
                // and the task and is handed to the loader as its callback.
                ImageView imageView = new ImageView(context);
                contentView = imageView;
                ImageLoader loader = ImageLoader.getInstance();
                ClickBinder clickBinder = new ClickBinder(typedConfig, imageView, ownedTask);
                // The call to the shared loader runs while holding the loader's own lock.
                synchronized (loader) {
                    loader.loadWithCallback(imageView, avatarUrl, clickBinder);
                }
                break;
            }
            case 3: {
                // Unlike the first two rows, this one uses the chosen theme's colours and a taller
                // row of 60 design units.
                ScreenMetrics metrics = ownedTask.metricsFor(320, 50);
                int rowHeight = metrics.px(60.0f);
                int iconSize = metrics.px(12.0f);
                ShapeDrawable icon = AdLayouts.createIcon(colorScheme.iconColor, metrics);
                int accentColor = colorScheme.buttonBorderColor;
                BorderedDrawable buttonBg = DialogHelper.buttonBackground(colorScheme.buttonColor, accentColor, AdLayouts.darken(accentColor), metrics.px(1.0f), 0.0f);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorScheme.gradientTop, colorScheme.gradientBottom});
                contentView = AdLayouts.buildOfferRow(context, ownedTask, metrics, colorScheme, icon, buttonBg, rowHeight, iconSize, 0, false, false, gradientDrawable);
                break;
            }
            default: {
                // The card is laid out against a 100 by 200 design.
                ScreenMetrics metrics = ownedTask.metricsFor(100, 200);
                int smallMargin = metrics.px(4.0f);
                int marginBottom = metrics.px(8.0f);
                ImageView iconView = new ImageView(context);
                // The card's icon comes from the content's icon URL, not from the avatar URL
                // resolved above.
                ImageLoader.getInstance().load(iconView, (String)adContent.iconUrl);

                // The icon square is the smallest of a third of the width, half the height and
                // 50dp. For example, with width 300, height 250 and 50dp = 150 px, the side is
                // min(100, 125, 150) = 100.
                int size = Math.min((maxWidth / 3), Math.min(maxHeight / 2, ThemeHolder.dpToPx(50.0f)));
                LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(size, size);
                imageLayout.bottomMargin = metrics.px(16.0f);
                imageLayout.leftMargin = smallMargin;
                imageLayout.rightMargin = smallMargin;
                imageLayout.topMargin = smallMargin;

                StyledTextView heading = new StyledTextView(context);
                heading.setText((String)adContent.text);
                // Boxes taller than 90dp allow five lines of text, smaller ones four.
                heading.setMaxLines((maxHeight > ThemeHolder.dpToPx(90.0f) ? 5 : 4));
                heading.setTypeface(Typeface.SANS_SERIF);
                // setTextSize(float) takes scaled pixels, so 16 is multiplied by the metrics
                // scale.
                heading.setTextSize(metrics.scale * 16.0f);
                heading.setTextColor(colorScheme.textColor);
                heading.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayout.leftMargin = smallMargin;
                textLayout.rightMargin = smallMargin;
                textLayout.bottomMargin = marginBottom;
                // Weight 1 lets the heading take whatever height is left between the icon and the
                // button row.
                textLayout.weight = 1.0f;

                int buttonPadding = metrics.px(8.0f);
                ImageView actionButton = new ImageView(context);
                actionButton.setImageDrawable(AdLayouts.createIcon(colorScheme.iconColor, metrics));
                actionButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                int accentColor = colorScheme.buttonBorderColor;
                BorderedDrawable actionBackground = DialogHelper.buttonBackground(colorScheme.buttonColor, accentColor, AdLayouts.darken(accentColor), metrics.px(1.0f), 0.0f);
                ((BackgroundCompat) ThemeHolder.compat()).getClass();
                actionButton.setBackground(actionBackground);
                // The action button shares the content's click listener with the offer rows.
                actionButton.setOnClickListener((View.OnClickListener)adContent.clickListener);

                FrameLayout.LayoutParams buttonLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                buttonLayout.gravity = Gravity.BOTTOM;
                buttonLayout.setMargins(smallMargin, marginBottom, smallMargin, smallMargin);
                FrameLayout buttonContainer = new FrameLayout(context);
                buttonContainer.addView(actionButton, buttonLayout);

                // The button row has a fixed height of 60 design units and sits at the bottom.
                LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.px(60.0f));
                containerLayout.gravity = Gravity.BOTTOM;
                GradientDrawable containerBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorScheme.gradientTop, colorScheme.gradientBottom});

                LinearLayout rootLayout = new LinearLayout(context);
                contentView = rootLayout;
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setGravity(Gravity.CENTER);
                ((BackgroundCompat) ThemeHolder.compat()).getClass();
                rootLayout.setBackground(containerBg);
                rootLayout.addView(iconView, imageLayout);
                rootLayout.addView(heading, textLayout);
                rootLayout.addView(buttonContainer, containerLayout);

                // The margins are read after buttonContainer.addView has given the button its
                // FrameLayout params, which extend MarginLayoutParams; read any earlier,
                // getLayoutParams would return null.
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)actionButton.getLayoutParams();
                int left = margins.leftMargin;
                int right = margins.rightMargin;
                int top = margins.topMargin;
                int bottom = margins.bottomMargin;
                MultiCallback multi = new MultiCallback(null, 10);
                // A tap on the card is handled by MarginToggleListener, which gets the button, a
                // fresh MultiCallback and the button's original margins.
                rootLayout.setOnClickListener(new MarginToggleListener(actionButton, multi, left, top, right, bottom));
                break;
            }
        }

        // Every layout returns type 2 with the built view and the click URL.
        return new AdapterInfo(2, contentView, clickUrl);
    }
}
