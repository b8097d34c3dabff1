// Stand-in for the rate dialog library: told of a rating at or below the upper bound.
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int rate);
}
