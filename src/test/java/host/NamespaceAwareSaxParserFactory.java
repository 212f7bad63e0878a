/*
 * Wraps the JDK's default SAX parser factory, made namespace-aware once in the constructor. Parser
 * creation and feature get/set are forwarded to that inner factory, so parsers come from it with
 * its settings.
 */
package host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/** The JDK's SAX parser with namespaces on, as Android's is; the SVG library relies on them. */
public class NamespaceAwareSaxParserFactory extends SAXParserFactory {
    /**
     * This inner factory builds the parsers. Setters this class does not override, such as
     * setNamespaceAware or setValidating, change only this wrapper's inherited fields and never
     * reach it.
     */
    private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSaxParserFactory() {
        factory.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return factory.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        factory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return factory.getFeature(name);
    }
}
