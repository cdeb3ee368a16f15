/*
 * Acts as a SAX handler that turns plist XML into nested HashMap and ArrayList objects.
 * startElement pushes a new container for each array or dict and links it into the container
 * beneath it. It also marks when a key, string or integer element is open. characters collects the
 * element text, and endElement stores that text either as the current key or as a value in the
 * container on top, then pops finished containers. After parsing, getDict or getArray returns the
 * container popped last.
 */
package com.customer.enjoybeauty.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PlistParser extends DefaultHandler {

    /**
     * Set by the plist tag and cleared by the first array or dict, which becomes the bottom of the
     * stack instead of joining a parent. Without a plist tag, that first container finds the stack
     * empty and peek throws EmptyStackException.
     */
    private boolean inPlist = false;
    private boolean expectKey = false; // 后面的将要是key
    private boolean inValue = false; // 后面是数据
    private boolean isInteger = false;
    /**
     * Text of the last key seen. The next value or nested container placed into a dict is stored
     * under it.
     */
    private String currentKey; // 要使用的key

    /**
     * Recreated at every start tag, so it holds only the text read since the most recent opening
     * tag.
     */
    private StringBuilder textBuffer;

    // 最后一次出栈的dict或array
    private Object root;

    /**
     * Casts the container popped last, which after a full parse is the outermost one. When that
     * root is an array, the cast throws ClassCastException.
     */
    public HashMap<String, Object> getDict() {
        return (HashMap<String, Object>) root;
    }

    public List<Object> getArray() {
        return (List<Object>) root;
    }

    /**
     * Containers still open, with the innermost on top.
     */
    Stack<Object> stack = new Stack<Object>();

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        // 初始化textBuffer，endElement时候判断值是string或integer，然后取出对应值
        textBuffer = new StringBuilder();
        
        if ("plist".equals(qName)) {
            inPlist = true;
        }

        if ("array".equals(qName)) {
            if (inPlist) {
                stack.push(new ArrayList<Object>());
                inPlist = !inPlist;
            } else {

                // A nested array is added to the array on top, or stored in the dict on top under
                // currentKey.
                Object current = stack.peek();
                List<Object> newList = new ArrayList<Object>();
                stack.push(newList);
                if (current instanceof ArrayList) {
                    ((ArrayList<Object>) current).add(newList);
                } else {
                    ((HashMap<String, Object>) current).put(currentKey, newList);
                }
            }
        }

        if ("dict".equals(qName)) {
            if (inPlist) {
                stack.push(new HashMap<String, Object>());
                inPlist = !inPlist;
            } else {

                Object current = stack.peek();
                HashMap<String, Object> newHash = new HashMap<String, Object>();
                if (current instanceof ArrayList) {
                    ((ArrayList<Object>) current).add(newHash);
                } else if (current instanceof HashMap<?, ?>) {
                    ((HashMap<String, Object>) current).put(currentKey, newHash);//是hash就加入啊
                }
                stack.push(newHash);
            }
        }

        if ("key".equals(qName)) {
            expectKey = true;
        }

        // 判断是字符串还是int值
        if ("integer".equals(qName)) {
            inValue = true;
            isInteger = true;
        }

        if ("string".equals(qName)) {
            inValue = true;
            isInteger = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // 放到buffer中
        if (length > 0) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        
        // 如果是key就把buffer里面的赋值给 了currentkey
        if (expectKey) {
            // expectKey is true only inside a key element, so this captures the key's text at its
            // closing tag.
            currentKey = textBuffer.toString();
        }

        if (inValue) {
            // 取出当前最顶层的dict或array
            if (HashMap.class.equals(stack.peek().getClass())) {
                HashMap<String, Object> current = (HashMap<String, Object>) stack
                        .peek();
                final String textValue = textBuffer.toString();
                if (isInteger) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text, and that
                    // exception leaves the parser.
                    current.put(currentKey, Integer.valueOf(textValue));
                } else {
                    current.put(currentKey, textValue);
                }

            } else if (ArrayList.class.equals(stack.peek().getClass())) {
                ArrayList<Object> current = (ArrayList<Object>) stack.peek();
                final String textValue = textBuffer.toString();
                if (isInteger) {
                    current.add(Integer.valueOf(textValue));
                } else {
                    current.add(textValue);
                }
                
            }
        }

        if ("plist".equals(qName)) {

        }

        if ("key".equals(qName)) {
            expectKey = false;
        }

        if ("integer".equals(qName)) {
            inValue = false;
            isInteger = false;
        }

        if ("string".equals(qName)) {
            inValue = false;
            isInteger = false;
        }

        if ("array".equals(qName)) {

            // Every closing array or dict pops its container. An inner pop is overwritten by the
            // outer one, so root ends as the outermost container.
            root = stack.pop();

        }

        if ("dict".equals(qName)) {

            root = stack.pop();

        }
    }

}
