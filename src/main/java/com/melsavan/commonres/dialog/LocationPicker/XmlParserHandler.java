/*
 * SAX handler that turns a province, city and district XML into a tree of TreeNode objects the
 * picker can show. startElement creates a node for each province, city or district tag and names
 * it from the tag's first attribute. endElement attaches the finished node to its parent:
 * districts go to the current city, cities to the current province, and provinces to the top-level
 * list. The three current-node fields carry state between these callbacks. Because of that,
 * districts must be nested inside a city, and cities inside a province. Read the result with
 * getDataList after parse returns.
 */
package com.melsavan.commonres.dialog.LocationPicker;

import com.melsavan.commonres.view.pickerview.dataset.OptionDataSet;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

    public List<TreeNode> getDataList() {
        // Returns the list the handler fills, not a copy. Calling it while parsing is still
        // running gives a partial list.
        return provinceList;
    }

    private List<TreeNode> provinceList = new ArrayList<TreeNode>();

    /**
     * Implements OptionDataSet, so the picker takes each node's label from name and its next
     * column from subTreeNode. As an inner class, every node holds a reference to its handler.
     */
    public class TreeNode implements OptionDataSet{
        String id;
        String name;
        /**
         * The parser never sets this field.
         */
        String subName;
        /**
         * Stays null until the first child is added, so leaf nodes such as districts keep null
         * here.
         */
        List<TreeNode> subTreeNode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        /**
         * Creates the list lazily on the first add; later children are appended in call order.
         */
        public void addsubTreeNode(TreeNode subTreeNode){
            if(this.subTreeNode==null)
                this.subTreeNode=new ArrayList<TreeNode>();
            this.subTreeNode.add(subTreeNode);
        }
        /**
         * Returns false both for null and for an empty list.
         */
        public boolean hasSubtreeNode(){
            if(this.subTreeNode==null || this.subTreeNode.size()==0)
                return false;
            return true;
        }
        public List<TreeNode> getSubTreeNode() {
            return subTreeNode;
        }
        public void setSubTreeNode(List<TreeNode> subTreeNode) {
            this.subTreeNode = subTreeNode;
        }

        @Override
        public List<? extends OptionDataSet> getSubs() {
            return subTreeNode;
        }
        @Override
        public CharSequence getCharSequence() {
            return name;
        }

        @Override
        public String getValue() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }
    }

    /**
     * The node currently open at each level, replaced at each matching start tag.
     */
    TreeNode provinceModel;
    TreeNode cityModel;
    TreeNode districtModel;

    @Override
    public void startDocument() throws SAXException {
        // 文档开始时触发这个方法
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // 当读到字符数据的时候触发这个方法
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        // Takes the first attribute by position, whatever it is called. For example, in a tag
        // whose first attribute is the name followed by a code, the node gets the name.
        if (qName.equals("province")) {
            provinceModel = new TreeNode();
            provinceModel.setName(attributes.getValue(0));
        } else if (qName.equals("city")) {
            cityModel = new TreeNode();
            cityModel.setName(attributes.getValue(0));
        } else if (qName.equals("district")) {
            districtModel=new TreeNode();
            districtModel.setName(attributes.getValue(0));
        } // 当遇到开始标记的时候，调用这个方法
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // A district's end tag comes before its city's end tag. So cityModel still points at the
        // enclosing city when the district is attached.
        if (qName.equals("district")) {
            cityModel.addsubTreeNode(districtModel);
        } else if (qName.equals("city")) {
            provinceModel.addsubTreeNode(cityModel);
        } else if (qName.equals("province")) {
            // Provinces are added in document order.
            provinceList.add(provinceModel);
        } // 当遇到结束标记的时候，会经过这个方法
    }
}
