/*
 * Models a traffic rule as a mode string plus an options map, with subclasses that supply the
 * rule's entries from different sources. Gson picks the subclass from the JSON "type" field
 * through RULE_TYPES and fills its annotated fields by name. Callers read entries with
 * loadEntries, get a file of entries with writeToFile, or read getOptions, where the IP,
 * port-range and protocol rules merge their own keys over the base map. Parcel writing always puts
 * mode and options first, and each subclass appends its own fields after calling super.
 * RuleFactory builds file rules for the "bypass" mode.
 */
package com.anchorfree.sdk.rules;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.io.ByteStreams;

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Rule implements Parcelable {
	// Maps the JSON "type" field to the concrete rule subclass
	public static final RuntimeTypeAdapterFactory<Rule> RULE_TYPES = RuntimeTypeAdapterFactory.of(Rule.class, "type")
			.registerSubtype(AssetRule.class, "assets")
			.registerSubtype(FileRule.class, "file")
			.registerSubtype(ResourceRule.class, "resource")
			.registerSubtype(IpRule.class, "ip")
			.registerSubtype(PortRangeRule.class, "port-range")
			.registerSubtype(ProtoRule.class, "proto")
			.registerSubtype(DomainsRule.class, "domains");

	@SerializedName("mode") private final String mode;
	/**
	 * Not final, so Gson can fill it from "opts" in subclasses whose constructors pass null.
	 */
	@SerializedName("opts") private Map<String, Object> options;

	public Rule(String mode, Map<String, Object> opts) {
		this.mode = mode;
		this.options = opts;
	}

	/**
	 * Returns a read-only view of the stored map, and Collections.unmodifiableMap throws
	 * NullPointerException when options is null; subclasses copy this view into a new HashMap
	 * before adding keys.
	 */
	public Map<String, Object> getOptions() throws JSONException {
		return Collections.unmodifiableMap(options);
	}

	public String getMode() {
		return mode;
	}

	/**
	 * The base rule has no entry source and returns null; domain, asset and file rules override
	 * this.
	 */
	public List<String> loadEntries(Context context) {
		return null;
	}

	/**
	 * Returns null here; subclasses return either a temp file created in cacheDir or an existing
	 * file.
	 */
	public File writeToFile(Context context, File cacheDir) {
		return null;
	}

	/**
	 * True by default; the IP, port-range and protocol rules return false.
	 */
	public boolean isResolvable() {
		return true;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Subclasses append their fields after this call, so a reader must take mode and options first
	 * in this order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mode);
		dest.writeMap(this.options);
	}

	/**
	 * Reads back in the order writeToParcel wrote, filling a new HashMap with the parceled
	 * options.
	 */
	protected Rule(Parcel in) {
		this.mode = in.readString();
		this.options = new HashMap<>();
		in.readMap(this.options, HashMap.class.getClassLoader());
	}

	public static final Creator<Rule> CREATOR = new Creator<Rule>() {
		@Override public Rule createFromParcel(Parcel source) {
			// Builds a base Rule from the parceled mode and options.
			return new Rule(source);
		}

		@Override public Rule[] newArray(int size) {
			return new Rule[size];
		}
	};


	/**
	 * Holds a mode name and options shared by every rule it creates.
	 */
	public static class RuleFactory {

		Map<String, Object> options;

		public String name;

		RuleFactory(String name, Map<String, Object> opts) {
			this.name = name;
			this.options = opts;
		}

		public static RuleFactory bypass() {
			// The empty map is immutable, so rules built from this factory carry no options that
			// can be changed.
			return new RuleFactory("bypass", Collections.<String, Object>emptyMap());
		}

		public Rule file(String file) {
			return new FileRule(name, options, file);
		}
	}

	/**
	 * Entries come from the JSON "domains" array.
	 */
	private static class DomainsRule extends Rule {
		@SerializedName("domains") private List<String> domains;

		protected DomainsRule() {
			super(null, null);
		}

		@Override public List<String> loadEntries(Context context) {
			return domains;
		}

		@Override public File writeToFile(Context context, File cacheDir) {
			try {
				// The suffix has no dot, so the name is "domains", a generated part, then "dns".
				File file = File.createTempFile("domains", "dns", cacheDir);
				try (FileOutputStream outputStream = new FileOutputStream(file)) {
					// Writes each domain as a UTF-8 line ending in "\n", so an empty list gives an
					// empty file.
					for (String domain : domains) {
						outputStream.write(domain.getBytes(Charset.forName("UTF-8")));
						outputStream.write("\n".getBytes(Charset.forName("UTF-8")));
					}
				}
				return file;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}


		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeStringList(this.domains);
		}
	}

	private static class PortRangeRule extends IpRule {
		@SerializedName("portLow") int portLow;
		@SerializedName("portHigh") int portHigh;

		@Override public Map<String, Object> getOptions() throws JSONException {
			Map<String, Object> options = new HashMap<>(super.getOptions());
			options.put("port-range", toJSON());
			return Collections.unmodifiableMap(options);
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			// Parcel order is mode, options, ip, mask, port, then portLow and portHigh.
			super.writeToParcel(dest, flags);
			dest.writeInt(this.portLow);
			dest.writeInt(this.portHigh);
		}

		private JSONObject toJSON() throws JSONException {
			JSONObject object = new JSONObject();
			object.put("low", portLow);
			object.put("high", portHigh);
			return object;
		}

		@Override public boolean isResolvable() {
			return false;
		}
	}

	private static class IpRule extends Rule {
		@SerializedName("ip") String ip;
		@SerializedName("mask") int mask;
		@SerializedName("port") int port;


		protected IpRule() {
			super(null, null);
		}

		@Override public Map<String, Object> getOptions() throws JSONException {
			Map<String, Object> options = new HashMap<>(super.getOptions());
			options.put("ip", String.format(Locale.ENGLISH, "%s/%d", ip, mask));
			// A port of 0, the int default when JSON omits it, leaves "port" out.
			if (port != 0) {
				options.put("port", port);
			}
			return options;
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.ip);
			dest.writeInt(this.mask);
			dest.writeInt(this.port);
		}

		@Override public boolean isResolvable() {
			return false;
		}
	}

	private static class ProtoRule extends Rule {
		@SerializedName("proto") String proto;
		@SerializedName("port") int port;
		@SerializedName("portLow") int portLow;
		@SerializedName("portHigh") int portHigh;


		@Override public Map<String, Object> getOptions() throws JSONException {
			Map<String, Object> options = new HashMap<>(super.getOptions());
			options.put("proto", proto);
			// A single port takes precedence over a range; e.g. port 53 with low 1000 and high
			// 2000 gives only "port":53.
			if (port != 0) {
				options.put("port", port);
			} else if (portHigh != 0 && portLow != 0) {
				options.put("port-range", getPortRange());
			}
			return Collections.unmodifiableMap(options);
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.proto);
			dest.writeInt(this.port);
			dest.writeInt(this.portLow);
			dest.writeInt(this.portHigh);
		}

		@Override public boolean isResolvable() {
			return false;
		}

		private JSONObject getPortRange() throws JSONException {
			JSONObject object = new JSONObject();
			object.put("low", portLow);
			object.put("high", portHigh);
			return object;
		}

		protected ProtoRule() {
			super(null, null);
		}
	}

	private static class AssetRule extends Rule {
		@SerializedName("name") private String assetName;

		/**
		 * Entries are the asset's lines named by the JSON "name" field.
		 */
		@Override public List<String> loadEntries(Context context) {
			try (InputStream inputStream = context.getAssets().open(assetName)) {
				// Decodes with the platform default charset and splits on "\n" only, so "\r" stays
				// on lines and trailing empty strings are dropped.
				String[] entries = new String(ByteStreams.readBytes(inputStream)).split("\n");
				return Arrays.asList(entries);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override public File writeToFile(Context context, File cacheDir) {
			try (InputStream inputStream = context.getAssets().open(assetName)) {
				File file = File.createTempFile("assets", "dns", cacheDir);
				try (FileOutputStream outputStream = new FileOutputStream(file)) {
					// Copies the asset into the temp file in 10 KiB chunks until read returns -1.
					byte[] buf = new byte[10 * 1024];
					int len;
					while ((len = inputStream.read(buf)) > 0) {
						outputStream.write(buf, 0, len);
					}
				}
				return file;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected AssetRule() {
			super(null, null);
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.assetName);
		}
	}

	private static class FileRule extends Rule {
		@SerializedName("path") private final String path;

		protected FileRule(String mode, Map<String, Object> opts, String path) {
			super(mode, opts);
			this.path = path;
		}

		/**
		 * Same line splitting as AssetRule, but reads from the filesystem path.
		 */
		@Override public List<String> loadEntries(Context context) {
			try (FileInputStream inputStream = new FileInputStream(path)) {
				String[] entries = new String(ByteStreams.readBytes(inputStream)).split("\n");
				return Arrays.asList(entries);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override public File writeToFile(Context context, File cacheDir) {
			// Returns the existing path without copying; cacheDir and context are not used.
			return new File(path);
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.path);
		}
	}

	/**
	 * Has no loadEntries override, so entries come only through writeToFile.
	 */
	private static class ResourceRule extends Rule {
		@SerializedName("resource") private int resourceId;

		@Override public File writeToFile(Context context, File cacheDir) {
			// Opens the raw resource whose id came from the JSON "resource" field and copies it
			// into a temp file named with the "assets" prefix.
			try (InputStream inputStream = context.getResources().openRawResource(resourceId)) {
				File file = File.createTempFile("assets", "dns", cacheDir);
				try (FileOutputStream outputStream = new FileOutputStream(file)) {
					byte[] buf = new byte[10 * 1024];
					int len;
					while ((len = inputStream.read(buf)) > 0) {
						outputStream.write(buf, 0, len);
					}
				}
				return file;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected ResourceRule() {
			super(null, null);
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(this.resourceId);
		}
	}
}
