/*
 * Parses an input stream into an SVG document for Glide and ignores the requested width and
 * height. A parse failure is thrown again as an IOException with the parse error as its cause, so
 * Glide treats it as an ordinary load failure.
 */
package image.svg.loader;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Load SVG Image from stream
 */
public class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override public Resource<SVG> decode(InputStream source, int width, int height)
            throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override public String getId() {
        return "SvgDecoder.com.ahmadrosid.svgloader";
    }
}
