/*
 * Builds the fixed rows of the settings screen from string resources, in display order: legal
 * header, privacy policy, terms, advanced header, clear cache. Each row goes into an ordered list
 * used for display and into a map keyed by SettingId used for lookup. Headers are created inline
 * with no icon. Actions go through addItem, which always supplies an icon and the Action type.
 */
package app.settings;

import android.content.Context;

import com.oe.cx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AppValues;

public final class SettingsItems {

    /**
     * Display order is the insertion order used in the constructor.
     */
    public final List<SettingItem> items;

    /**
     * A second put with the same id would replace the map entry while the list kept both rows. The
     * constructor uses each id only once.
     */
    public final Map<SettingId, SettingItem> itemsById;

    public SettingsItems(Context context) {
        e.j.b.e_2.e(context, "context");
        items = new ArrayList<>();
        itemsById = new HashMap<>();
        int defaultValue = AppValues.DEFAULT_VALUE;
        String legalHeader = context.getString(R.string.settings_header_legal);
        e.j.b.e_2.d(legalHeader, "context.getString(R.string.settings_header_legal)");
        // Header rows have a null iconRes, which SettingsAdapter does not read for headers.
        SettingItem legalItem = new SettingItem(SettingId.HeaderLegal, null, legalHeader, ItemType.Header);
        items.add(legalItem);
        itemsById.put(legalItem.id, legalItem);
        String privacyPolicy = context.getString(R.string.settings_privacy_policy);
        e.j.b.e_2.d(privacyPolicy, "context.getString(R.string.settings_privacy_policy)");
        addItem(SettingId.PrivacyPolicy, R.drawable.ic_settings_privacy, privacyPolicy);
        String terms = context.getString(R.string.settings_terms);
        e.j.b.e_2.d(terms, "context.getString(R.string.settings_terms)");
        addItem(SettingId.TermsAndConditions, R.drawable.ic_settings_terms, terms);
        String advancedHeader = context.getString(R.string.settings_header_advanced);
        e.j.b.e_2.d(advancedHeader, "context.getString(R.string.settings_header_advanced)");
        SettingItem advancedItem = new SettingItem(SettingId.HeaderAdvanced, null, advancedHeader, ItemType.Header);
        items.add(advancedItem);
        itemsById.put(advancedItem.id, advancedItem);
        String clearCache = context.getString(R.string.settings_clear_cache);
        e.j.b.e_2.d(clearCache, "context.getString(R.string.settings_clear_cache)");
        addItem(SettingId.ClearCache, R.drawable.ic_settings_clearcache, clearCache);
    }

    /**
     * Appends an Action row to both collections and returns it. The int icon is boxed into the
     * nullable iconRes field.
     */
    public final SettingItem addItem(SettingId id, int iconRes, String content) {
        SettingItem item = new SettingItem(id, iconRes, content, ItemType.Action);
        items.add(item);
        itemsById.put(item.id, item);
        return item;
    }

    public enum ItemType {
        Header,
        Action;
    }

    /**
     * Identifies a row independently of its label, so lookups in itemsById do not depend on
     * translated strings.
     */
    public enum SettingId {
        HeaderGeneral,
        About,
        Server,
        HeaderLegal,
        PrivacyPolicy,
        TermsAndConditions,
        HeaderAdvanced,
        ClearCache,
        SignOut;
    }

    /**
     * Value type for one row. Equality and hashing cover all four fields, so two rows with the
     * same id but different labels are not equal.
     */
    public static final class SettingItem {

        public final SettingsItems.SettingId id;
        public final Integer iconRes;

        public final String content;

        public final SettingsItems.ItemType type;

        public SettingItem(SettingsItems.SettingId id, Integer iconRes, String content, SettingsItems.ItemType type) {
            e.j.b.e_2.e(id, "id");
            e.j.b.e_2.e(content, "content");
            e.j.b.e_2.e(type, "type");
            this.id = id;
            this.iconRes = iconRes;
            this.content = content;
            this.type = type;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                if (other instanceof SettingsItems.SettingItem) {
                    SettingsItems.SettingItem item = (SettingsItems.SettingItem) other;
                    if (this.id != item.id) {
                        return false;
                    }

                    if (!e.j.b.e_2.a(this.iconRes, item.iconRes)) {
                        return false;
                    }

                    if (!e.j.b.e_2.a(this.content, item.content)) {
                        return false;
                    }

                    return this.type == item.type;
                }

                return false;
            }
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 scheme over id, iconRes, content and type, in that
            // order. A null iconRes counts as 0, which keeps the hash consistent with equals.
            int result = this.id.hashCode() * 31;
            Integer iconRes = this.iconRes;
            result = (result + (iconRes == null ? 0 : iconRes.hashCode())) * 31;
            result = (this.content.hashCode() + result) * 31;
            return this.type.hashCode() + result;
        }

        @Override
        public String toString() {
            // Returns only the label, so anything that renders the item as a string shows just its
            // title.
            return this.content;
        }
    }
}
