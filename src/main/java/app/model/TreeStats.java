/*
 * Carries the tree and garlara totals of a summary reply: trees planted overall and in my forest,
 * garlara earned directly and via gifting, and the garlara needed for the next tree.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TreeStats {
    /**
     * All five counts are ints, so any missing key reads as 0 instead of null, and the getters
     * return the values unchanged.
     */
    @SerializedName("total_tree_planted")
    @Expose
    private int totalTreePlanted;
    @SerializedName("total_garlara_earned_by_me")
    @Expose
    private int totalGarlaraEarnedByMe;
    @SerializedName("total_tree_planted_in_my_forest")
    @Expose
    private int totalTreePlantedInMyForest;
    @SerializedName("total_garlara_earned_via_gifting")
    @Expose
    private int totalGarlaraEarnedViaGifting;
    @SerializedName("garlara_for_next_tree")
    @Expose
    private int garlaraForNextTree;

    public int getTotalTreePlanted() {
        return totalTreePlanted;
    }

    public int getTotalTreePlantedInMyForest() {
        return totalTreePlantedInMyForest;
    }

    public int getTotalGarlaraEarnedByMe() {
        return totalGarlaraEarnedByMe;
    }

    public int getTotalGarlaraEarnedViaGifting() {
        return totalGarlaraEarnedViaGifting;
    }

    public int getGarlaraForNextTree() {
        return garlaraForNextTree;
    }
}
