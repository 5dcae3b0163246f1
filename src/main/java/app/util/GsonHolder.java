/*
 * Holds a Gson instance whose Date fields are parsed by DateDeserializer; the setter can replace
 * it, which drops that registration.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonHolder {
    private Gson gson;

    public GsonHolder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        setGson(gsonBuilder.create());
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }
}
