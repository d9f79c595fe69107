/*
 * Parses an XML stream into a DOM when constructed and serves name lists from it. getCityArray
 * returns names gathered from the first two levels. getDistrictArr returns the names under the
 * second-level node whose first attribute equals a given value. Every traversal reads only odd
 * child indices, relying on whitespace text nodes sitting at the even indices between elements.
 * Parse and traversal errors are logged and leave empty results.
 */
package com.nordevik.lottery.util;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LocalXMLProc {

	/**
	 * Read once, by the constructor.
	 */
	private InputStream inputStream;//输入流
	
	/*一级节点*/
	private NodeList firstLevelNodes;
	
	/**
	 * Parsing runs inside the constructor, so the getters reflect the stream at that moment; if
	 * parsing fails, firstLevelNodes stays null.
	 */
	public LocalXMLProc(InputStream inputStream){
		this.inputStream = inputStream;
		startLoadXML();
	}
	
	private void startLoadXML() {
		 DocumentBuilderFactory domfac=DocumentBuilderFactory.newInstance();
		 Xml.newPullParser();
		  DocumentBuilder dombuilder = null;
		try {
			dombuilder = domfac.newDocumentBuilder();
			Document doc;
			doc = dombuilder.parse(inputStream);
			Element  root=doc.getDocumentElement();
			// The root's children, including whitespace text nodes.
			firstLevelNodes = root.getChildNodes();
			// Field initializers run before the constructor body, so the cityVec declaration
			// further down does not overwrite this assignment.
			cityVec = getNodeNameVec(firstLevelNodes);	
		} catch (Exception e) {
		
			Log.e("xmlException",  e+"");
		}
		
	}
	
	/**
	 * 获取节点名称（文本值）
	 * @param nodeList
	 * @return
	 */
	private Vector<String> getNodeNameVec(NodeList nodeList) {
		
		Vector<String> vec = new Vector<String>();
		// For each element, adds its tag name if it has children, then the first attribute value
		// of each odd-index child; e.g. <p> wrapping <c name="a"/> with whitespace around it gives
		// "p", then "a".
		for(int k = 1; k < nodeList.getLength(); k = k + 2){
			Node firstNode = nodeList.item(k);
			NodeList l1List = firstNode.getChildNodes();
			String nodeName = firstNode.getNodeName();
			if(l1List.getLength() != 0){  //有二级节点的
				vec.add(nodeName);
			}
			for(int i = 1; i < l1List.getLength(); i = i + 2){  //数量固定是偶数，偶数项为空；所以跳着取比较好；
				
				// A child without attributes makes item(0) return null, and the resulting
				// NullPointerException is caught by the caller.
				String l1Name = l1List.item(i).getAttributes().item(0).getNodeValue();
				vec.add(l1Name);
			}	
		}
		return vec;
	}

	public String[] getDistrictArr(String city) {
		
		Vector<String> disVec = new Vector<String>();
		try{
			// A null firstLevelNodes after a failed parse throws here; the exception is caught and
			// an empty array is returned.
			for(int k=1; k<firstLevelNodes.getLength(); k=k+2){

			Node firstNode = firstLevelNodes.item(k);
			NodeList l1List = firstNode.getChildNodes();
			String nodeName = firstNode.getNodeName();
			for(int i = 1; i < l1List.getLength(); i = i + 2){  //数量固定是偶数，偶数项为空；所以跳着取比较好；
				
				String l1Name = l1List.item(i).getAttributes().item(0).getNodeValue();
				// When several nodes match, the names of the last match are kept.
				if(l1Name.equals(city)){
					NodeList secondLevelNodes = l1List.item(i).getChildNodes();
					disVec = getNodeNameVec(secondLevelNodes);
				}		
			}	
		}
			
		}catch(Exception e){
		
			Log.e("xmlException2", e+"");
		}
		
			
			String[] disArr = new String[disVec.size()];		
			for (int x = 0; x < disVec.size(); x++) {
				disArr[x] = disVec.elementAt(x);
			}

		return disArr;
	}
	
	
	private Vector<String> cityVec = new Vector<String>();
	/**
	 * Returns a new array on each call; it is empty if parsing failed.
	 */
	public String[] getCityArray(){
		String[] cityArray = new String[cityVec.size()];
		for(int i =0; i<cityVec.size(); i++){
			cityArray[i] = cityVec.elementAt(i);
		}
		return cityArray;
	}
}
