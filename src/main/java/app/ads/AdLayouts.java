/*
 * Static helpers that build and style the views of ad screens. Two shared tables are filled once
 * in the static block: fourteen colour schemes and four font or handler entries. A colour can be
 * darkened by two thirds, and a small vector icon can be drawn in any colour. buildOfferRow
 * assembles one offer row. On the left it places an image loaded from a URL with a title and a
 * description. On the right it places a button container whose hidden label is wired to a toggler.
 * The other helpers wrap a layout so a click opens a floating view, or style a title from an
 * AdConfig.
 */
package app.ads;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.LayoutToggler;
import ui.ImageLoader;
import ui.StyledTextView;
import ui.ThemeHolder;
import ui.ThemeProvider;

public abstract class AdLayouts {
    /**
     * Colour schemes chosen by index, each built from eight ARGB ints. buildOfferRow reads
     * textColor and accentTextColor from a scheme, and styleTitle reads accentTextColor.
     */
    public static final ColorScheme[] THEMES;
    /**
     * Mixed entries behind the ResponseHandler type. The first two are FontStyle values, each
     * pairing a typeface with three float factors. The other two are built from other classes with
     * small integer arguments.
     */
    public static final ResponseHandler[] FONTS;

    static {
        THEMES = new ColorScheme[]{new ColorScheme(-12303292, -15658735, -1118482, -12207149, -12736838, -1, -1, -10967038), new ColorScheme(-1, -1118482, -13421773, -12207149, -12736838, -1, -1, -10967038), new ColorScheme(-2565928, -2565928, -13421773, -10967038, -10967038, -1, -1, -10967038), new ColorScheme(-13224394, -13224394, -1, -16738603, -16738603, 0, -1, -37373), new ColorScheme(-16738603, -16738603, -1, -2796288, -2796288, -1, -1, -10967038), new ColorScheme(-1, -1, -16777216, -10967038, -10967038, -1, -1, -37373), new ColorScheme(-34304, -2135038, -1, -2031540, -2031540, -1, -1, -13824), new ColorScheme(-5869824, -4223184, -1, -22016, -22016, -1, -1, -12173), new ColorScheme(-5895168, -4244944, -1, -60672, -60672, -1, -1, -4105646), new ColorScheme(-16744682, -14314952, -1, -15897058, -15897058, -1, -1, -13049514), new ColorScheme(-15252318, -13876104, -1, -16308633, -16308633, -1, -1, -10057779), new ColorScheme(-12384921, -10868616, -1, -9695070, -9695070, -1, -1, -6004531), new ColorScheme(-1710619, -3618873, -12435134, -1, -1, -1, -12435134, -3223858), new ColorScheme(-1, -1, -12435134, -856091, -856091, -4609383, -12435134, -1645868)};
        FONTS = new ResponseHandler[]{new FontStyle(Typeface.DEFAULT, 0.33333334f, 1.0f, 1.0f), new FontStyle(Typeface.SERIF, 0.3f, 0.5f, 1.5f), new settings.SettingsRequest(2, 0), new style.StyleOption(3, 0)};
    }

    public static final PromoUtils LAYOUT_DEFAULTS = new PromoUtils(3, 0);
    public static final int[] MODES = {3};
    public static final TypedBase EMPTY_CONFIG = new TypedBase(4, null);

    // Scales each color channel to two thirds, keeping the result fully opaque.
    public static int darken(int color) {
        // Each channel is masked in place, doubled, divided by three and masked again, so the
        // integer division truncates per channel. For example, red 150, green 90 and blue 30
        // become 100, 60 and 20. ORing with -16777216 forces the alpha byte to full, whatever the
        // input alpha was.
        return ((((color & 16711680) * 2) / 3) & 16711680) | (-16777216) | 0 | ((((color & 65280) * 2) / 3) & 65280) | ((((color & 255) * 2) / 3) & 255);
    }

    /**
     * Draws the icon in an 88 by 88 path space that PathShape scales onto a 44 dp square, so one
     * path unit is half a dp.
     */
    public static ShapeDrawable createIcon(int color, ScreenMetrics screenMetrics) {
        Path path = new Path();
        RectF rectF = new RectF();
        // The first contour runs from (0,24) to the top half of a circle of radius 22 centred at
        // (44,24). Because arcTo does not force a move, a straight edge joins (0,24) to the arc
        // start at (22,24).
        path.moveTo(0.0f, 24.0f);
        rectF.set(22.0f, 2.0f, 66.0f, 46.0f);
        path.arcTo(rectF, 180.0f, 180.0f);
        // The second contour is the body from y 24 down to 88. Its two bottom corners are rounded
        // with 10 by 10 arc boxes, and arcTo joins each corner to the last point with a straight
        // line.
        path.moveTo(88.0f, 24.0f);
        rectF.set(78.0f, 78.0f, 88.0f, 88.0f);
        path.arcTo(rectF, 0.0f, 90.0f);
        rectF.set(0.0f, 78.0f, 10.0f, 88.0f);
        path.arcTo(rectF, 90.0f, 90.0f);
        path.lineTo(0.0f, 24.0f);
        path.close();
        // A smaller arc of radius 14 over the same centre is swept backwards, from 0 to -180
        // degrees, after the body closes. Then a triangle pointing right, with its tip at
        // (61,56.5), is added as its own contour.
        rectF.set(30.0f, 10.0f, 58.0f, 38.0f);
        path.arcTo(rectF, 0.0f, -180.0f);
        path.close();
        path.moveTo(32.0f, 40.0f);
        path.lineTo(32.0f, 73.0f);
        path.lineTo(61.0f, 56.5f);
        path.close();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(path, 88.0f, 88.0f));
        shapeDrawable.setIntrinsicHeight(screenMetrics.dpToPx(44.0f));
        shapeDrawable.setIntrinsicWidth(screenMetrics.dpToPx(44.0f));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * buttonAreaWidth is reserved on the right of the row. The info area gets it as a right margin
     * so its text never runs under the button container, which is pinned to the right edge.
     */
    public static RelativeLayout buildOfferRow(Context context, OwnedTask taskInfo, ScreenMetrics screenMetrics, ColorScheme colorScheme, ShapeDrawable buttonIcon, Drawable buttonBackground, int buttonAreaWidth, int iconPadding, int buttonMargin, boolean compact, boolean boldTitle, Drawable background) {
        int padding = screenMetrics.dpToPx(4.0f);
        int iconMargin = screenMetrics.dpToPx(8.0f);
        // Sizes are converted from dp to pixels. rowHeight is used only to size the button image,
        // and the row's own height comes from its parent.
        int rowHeight = screenMetrics.dpToPx(50.0f);
        int iconSize = screenMetrics.dpToPx(42.0f);
        ImageView iconView = new ImageView(context);
        ImageLoader.getInstance().load(iconView, (String) taskInfo.owner.iconUrl);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.rightMargin = iconMargin;
        StyledTextView titleView = new StyledTextView(context);
        titleView.setMaxLines(1);
        if (boldTitle) {
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        }
        titleView.setText((String) taskInfo.owner.title);
        // Text sizes are multiplied by screenMetrics.scale. A compact row uses 13 and 10 for title
        // and description, and a normal row uses 16 and 13. Only in compact mode may the
        // description wrap to two lines.
        titleView.setTextSize((compact ? 13.0f : 16.0f) * screenMetrics.scale);
        titleView.setTextColor(colorScheme.textColor);
        StyledTextView descriptionView = new StyledTextView(context);
        descriptionView.setMaxLines(compact ? 2 : 1);
        descriptionView.setText((String) taskInfo.owner.description);
        descriptionView.setTextSize(screenMetrics.scale * (compact ? 10.0f : 13.0f));
        descriptionView.setTextColor(colorScheme.textColor);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.addView(titleView);
        textColumn.addView(descriptionView);
        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textColumnParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout infoArea = new LinearLayout(context);
        infoArea.setOrientation(LinearLayout.HORIZONTAL);
        infoArea.setPadding(padding, padding, padding, padding);
        infoArea.addView(iconView, iconParams);
        infoArea.addView(textColumn, textColumnParams);
        RelativeLayout.LayoutParams infoAreaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        infoAreaParams.rightMargin = buttonAreaWidth;
        int doubleMargin = buttonMargin * 2;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        TextView labelView = new TextView(context);
        // The label text is entry 23 of LocalizedStrings in the device language. It starts GONE,
        // so only the button image shows until the toggler changes the container.
        labelView.setText(LocalizedStrings.get(23, language));
        labelView.setTextSize(screenMetrics.scale * 16.0f);
        labelView.setTextColor(colorScheme.accentTextColor);
        labelView.setMaxLines(1);
        labelView.setVisibility(View.GONE);
        labelView.setPadding(screenMetrics.dpToPx(16.0f), 0, screenMetrics.dpToPx(8.0f), 0);
        ImageView buttonView = new ImageView(context);
        buttonView.setImageDrawable(buttonIcon);
        buttonView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The button image fills the reserved area minus the margin on both sides. For example, a
        // width of 100 px and a margin of 6 px give a 88 px wide image, and its height is
        // rowHeight minus 12 px.
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(buttonAreaWidth - doubleMargin, rowHeight - doubleMargin));
        LinearLayout buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
        buttonContainer.addView(labelView);
        buttonContainer.addView(buttonView);
        // Clicks are split between two targets. A tap on the info area goes to ToggleClickListener
        // with the hidden label and a toggler over the button container. A tap on the button
        // container runs the owner's own click listener.
        LayoutToggler toggler = new LayoutToggler(buttonContainer, 10);
        infoArea.setOnClickListener(new ToggleClickListener(0, labelView, toggler));
        buttonContainer.setOnClickListener((View.OnClickListener) taskInfo.owner.clickListener);
        ((ThemeProvider) ThemeHolder.get()).getClass();
        buttonContainer.setBackground(buttonBackground);
        // With a margin the container wraps its content, otherwise it spans the row's full height.
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, buttonMargin > 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT);
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonContainerParams.leftMargin = buttonMargin;
        buttonContainerParams.rightMargin = buttonMargin;
        RelativeLayout row = new RelativeLayout(context);
        ((ThemeProvider) ThemeHolder.get()).getClass();
        row.setBackground(background);
        row.addView(infoArea, infoAreaParams);
        row.addView(buttonContainer, buttonContainerParams);
        return row;
    }

    public static RelativeLayout wrapInClickable(LinearLayout content, StyledTextView anchor, TextView floatingView) {
        RelativeLayout wrapper = new RelativeLayout(content.getContext());
        wrapper.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // content is added to the new wrapper, so it must not already have a parent, or Android
        // throws IllegalStateException. The caller should attach the returned wrapper instead of
        // content. A click on content passes the floating view, its anchor, the wrapper and a
        // toggler over the wrapper to TooltipClickListener.
        content.setOnClickListener(new TooltipClickListener(floatingView, anchor, wrapper, new LayoutToggler(wrapper, 10)));
        return wrapper;
    }

    /**
     * Copies the title, accent colour and click listener from adConfig onto textView. The text is
     * bold, centred and limited to two lines.
     */
    public static void styleTitle(TextView textView, AdConfig adConfig) {
        textView.setMaxLines(2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(adConfig.colorScheme.accentTextColor);
        textView.setText(adConfig.title);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setOnClickListener(adConfig.clickListener);
    }
}
