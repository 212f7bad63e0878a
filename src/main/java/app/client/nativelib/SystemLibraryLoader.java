/*
 * Loader that uses the platform's System library calls and Build's ABI fields. It turns plain
 * names into platform library file names and back, and loads libraries by short name or by
 * absolute path.
 */
package app.client.nativelib;

import android.os.Build;

final class SystemLibraryLoader implements NativeLibLoader.LibraryLoader {

    @Override
    public String mapLibraryName(String libName) {
        // A name already shaped like "libfoo.so" is returned as is. A plain "foo" goes through
        // System.mapLibraryName, which gives "libfoo.so" on Android.
        if(libName.startsWith("lib") && libName.endsWith(".so")){
            return libName;
        }
        return System.mapLibraryName(libName);
    }

    @Override
    public void loadLibrary(String realName) {
        System.loadLibrary(realName);
    }

    @Override
    public String extractLibraryName(String realName) {
        // Strips the first three and last three characters, so "libfoo.so" becomes "foo". Input
        // shorter than six characters throws.
        return realName.substring(3, realName.length() - 3);
    }

    @Override
    public String[] getSupportedAbis() {
        // On API 21 and later, SUPPORTED_ABIS is used when it is non-empty. Otherwise the code
        // falls back to CPU_ABI, followed by CPU_ABI2 when that is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] supportedAbis = Build.SUPPORTED_ABIS;
            if (supportedAbis.length > 0) {
                return supportedAbis;
            }
        }
        //noinspection deprecation
        final String secondAbi = Build.CPU_ABI2;
        if (StringUtils2.isNullOrEmpty(secondAbi)) {
            //noinspection deprecation
            return new String[]{ Build.CPU_ABI };
        } else {
            //noinspection deprecation
            return new String[]{ Build.CPU_ABI, secondAbi };
        }
    }

    @Override
    public void loadAbsolute(String absolutePath) {
        // System.load needs a full file path, unlike loadLibrary, which takes the short name.
        System.load(absolutePath);
    }

}
