/*
 * Gson fills these fields from the JSON keys named in SerializedName, and only getters are
 * offered. Every count, co2 included, is kept as a String, so callers show it as it was sent. A
 * key missing from the reply leaves its field null.
 */
package com.garlara.app.model;

import com.google.gson.annotations.SerializedName;

/** The user's forest: the bio and its counts, as text. */
public class ForestDetail {
    @SerializedName("bio")
    private String bio;
    @SerializedName("trees_planted")
    private String treesPlanted;
    @SerializedName("garlara")
    private String garlara;
    @SerializedName("eco_warriors")
    private String ecoWarriors;
    @SerializedName("lifespan")
    private String lifespan;
    @SerializedName("co2")
    private String co2;
    @SerializedName("co2_unit")
    private String co2Unit;

    public String getBio() { return bio; }
    public String getTreesPlanted() { return treesPlanted; }
    public String getGarlara() { return garlara; }
    public String getEcoWarriors() { return ecoWarriors; }
    public String getLifespan() { return lifespan; }
    public String getCo2() { return co2; }
    public String getCo2Unit() { return co2Unit; }
}
