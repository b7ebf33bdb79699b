package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * One request to the server replacement: its path and its fields, taken alike from the query, a
 * form body, a JSON body or a sealed {encrypt_key, encrypt_data} body.
 */
public class Req {

    public final String path;
    public final JsonObject fields;
    /** True when the body came sealed. */
    public final boolean sealed;

    public Req(String path, JsonObject fields, boolean sealed) {
        this.path = path;
        this.fields = fields;
        this.sealed = sealed;
    }

    public boolean has(String name) {
        JsonElement e = fields.get(name);
        return e != null && !e.isJsonNull();
    }

    public String str(String name) {
        JsonElement e = fields.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int num(String name, int byDefault) {
        try {
            String s = str(name).trim();
            return s.isEmpty() ? byDefault : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return byDefault;
        }
    }

    /** A list field: a JSON array, a JSON-array string, or a comma-separated string. */
    public List<String> list(String name) {
        return list(fields.get(name));
    }

    private static List<String> list(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) {
                try {
                    e = JsonParser.parseString(s);
                } catch (RuntimeException notJson) {
                    e = new JsonPrimitive(s.substring(1, s.endsWith("]") ? s.length() - 1 : s.length()));
                    return list(e);
                }
            } else {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
                return out;
            }
        }
        if (e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return out;
    }

    static void putAll(JsonObject into, Map<String, String> form) {
        for (Map.Entry<String, String> entry : form.entrySet()) {
            into.addProperty(entry.getKey(), entry.getValue());
        }
    }
}
