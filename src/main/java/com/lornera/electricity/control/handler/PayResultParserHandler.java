/*
 * Collects the text of the respCode and respDesc elements while a SAX parser walks a result
 * document, so the getters can be read once parsing ends. startElement raises a flag for whichever
 * of the two names opens. characters appends to one shared buffer only while a flag is up.
 * endElement stores the buffer into the matching field and then empties it.
 */
package com.lornera.electricity.control.handler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PayResultParserHandler extends DefaultHandler {
	private final static String TAG = PayResultParserHandler.class.getSimpleName();

	private final String PARAM_RESP_CODE = "respCode";
	private final String PARAM_RESP_DESC = "respDesc";

	private String respCode;
	private String respDesc;

	private boolean inRespCode = false;
	private boolean inRespDesc = false;

	private StringBuffer buf = new StringBuffer();

	public PayResultParserHandler() {

	}

	public String getRespCode() {
		return this.respCode;
	}

	public String getRespDesc() {
		return this.respDesc;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (inRespCode || inRespDesc) {
			buf.append(ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.equals(PARAM_RESP_CODE)) {
			inRespCode = true;
		} else if (localName.equals(PARAM_RESP_DESC)) {
			inRespDesc = true;
		}

	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		if (localName.equals(PARAM_RESP_CODE)) {
			inRespCode = false;
			this.respCode = buf.toString();
		} else if (localName.equals(PARAM_RESP_DESC)) {
			inRespDesc = false;
			this.respDesc = buf.toString();
		}

		// Cleared after every end tag, so the text of one element never carries into the next; a
		// second respCode replaces the first.
		buf.setLength(0);
	}

}
