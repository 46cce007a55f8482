package com.tg.live.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * Reads the XML documents of the room socket (room info, chat logs, video settings). A document is
 * parsed, an XPath selects a list of nodes, and queryNode steps through them; getNodeValue2 reads
 * a child element of the current node. Socket payloads are C strings, so trailing NUL bytes are
 * dropped before parsing.
 *
 * <pre>
 * XmlParser xp = new XmlParser();
 * if (xp.parseXml(bytes)) {
 *     xp.findNodes("//CV/UI");
 *     while (xp.queryNode(false) != null) {
 *         String id = xp.getNodeValue2("ID");
 *     }
 * }
 * </pre>
 */
public class XmlParser {

    private Document document;
    private NodeList nodes;
    private int nextIndex;
    private Node current;

    /**
     * Parses the bytes, taking the encoding from the XML declaration (UTF-8 without one).
     */
    public boolean parseXml(byte[] data) {
        if (data == null) {
            return false;
        }
        // Trailing NUL bytes are cut off: ten bytes ending in two zeros parse as eight.
        return parse(new InputSource(new ByteArrayInputStream(data, 0, lengthWithoutNul(data))));
    }

    /**
     * Parses bytes in the given charset (e.g. "GB2312"), whatever the XML declaration says.
     */
    public boolean parseXmlWithCharset(byte[] data, String charset) {
        if (data == null) {
            return false;
        }
        try {
            // Decoding here means the reader hands over characters, so the declared encoding is
            // not used.
            String text = new String(data, 0, lengthWithoutNul(data), charset);
            return parse(new InputSource(new StringReader(text)));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    private boolean parse(InputSource source) {
        // Cleared first, so a failed parse leaves no document or selection from an earlier one.
        reset();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references stay as reference nodes instead of being replaced by their text.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(null);
            document = builder.parse(source);
            return true;
        } catch (Exception e) {
            document = null;
            return false;
        }
    }

    private void reset() {
        document = null;
        nodes = null;
        nextIndex = 0;
        current = null;
    }

    private static int lengthWithoutNul(byte[] data) {
        int length = data.length;
        // Only trailing zeros are removed. An all-zero array gives length 0, and that parse fails.
        while (length > 0 && data[length - 1] == 0) {
            length--;
        }
        return length;
    }

    /**
     * Selects the nodes matching the XPath expression; queryNode then steps through them from the
     * first. False when nothing is parsed, the expression is wrong or nothing matches.
     */
    public boolean findNodes(String xpath) {
        // The old selection is dropped even when this call fails, so queryNode then returns null.
        nodes = null;
        nextIndex = 0;
        current = null;
        if (document == null) {
            return false;
        }
        try {
            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate(xpath, document, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            return false;
        }
        // An expression whose result is not a node set throws, and that also gives false.
        return nodes.getLength() > 0;
    }

    /**
     * Makes the next selected node current and returns it, or null past the last one.
     *
     * @param fromStart start again from the first selected node
     */
    public Node queryNode(boolean fromStart) {
        if (fromStart) {
            nextIndex = 0;
        }
        // Past the end the current node is cleared, so getNodeValue2 returns null.
        if (nodes == null || nextIndex >= nodes.getLength()) {
            current = null;
            return null;
        }
        current = nodes.item(nextIndex++);
        return current;
    }

    /**
     * The text of the current node's first child element with this name, or of the current node
     * itself for "."; null when there is no current node or no such child.
     */
    public String getNodeValue2(String name) {
        if (current == null) {
            return null;
        }
        if (".".equals(name)) {
            return current.getTextContent();
        }
        // Only direct children are checked, and the first with that name wins. Its text includes
        // all of its descendants' text.
        for (Node child = current.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                return child.getTextContent();
            }
        }
        return null;
    }

    /**
     * A chat log document: a Log element with one child element per key, holding its value (a
     * null value gives an empty element). The first count keys are used.
     */
    public static String buildLogXml(String[] keys, String[] values, int count) {
        StringBuilder sb = new StringBuilder("<Log>");
        for (int i = 0; i < count; i++) {
            // Keys are written unescaped and must be valid element names; count must not exceed
            // either array's length.
            sb.append('<').append(keys[i]).append('>');
            escape(sb, values[i]);
            sb.append("</").append(keys[i]).append('>');
        }
        return sb.append("</Log>").toString();
    }

    /**
     * The five XML special characters become entities; a null value writes nothing.
     */
    private static void escape(StringBuilder sb, String value) {
        if (value == null) {
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
    }
}
