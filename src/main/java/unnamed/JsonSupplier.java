/*
 * Declares getJson, whose body throws a NullPointerException whenever it is called.
 */
package unnamed;

import org.json.JSONObject;

public class JsonSupplier {
    public JSONObject getJson() {
        throw null;
    }
}
