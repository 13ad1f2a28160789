/*
 * Parses the whole stream with the platform DOM builder, then copies names, attributes and
 * non-blank text recursively from the root element into XMLNode objects; the DOM document is not
 * kept.
 */
package com.zentatix.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 把XML读成XMLNode树。返回的根节点代表整个文档（名称为null），文档根元素是它的子节点，
 * 因此路径从根元素名开始，如 parse(in).queryNode("CacheInfo/TileCacheInfo")。
 * 只含空白的文本和注释被忽略；读完后关闭输入流。
 */
public class XMLParser {

    public XMLNode parse(InputStream inputStream) throws Exception {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Coalescing joins CDATA with neighbouring text into one text node, so a value split
            // by a CDATA section arrives as a single leaf.
            factory.setCoalescing(true);
            factory.setIgnoringComments(true);
            Document doc = factory.newDocumentBuilder().parse(inputStream);
            XMLNode document = new XMLNode(null);
            document.children.add(toNode(doc.getDocumentElement()));
            return document;
        } finally {
            // The finally block closes the stream after success and after a parse error alike, so
            // callers must not read it again.
            inputStream.close();
        }
    }

    private XMLNode toNode(Element element) {
        XMLNode node = new XMLNode(element.getTagName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            // Attributes go into a HashMap, so their document order is not kept.
            node.attributes.put(attr.getNodeName(), attr.getNodeValue());
        }
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                node.children.add(toNode((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                String text = child.getNodeValue();
                // Text is kept untrimmed; only runs made entirely of whitespace, such as the
                // indentation between elements, are dropped.
                if (text != null && text.trim().length() > 0) {
                    node.children.add(new XMLLeafNode(text));
                }
            }
        }
        return node;
    }
}
