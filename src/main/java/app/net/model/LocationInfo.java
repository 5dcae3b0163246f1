/*
 * A plain bean with no Gson annotations, so a Gson conversion uses the field names themselves
 * (latitude, subtitle, region) as JSON keys. Region has a setter but no getter, so it can be
 * written and serialised but not read through this class.
 */
package app.net.model;

/** A place picked on the map, handed between screens as JSON. */
public class LocationInfo {
    /**
     * Primitive doubles default to 0.0, so a place whose coordinates were never set reads as 0, 0
     * rather than null.
     */
    private double latitude;
    private double longitude;
    private String title;
    private String subtitle;
    private String address;
    private String city;
    private String region;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public void setRegion(String region) { this.region = region; }
}
