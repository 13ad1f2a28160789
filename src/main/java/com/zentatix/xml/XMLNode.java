/*
 * Mutable element tree with public fields, built by XMLParser and read by walking children in
 * document order or by path with queryNode.
 */
package com.zentatix.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * XML元素节点：名称、属性和按文档顺序排列的子节点（子元素为XMLNode，文本为XMLLeafNode）
 */
public class XMLNode {

    public String name;
    public Map<String, String> attributes = new HashMap<>();
    public List<XMLNode> children = new ArrayList<>();

    public XMLNode(String name) {
        this.name = name;
    }

    /**
     * 按 "A/B/C" 形式的路径逐级查找子元素，每级取第一个同名子元素；找不到返回null
     */
    public XMLNode queryNode(String path) {
        XMLNode node = this;
        for (String part : path.split("/")) {
            // Empty segments are skipped, so leading, trailing or doubled slashes are ignored,
            // "/A//B/" behaves as "A/B", and an empty path returns this node itself.
            if (part.length() == 0) {
                continue;
            }
            XMLNode found = null;
            for (XMLNode child : node.children) {
                // Text leaves are skipped even though their null name could never match.
                if (!(child instanceof XMLLeafNode) && part.equals(child.name)) {
                    found = child;
                    break;
                }
            }
            if (found == null) {
                return null;
            }
            node = found;
        }
        return node;
    }
}
