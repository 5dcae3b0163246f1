package app.net.model;

/** A request for one country's content: the BaseRecord fields with country_id set. */
public class CountryRequest extends BaseRecord {
}
