/*
 * Builds one list entry by reading position index from the parallel columns of an AppListData.
 * Title, subtitle, image, icon, CTA text and click URL are read without a bounds check, so index
 * must be valid in those lists. Rank, extras, weights, tags and badges are checked against their
 * sizes first, and featured and category are shared by every entry built from the same data.
 */
package app.ads;

import app.proto.AppListData;
import app.proto.DescriptionItem;
import app.runtime.FloatColumn;
import app.runtime.ScoreColumn;

public final class AppEntry {
    public final String category;
    public final String ctaText;
    public final String description;
    public final boolean featured;
    public final String clickUrl;
    public final String iconUrl;
    public final String title;
    public final String imageUrl;
    public final String subtitle;
    public final int rank;

    public AppEntry(final AppListData appListData, final int index) {
        this.title = (String)appListData.titles.get(index);
        this.subtitle = (String)appListData.subtitles.get(index);
        this.imageUrl = (String)appListData.imageUrls.get(index);
        this.iconUrl = (String)appListData.iconUrls.get(index);
        this.ctaText = (String)appListData.ctaTexts.get(index);
        this.clickUrl = (String)appListData.clickUrls.get(index);
        // Rank falls back to 0 when the rank column is too short; for example, a column of size 3
        // with index 5 gives 0.
        this.rank = ((ScoreColumn)appListData.ranks).size > index ? ((ScoreColumn)appListData.ranks).intAt(index) : 0;
        this.featured = appListData.featured;
        this.category = appListData.category;
        DescriptionItem description;
        // An empty descriptions list yields the EMPTY item's text; a non-empty list is indexed
        // without a bounds check, so it must be at least index + 1 long.
        if (appListData.descriptions.size() == 0) {
            description = DescriptionItem.EMPTY;
        }
        else {
            description = (DescriptionItem)appListData.descriptions.get(index);
        }
        this.description = description.text;
        if (appListData.extras.size() > index) {
            final String extra = (String)appListData.extras.get(index);
        }
        if (((FloatColumn)appListData.weights).size > index) {
            final FloatColumn weights = (FloatColumn)appListData.weights;
            weights.checkIndex(index);
            final float weight = weights.values[index];
        }
        if (appListData.tags.size() > index) {
            final String tag = (String)appListData.tags.get(index);
        }
        if (appListData.badges.size() > index) {
            final String badge = (String)appListData.badges.get(index);
        }
    }
}
