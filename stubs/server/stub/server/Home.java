// Stand-in for the app's backend server: the /merchant/system/* calls of the main screen (the
// cities and each city's home page recommendations, with their pictures and pages) and the app's
// release (the update service's check, which the update SDK stand-in calls, and the APK). Not part
// of the app.
package stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seeded from the "home" section: cities, recommendations (each with its city, picture path,
 * colour and, for type 2, the path of its page) and the current release.
 */
final class Home {

	private final BackendServer server;
	private final JSONArray cities;
	private final JSONArray recommends;
	private final JSONObject release;

	Home(BackendServer server) throws JSONException {
		this.server = server;
		JSONObject seed = server.seed.getJSONObject("home");
		cities = seed.getJSONArray("cities");
		recommends = seed.getJSONArray("recommends");
		release = seed.getJSONObject("release");
		server.handle("/merchant/system/getcity", this::getCity);
		server.handle("/merchant/system/gethomeconfig", this::getHomeConfig);
		server.handle("/api/check_app_update", this::checkUpdate);
		server.handleFiles("/pictures/", this::picture);
		server.handleFiles("/pages/", this::page);
		server.handleFiles("/download/", this::apk);
	}

	/** {status}: the cities the service runs in. */
	private JSONObject getCity(JSONObject request) throws JSONException {
		return BackendServer.ok().put("list", cities);
	}

	/** {city}: the city's recommendations; a link is a page of this server. */
	private JSONObject getHomeConfig(JSONObject request) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = 0; i < recommends.length(); i++) {
			JSONObject recommend = recommends.getJSONObject(i);
			if (recommend.getInt("city") == request.optInt("city")) {
				String link = recommend.getString("link");
				list.put(new JSONObject().put("picture", recommend.getString("picture"))
						.put("keyword", recommend.getString("keyword")).put("messageId", recommend.getLong("messageId"))
						.put("shopId", recommend.getLong("shopId")).put("type", recommend.getInt("type"))
						.put("link", link.isEmpty() ? "" : server.getBaseUrl() + link)
						.put("linkTitle", recommend.getString("linkTitle")));
			}
		}
		return BackendServer.ok().put("list", list);
	}

	/** {package, version_code}: the release, when it is newer than the caller's version. */
	private JSONObject checkUpdate(JSONObject request) throws JSONException {
		if (release.getInt("versionCode") <= request.optInt("version_code")) {
			return new JSONObject().put("update", "No");
		}
		return new JSONObject().put("update", "Yes").put("version", release.getString("versionName"))
				.put("version_code", release.getInt("versionCode")).put("update_log", release.getString("updateLog"));
	}

	void publish(int versionCode, String versionName, String updateLog) throws JSONException {
		release.put("versionCode", versionCode).put("versionName", versionName).put("updateLog", updateLog);
	}

	private JSONObject recommendWith(String key, String path) throws JSONException {
		for (int i = 0; i < recommends.length(); i++) {
			if (recommends.getJSONObject(i).getString(key).equals(path)) {
				return recommends.getJSONObject(i);
			}
		}
		return null;
	}

	/** A recommendation's picture: a PNG filled with its colour. */
	private byte[] picture(String path) throws IOException, JSONException {
		JSONObject recommend = recommendWith("picture", path);
		if (recommend == null) {
			return null;
		}
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(Integer.parseInt(recommend.getString("color").substring(1), 16));
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A recommendation's page: its title and keyword. */
	private byte[] page(String path) throws JSONException {
		JSONObject recommend = recommendWith("link", path);
		if (recommend == null) {
			return null;
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + recommend.getString("linkTitle")
				+ "</title></head><body><h3>" + recommend.getString("linkTitle") + "</h3><p>"
				+ recommend.getString("keyword") + "</p></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}

	/** The release's APK: an archive that names its version. */
	private byte[] apk(String path) throws IOException, JSONException {
		if (!path.equals(release.getString("apk"))) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((release.getInt("versionCode") + " " + release.getString("versionName")).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
