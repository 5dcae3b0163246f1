package app.net.model;

/** A request for a country's records: BaseRecord with its country_id set. */
public class CountryRequest extends BaseRecord {
}
