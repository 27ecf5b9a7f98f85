/*
 * Models a recommended-apps promotion parsed from a JSON response string. The constructor reads
 * presentation.topBar for the header text and badge colours, presentation.recommendations into a
 * list of RecommendedApp entries, presentation.page for paging values and presentation.footerBar
 * for the footer. Each entry has a mutable read flag: markReadFrom copies read flags in from
 * another promotion by matching tracking strings, and countUnread counts unread entries within the
 * page size. The object and its entries can pass through an Android Parcel, with writeToParcel and
 * the private Parcel constructors using one fixed field order.
 */
package com.quaderia.sdk.internal.promo.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.quaderia.sdk.internal.PromotionType;
import com.quaderia.sdk.internal.promo.model.properties.PromotionBar;
import com.quaderia.sdk.internal.promo.model.properties.PromotionButton;
import com.quaderia.sdk.internal.promo.model.properties.PromotionImage;
import com.quaderia.sdk.internal.promo.model.properties.Target;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedAppsPromotion extends Promotion implements Parcelable {
    /**
     * Raw list of RecommendedApp entries, filled in array order by parseRecommendations or
     * readTypedList and cast back to RecommendedApp wherever it is read.
     */
    public final List recommendations;
    public int backgroundColor;
    /**
     * Page size from presentation.page; countUnread looks at no more than this many leading
     * entries.
     */
    private int size;
    public int count;
    public int currentPage;
    public String cursor;
    public String text;
    public int textColor;
    public PromotionBar footerBar;

    public final String getType() {
        return PromotionType.RECOMMENDED_APPS.value;
    }

    public final boolean hasReadState() {
        return true;
    }

    // Carries over the read state of apps with the same tracking id from another promotion.
    public final void markReadFrom(RecommendedAppsPromotion other) {
        // Only unread entries are checked, so an entry already marked read stays read and the flag
        // is never cleared here. The inner loop stops at the first entry in other with an equal
        // tracking string, and that entry alone decides: if it is read, this one becomes read.
        // Entries with no match keep their flag.
        for (RecommendedApp app : (List<RecommendedApp>) recommendations) {
            if (!app.read) {
                boolean exists = false;
                for (RecommendedApp otherApp : (List<RecommendedApp>) other.recommendations) {
                    if (app.target.tracking.equals(otherApp.target.tracking)) {
                        exists = true;
                        if (otherApp.read) {
                            app.read = true;
                        }
                    }
                    if (exists) {
                        break;
                    }
                }
            }
        }
    }

    public final int countUnread() {
        int count = 0;
        // The bound is the smaller of size and the list length. Example: size 3 with five entries
        // whose read flags are false, true, false, false, false gives 2, because only indexes 0 to
        // 2 are checked.
        for (int i = 0; i < size && i < recommendations.size(); i++) {
            if(!((RecommendedApp) recommendations.get(i)).read) {
                count++;
            }
        }
        return count;
    }

    /**
     * Every value read with a get method is required, so a missing presentation, topBar, badge,
     * recommendations, page or footerBar object, or a missing required field in them, throws
     * JSONException and no instance is made.
     */
    public RecommendedAppsPromotion(String response) throws JSONException {
        super(response);
        this.recommendations = new ArrayList();
        JSONObject presentation = new JSONObject(response).getJSONObject("presentation");
        JSONObject topBar = presentation.getJSONObject("topBar");
        this.text = topBar.getString("text");
        parseColors(topBar.getJSONObject("badge"));
        parseRecommendations(presentation.getJSONArray("recommendations"));
        JSONObject page = presentation.getJSONObject("page");
        this.size = page.getInt("size");
        this.count = page.getInt("count");
        this.currentPage = page.getInt("currentPage");
        this.cursor = page.getString("cursor");
        this.footerBar = new PromotionBar(presentation.getJSONObject("footerBar"));
    }

    /**
     * Builds one RecommendedApp per array element and appends it. The badge object is optional;
     * when it is absent, badgeText, trendingNumber, trendingArrow and trendingIcon stay null.
     */
    private void parseRecommendations(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject recommendation = array.getJSONObject(i);
            RecommendedApp app = new RecommendedApp();
            app.productTitle = recommendation.getString("productTitle");
            app.read = recommendation.getBoolean("read");
            app.description = recommendation.getString("description");
            app.target = new Target(recommendation.getJSONObject("target"));
            app.image = new PromotionImage(recommendation.getJSONObject("image"));
            JSONObject badge = recommendation.optJSONObject("badge");
            if(badge != null) {
                // With a badge present, optString gives an empty string rather than null for a
                // missing text or trendingNumber.
                app.badgeText = badge.optString("text");
                app.trendingNumber = badge.optString("trendingNumber");
                if(badge.has("trendingArrow")) {
                    // Enum valueOf needs the exact constant name, so only "up", "down" or "none"
                    // work; any other text, such as "Up", throws IllegalArgumentException.
                    app.trendingArrow = TrendingArrow.valueOf(badge.optString("trendingArrow"));
                }
                if(badge.has("trendingIcon")) {
                    app.trendingIcon = new PromotionImage(badge.getJSONObject("trendingIcon"));
                }
            }
            app.actionButton = new PromotionButton(recommendation.getJSONObject("actionButton"));
            this.recommendations.add(app);
        }
    }

    /**
     * Both keys are required, and Color.parseColor throws IllegalArgumentException on text it
     * cannot parse, such as a colour without its leading "#".
     */
    public final void parseColors(JSONObject badge) throws JSONException {
        this.textColor = Color.parseColor(badge.getString("textColor"));
        this.backgroundColor = Color.parseColor(badge.getString("backgroundColor"));
    }

    public static final Creator CREATOR = new RecommendedAppsPromotionCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value. Entries are rebuilt through RecommendedApp.CREATOR.
     */
    private RecommendedAppsPromotion(Parcel in) {
        this.recommendations = new ArrayList();
        this.text = in.readString();
        this.backgroundColor = in.readInt();
        this.textColor = in.readInt();
        this.size = in.readInt();
        this.count = in.readInt();
        this.currentPage = in.readInt();
        this.cursor = in.readString();
        this.footerBar = in.readParcelable(PromotionBar.class.getClassLoader());
        in.readTypedList(this.recommendations, RecommendedApp.CREATOR);
        // The id is written last, so it is also read last.
        this.id = in.readString();
    }

    // Entry point for the parcel creator.
    RecommendedAppsPromotion(Parcel in, byte unused) {
        this(in);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order read back by the Parcel constructor: text, the two colours, size, count, currentPage,
     * cursor, footerBar, the entry list, then the inherited id.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.textColor);
        dest.writeInt(this.size);
        dest.writeInt(this.count);
        dest.writeInt(this.currentPage);
        dest.writeString(this.cursor);
        dest.writeParcelable(this.footerBar, 0);
        dest.writeTypedList(this.recommendations);
        dest.writeString(this.id);
    }

    public enum TrendingArrow {
        up,
        down,
        none
    }

    public static class RecommendedApp implements Parcelable {
        public boolean read;
        public PromotionImage image;
        public String description;
        public Target target;
        public String productTitle;
        public TrendingArrow trendingArrow;
        private PromotionImage trendingIcon;
        public String trendingNumber;
        private String badgeText;
        public PromotionButton actionButton;

        public int describeContents() {
            return 0;
        }

        public RecommendedApp() {
        }

        /**
         * Reads in the order RecommendedApp.writeToParcel writes; read travels as one byte, 1 for
         * true.
         */
        private RecommendedApp(Parcel in) {
            this.productTitle = in.readString();
            this.read = in.readByte() != 0;
            this.description = in.readString();
            this.target = in.readParcelable(Target.class.getClassLoader());
            this.image = in.readParcelable(PromotionImage.class.getClassLoader());
            this.badgeText = in.readString();
            this.trendingNumber = in.readString();
            int trendingArrowOrdinal = in.readInt();
            // A value of -1 means no arrow; any other value indexes values(). Example: down is
            // written as 1 and read back as values()[1].
            this.trendingArrow = trendingArrowOrdinal == -1 ? null : TrendingArrow.values()[trendingArrowOrdinal];
            this.trendingIcon = in.readParcelable(PromotionImage.class.getClassLoader());
            this.actionButton = in.readParcelable(PromotionButton.class.getClassLoader());
        }

        // Entry point for the parcel creator.
        RecommendedApp(Parcel in, byte unused) {
            this(in);
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.productTitle);
            dest.writeByte((byte) (this.read ? 1 : 0));
            dest.writeString(this.description);
            dest.writeParcelable(this.target, 0);
            dest.writeParcelable(this.image, 0);
            dest.writeString(this.badgeText);
            dest.writeString(this.trendingNumber);
            // Because the reader maps the number back through values(), reordering the
            // TrendingArrow constants changes which arrow each number means.
            dest.writeInt(this.trendingArrow == null ? -1 : this.trendingArrow.ordinal());
            dest.writeParcelable(this.trendingIcon, 0);
            dest.writeParcelable(this.actionButton, 0);
        }

        public static final Creator CREATOR = new RecommendedAppCreator();
    }
}
