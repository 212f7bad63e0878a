/* Stand-in for the VAST ad system info: the serving system's name and version. */
package ads.vast.model;

import java.util.Objects;

public class SystemInfo {

    private final String name;
    private final String version;

    public SystemInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SystemInfo)) return false;
        SystemInfo other = (SystemInfo) o;
        return Objects.equals(name, other.name) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    @Override
    public String toString() {
        return "SystemInfo{name='" + name + "', version='" + version + "'}";
    }
}
