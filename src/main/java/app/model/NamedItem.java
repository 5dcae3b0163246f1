/*
 * A plain id and name pair, read from JSON or built in code through its setters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class NamedItem {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
