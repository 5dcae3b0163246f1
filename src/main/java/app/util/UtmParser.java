/*
 * Reads UTM query values from one URL string given at construction and can bundle all five of them
 * into a UtmParams object.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.garlara.app.logging.ErrorLogger;
import app.net.model.UtmParams;

public class UtmParser {
    String url;

    public UtmParser(String url) {
        this.url = url;
    }

    /**
     * Finds the first name= in the URL and takes everything up to the next & or the end, without
     * URL decoding, e.g. ?utm_source=mail&utm_medium=cpc gives mail for utm_source. A missing or
     * empty value returns null, and a null url throws inside the try, is logged, and returns null.
     */
    private String extractParam(String name) {
        try {
            Pattern pattern = Pattern.compile(name + "=([^&]+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public String getCampaign() {
        return extractParam("utm_campaign");
    }

    public String getContent() {
        return extractParam("utm_content");
    }

    public String getMedium() {
        return extractParam("utm_medium");
    }

    /**
     * Each getter compiles its own pattern and rescans the URL, and any absent parameter is stored
     * as null.
     */
    public UtmParams toUtmData() {
        UtmParams data = new UtmParams();
        data.setUtmSource(getSource());
        data.setUtmMedium(getMedium());
        data.setUtmTerm(getTerm());
        data.setUtmContent(getContent());
        data.setUtmCampaign(getCampaign());
        return data;
    }

    public String getSource() {
        return extractParam("utm_source");
    }

    public String getTerm() {
        return extractParam("utm_term");
    }
}
