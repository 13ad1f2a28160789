/*
 * One text or CDATA run held as a child with a null name, which queryNode skips.
 */
package com.zentatix.xml;

/**
 * XML文本节点，value为元素内的文本（未去空白）
 */
public class XMLLeafNode extends XMLNode {

    public String value;

    public XMLLeafNode(String value) {
        super(null);
        this.value = value;
    }
}
