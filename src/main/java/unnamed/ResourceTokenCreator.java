/*
 * Builds a NamedSet on each call to create, chosen by the index fixed at construction. Each set
 * pairs a key of the form drawable:<name> with the resource items for the file of that same name
 * under the drawable resource directory. Every call constructs a new NamedSet rather than reusing
 * an earlier one.
 */
package unnamed;

public final class ResourceTokenCreator implements Callback0 {
    /**
     * Selects the resource: 0 to 28 each have their own case, and every other value, negative ones
     * included, falls to the default branch.
     */
    public final int index;

    public ResourceTokenCreator(int index) {
        this.index = index;
    }

    @Override // unnamed.Callback0
    public final Object create() {
        // Keys and paths are kept in step, with the text after drawable: equal to the file name
        // without its extension, so a change to one must be matched in the other.
        switch (this.index) {
            case 0:
                // Background images are .jpg files, while the icons and the header backdrop are
                // .xml drawables. The extension is part of the path passed to ResourceItems.of, so
                // it must match the file on disk.
                return new NamedSet("drawable:background_setting_detail", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_setting_detail.jpg"));
            case 1:
                return new NamedSet("drawable:background_shoulder_tap", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_shoulder_tap.jpg"));
            case 2:
                return new NamedSet("drawable:background_side_lunge", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_side_lunge.jpg"));
            case 3:
                return new NamedSet("drawable:background_single_leg_stretch", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_single_leg_stretch.jpg"));
            case 4:
                return new NamedSet("drawable:background_single_straight_leg_stretch", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_single_straight_leg_stretch.jpg"));
            case 5:
                return new NamedSet("drawable:background_table_top_leg_lift", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_table_top_leg_lift.jpg"));
            case 6:
                return new NamedSet("drawable:background_warrior_3", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_warrior_3.jpg"));
            case 7:
                return new NamedSet("drawable:backdrop_header_celebration", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/backdrop_header_celebration.xml"));
            case 8:
                return new NamedSet("drawable:icon_account", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_account.xml"));
            case 9:
                return new NamedSet("drawable:icon_active_challenge_target", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_active_challenge_target.xml"));
            case 10:
                return new NamedSet("drawable:icon_activity", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_activity.xml"));
            case 11:
                return new NamedSet("drawable:background_category_detail", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_category_detail.jpg"));
            case 12:
                return new NamedSet("drawable:icon_airplay", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_airplay.xml"));
            case 13:
                return new NamedSet("drawable:icon_alert", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_alert.xml"));
            case 14:
                return new NamedSet("drawable:icon_amazon", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_amazon.xml"));
            case 15:
                return new NamedSet("drawable:icon_amazon_music", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_amazon_music.xml"));
            case 16:
                return new NamedSet("drawable:icon_app", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_app.xml"));
            case 17:
                return new NamedSet("drawable:icon_apple", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_apple.xml"));
            case 18:
                return new NamedSet("drawable:background_prenatal_1", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_prenatal_1.jpg"));
            case 19:
                return new NamedSet("drawable:icon_apple_health", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_apple_health.xml"));
            case 20:
                return new NamedSet("drawable:icon_apple_music", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_apple_music.xml"));
            case 21:
                return new NamedSet("drawable:icon_back", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_back.xml"));
            case 22:
                return new NamedSet("drawable:icon_big_tortilla", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_big_tortilla.xml"));
            case 23:
                return new NamedSet("drawable:background_easy_seat", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_easy_seat.jpg"));
            case 24:
                return new NamedSet("drawable:icon_bolt", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_bolt.xml"));
            case 25:
                return new NamedSet("drawable:icon_breathing_exercise", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_breathing_exercise.xml"));
            case 26:
                return new NamedSet("drawable:icon_calendar", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_calendar.xml"));
            case 27:
                return new NamedSet("drawable:icon_cancelled_challenge", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_cancelled_challenge.xml"));
            case 28:
                return new NamedSet("drawable:icon_card", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/icon_card.xml"));
            // Index 29 and any value outside 0 to 28 return this background.
            default:
                return new NamedSet("drawable:background_prenatal_2", ResourceItems.of("composeResources/com.evradex.client.resources/drawable/background_prenatal_2.jpg"));
        }
    }
}
