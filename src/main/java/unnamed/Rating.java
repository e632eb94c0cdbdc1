/*
 * Rebuilds a Rating from a Bundle by reading the type under FIELD_TYPE and dispatching to the
 * heart, percentage, star or thumb subtype. Each subtype is returned either as unrated or with the
 * value read from its own keys, and subclasses implement isRated and toBundle for the reverse
 * direction.
 */
package unnamed;

import android.os.Bundle;

public abstract class Rating {
	 /** Return a Rating instance from a bundle representation. */
	  public static Rating fromBundle(Bundle bundle) {
	    // -1 is returned when the key is missing, so a bundle without a type falls through to the
	    // failure branch.
	    int type = bundle.getInt(FIELD_TYPE, -1);
	    switch (type) {
	      case 0:
	        Assertions.checkArgument(bundle.getInt(FIELD_TYPE, -1) == 0);
	        if (bundle.getBoolean(HeartRating.FIELD_RATED, false)) {
	          return new HeartRating(bundle.getBoolean(HeartRating.FIELD_IS_HEART, false));
	        }
	        return new HeartRating();
	      case 1:
	        Assertions.checkArgument(bundle.getInt(FIELD_TYPE, -1) == 1);
	        // -1.0 marks a missing percentage and produces an unrated instance.
	        float percent = bundle.getFloat(PercentageRating.FIELD_PERCENT, -1.0F);
	        if (percent == -1.0F) {
	          return new PercentageRating();
	        }
	        return new PercentageRating(percent);
	      case 2:
	        Assertions.checkArgument(bundle.getInt(FIELD_TYPE, -1) == 2);
	        // maxStars defaults to 5 when absent, and a missing rating of -1.0 gives an unrated
	        // StarRating with that maximum.
	        int maxStars = bundle.getInt(StarRating.FIELD_MAX_STARS, 5);
	        float starRating = bundle.getFloat(StarRating.FIELD_STAR_RATING, -1.0F);
	        if (starRating == -1.0F) {
	          return new StarRating(maxStars);
	        }
	        return new StarRating(maxStars, starRating);
	      case 3:
	        Assertions.checkArgument(bundle.getInt(FIELD_TYPE, -1) == 3);
	        if (bundle.getBoolean(ThumbRating.FIELD_RATED, false)) {
	          return new ThumbRating(bundle.getBoolean(ThumbRating.FIELD_IS_THUMBS_UP, false));
	        }
	        return new ThumbRating();
	      default:
	        Errors.fail(Strings.concat(type, "Unknown RatingType: "));
	        return null;
	    }
	  }
	  public abstract boolean isRated();
	  public static final String FIELD_TYPE;

	  static {
	    // Reads Util first so that it is initialized.
	    String shared = Util.VALUE;
	    // Integer.toString(0, 36) yields "0", and this is the bundle key under which the rating
	    // type is stored.
	    FIELD_TYPE = Integer.toString(0, 36);
	  }
	  /** Return a bundle representation of this rating. */
	  public abstract Bundle toBundle();
}
