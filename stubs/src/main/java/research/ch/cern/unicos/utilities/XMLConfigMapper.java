package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.parametershandling.TiaPLC;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelException;

/**
 * Stand-in for the framework's access to an application's UnicosApplication.xml. A parameter is an element
 * with a {@code name} child and a {@code value} child; the keys of the getters are their names, joined by ':'.
 * The PLC declarations are the children of /parameters/applicationData/PLCDeclarations, each named after its
 * declaration class with a lower-case first letter.
 */
public class XMLConfigMapper {

    private static final String PLC_DECLARATIONS = "/parameters/applicationData/PLCDeclarations";
    private static final String DECLARATION_PACKAGE = "research.ch.cern.unicos.parametershandling.";

    private final File file;
    private final Document document;

    public XMLConfigMapper(File file) throws IOException {
        this.file = file.getAbsoluteFile();
        this.document = parse(file);
    }

    private static Document parse(Object source) throws IOException {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return source instanceof File ? builder.parse((File) source) : builder.parse((InputStream) source);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Invalid XML: " + e.getMessage(), e);
        }
    }

    public File getFile() {
        return file;
    }

    public Document getDocument() {
        return document;
    }

    public String getNodeValue(String xpath) {
        Element element = element(xpath);
        return element == null ? null : value(element).getTextContent();
    }

    /**
     * Sets the value of the parameter at the path; a path that the file doesn't hold is left alone.
     */
    public void setNodeValue(String xpath, String value) {
        Element element = element(xpath);
        if (element != null) {
            value(element).setTextContent(value);
        }
    }

    public String getApplicationParameter(String key) {
        return getNodeValue("/parameters/applicationData" + toPath(key));
    }

    public String getTechnicalParameter(String key) {
        return getNodeValue("/parameters/*[name='TechnicalData']/*[name='PluginsList']" + toPath(key));
    }

    /**
     * The first segment of the key is looked up at any depth of the first PLC declaration.
     */
    public String getPLCParameter(String key) {
        return getNodeValue(PLC_DECLARATIONS + "/*[1]/" + toPath(key));
    }

    public List<Object> getPLCDeclarations() {
        List<Object> declarations = new ArrayList<>();
        Element parent = element(PLC_DECLARATIONS);
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                String name = node.getNodeName();
                try {
                    declarations.add(Class.forName(DECLARATION_PACKAGE + Character.toUpperCase(name.charAt(0))
                            + name.substring(1)).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    // Not a PLC declaration known to this program.
                }
            }
        }
        return declarations;
    }

    public List<Object> getTiaPLCDeclarations() {
        return getPLCDeclarations().stream().filter(TiaPLC.class::isInstance).collect(Collectors.toList());
    }

    /**
     * Adds the declaration read from the stream, renamed after the declaration class.
     */
    public void addPlcDeclaration(Class<?> declarationClass, InputStream is) throws UnicosApplicationModelException {
        Element declaration;
        try {
            declaration = (Element) document.importNode(parse(is).getDocumentElement(), true);
        } catch (IOException e) {
            throw new UnicosApplicationModelException("Invalid PLC parameters file: " + e.getMessage());
        }
        String name = declarationClass.getSimpleName();
        document.renameNode(declaration, null, Character.toLowerCase(name.charAt(0)) + name.substring(1));
        element(PLC_DECLARATIONS).appendChild(declaration);
    }

    public void saveXML() {
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
        } catch (TransformerException e) {
            throw new UncheckedIOException(new IOException("Could not save " + file + ": " + e.getMessage(), e));
        }
    }

    private static String toPath(String key) {
        return Arrays.stream(key.split(":")).map(name -> "/*[name='" + name + "']").collect(Collectors.joining());
    }

    private Element element(String xpath) {
        try {
            return (Element) XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException("Invalid path " + xpath, e);
        }
    }

    private Element value(Element parameter) {
        for (Node node = parameter.getFirstChild(); node != null; node = node.getNextSibling()) {
            if ("value".equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return (Element) parameter.appendChild(document.createElement("value"));
    }
}
