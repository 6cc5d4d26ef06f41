package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import static backend.HomeEndpoints.array;
import static backend.LoginEndpoints.fail;
import static backend.LoginEndpoints.str;

/**
 * Backend stand-in: malls and mall services (the malls of a country with their address, hours and
 * website; the cinemas' movies and showtimes of a day). The malls are the state's "malls", each
 * joined with its entry of "mallDetails"; the cinemas are "cinemas", each movie (its "type" the
 * film's format: 2D, 3D ...) shown on its "weekdays" (1 Monday .. 7 Sunday) at its "times". mall.json seeds both, and adds to the app
 * configs the mall services' switches and links (keywordConfiguration) and the number of days
 * the showtimes cover (appSettings.mallServicesConfiguration) where seed.json sets none.
 */
public final class MallEndpoints {

    private MallEndpoints() {
    }

    public static void register(BackendServer server) {
        JsonObject state = server.state();
        DealEndpoints.seed(state, "mall.json");
        JsonObject configs = state.getAsJsonObject("appConfigs");
        if (!configs.has("keywordConfiguration")) configs.add("keywordConfiguration", new JsonObject());
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("mallServicesLabels").entrySet()) {
            if (!configs.getAsJsonObject("keywordConfiguration").has(e.getKey())) configs.getAsJsonObject("keywordConfiguration").add(e.getKey(), e.getValue());
        }
        if (!configs.getAsJsonObject("appSettings").has("mallServicesConfiguration")) {
            configs.getAsJsonObject("appSettings").add("mallServicesConfiguration", state.get("mallServicesConfiguration"));
        }
        server.register("v2/get-all-mall", MallEndpoints::allMalls);
        server.register("getMovies", MallEndpoints::movies);
    }

    /** The malls of the asked country, each with its details. */
    static JsonElement allMalls(BackendServer.Request r) throws BackendServer.Failure {
        String country = str(r.body, "countryCode");
        if (country == null) throw fail(400, 0, "Country missing");
        JsonArray malls = new JsonArray();
        for (JsonElement e : array(r.state, "malls")) {
            JsonObject mall = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(mall, "country"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("mallName", str(mall, "mallName"));
            JsonObject details = r.state.getAsJsonObject("mallDetails").getAsJsonObject(str(mall, "mallId"));
            if (details != null) details.entrySet().forEach(d -> item.add(d.getKey(), d.getValue()));
            malls.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("Malls", malls);
        return answer;
    }

    /** Each cinema with the movies it shows on the asked day (yyyy-MM-dd) and their times that day. */
    static JsonElement movies(BackendServer.Request r) throws BackendServer.Failure {
        LocalDate day;
        try {
            day = LocalDate.parse(str(r.body, "date"));
        } catch (RuntimeException e) {
            throw fail(400, 0, "Date missing or unreadable");
        }
        if (day.isBefore(LocalDate.now())) throw fail(400, 0, "Day past");
        JsonArray locations = new JsonArray();
        for (JsonElement c : array(r.state, "cinemas")) {
            JsonObject cinema = c.getAsJsonObject();
            JsonArray movies = new JsonArray();
            for (JsonElement m : array(cinema, "movies")) {
                JsonObject movie = m.getAsJsonObject();
                boolean shown = false;
                for (JsonElement w : array(movie, "weekdays")) shown |= w.getAsInt() == day.getDayOfWeek().getValue();
                if (!shown) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"movieCode", "title", "subtitle", "type", "rate", "duration", "thumbnailImageUrl"}) item.add(key, movie.get(key));
                item.addProperty("showDate", String.format("%02d-%02d-%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()));
                JsonArray showtimes = new JsonArray();
                for (JsonElement t : array(movie, "times")) {
                    JsonObject showtime = new JsonObject();
                    showtime.addProperty("showTimeDisplay", t.getAsString());
                    showtime.addProperty("showTimeValue", t.getAsString().replace(":", ""));
                    showtimes.add(showtime);
                }
                item.add("showtimes", showtimes);
                movies.add(item);
            }
            if (movies.size() == 0) continue;
            JsonObject location = new JsonObject();
            location.addProperty("locationCode", str(cinema, "locationCode"));
            location.addProperty("locationName", str(cinema, "locationName"));
            location.add("movies", movies);
            locations.add(location);
        }
        JsonObject answer = new JsonObject();
        answer.add("locations", locations);
        return answer;
    }
}
