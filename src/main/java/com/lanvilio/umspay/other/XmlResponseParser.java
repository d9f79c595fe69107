/*
 * Turns XML responses of several request kinds into result objects, using a SAX handler with one
 * boolean flag per known element. The value of CurrentTag.name picks the branch in each callback,
 * so it must be set before parsing and stay unchanged until the document ends, or start and end
 * events would touch different flags. startElement clears the text buffer and raises a flag,
 * characters writes the text gathered so far into the matching field, and endElement lowers the
 * flag. Session values go to SessionHolder, card details and bank lists to static members shared
 * by all instances, and other results come from the getters.
 */
package com.lanvilio.umspay.other;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlResponseParser extends DefaultHandler {

	/**
	 * Holds the text of the element opened last, and startElement empties it, so text from an
	 * earlier sibling never carries over. If the parser delivers "ABC" as "AB" then "C",
	 * characters stores "AB" first and then overwrites it with "ABC", so the field ends up with
	 * the whole text.
	 */
	private StringBuffer textBuffer = new StringBuffer();
	
	/**
	 * Receives one CardDetail per closed cardDetail element in the card detail response. Being
	 * static, it is shared by all instances, and startDocument leaves it as it is, so entries from
	 * earlier parses stay in it.
	 */
	public static List cardDetails = new ArrayList(); 
	// 支持银行列表，按银行序号存放
	public static String[] debitCardBanks = new String[240];
	public static String[] creditCardBanks = new String[240];
	public static String[] bankNames = new String[240];
	
	private CardBankInfo cardBankInfo; // 返回卡类型和银行名称
	private ResponseStatus responseStatus; // 返回状态信息
	private OrderInfo orderInfo; // 返回订单信息
	private ConfigInfo configInfo; // 返回配置信息
	/**
	 * Filled only for the mobile response, whose respCode and respDesc are stored here instead of
	 * in responseStatus.
	 */
	private MobileInfo mobileInfo;
	private OrderDetail orderDetail; // 返回订单详情
	/**
	 * Current card entry, created fresh at each cardDetail start tag and appended to cardDetails
	 * at its end tag.
	 */
	private CardDetail cardDetail;
	
  	/**
  	 * Each getter returns the object built by the latest parse; startDocument assigns new objects,
  	 * so a reference taken before a new parse keeps the old values.
  	 */
  	public CardBankInfo getCardBankInfo() {
		return cardBankInfo;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

    public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	public MobileInfo getMobileInfo() {
		return mobileInfo;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	/**
	 * Slot in the supportbank arrays for the bank being read. It starts at 0 and goes up by one at
	 * every debitCard end tag: the first bank's name, credit and debit text land at index 0, the
	 * closing debitCard moves it to 1, and the second bank fills index 1. startDocument does not
	 * touch it, so it keeps counting across documents parsed by the same instance.
	 */
	private int bankIndex = 0;
	
    /**
     * The in* flags are tested in if/else order. If more than one is set, only the first match
     * gets the text. Each call assigns the element's text collected so far.
     */
    @Override
    public void characters(char[] ch, int start, int length) {

    	/*
		 * The text is accumulated in the textBuffer and also stored directly
		 * into the object that belongs to the element currently open.
		 */ 
        textBuffer.append(ch, start, length);
        // SAX may split one text into several calls, so the text collected since the element
        // started is stored.
        String string = textBuffer.toString();
        
        // Only the three key elements store text here; the version comes from an attribute read in
        // startElement.
        if (CurrentTag.name.equals("config_tag")) {
        	if(inFrontPubKey) {
        		configInfo.setFrontPubKey(string);
        	} else if(inUmsPinPubKey) {
        		configInfo.setUmsPinPubKey(string);
        	} else if(inUmsPassPubKey) {
        		configInfo.setUmsPassPubKey(string);
        	}
        } else if(CurrentTag.name.equals(TagNames.SESSION_TAG)) {
            if(inSessionId) {
            	// Session values are written to static fields of SessionHolder rather than to an
            	// object owned by this handler, so they stay readable after the parser is gone.
            	SessionHolder.sessionId = string;
            } else if(inConfigFile) {
              	SessionHolder.configFile = string;
            } else if(inRespCode) {
            	responseStatus.setRespCode(string);
            } else if(inRespDesc) {
            	responseStatus.setRespDesc(string);
            }
        } else if(CurrentTag.name.equals(TagNames.RESP_TAG)) {
            if(inRespCode) {
            	responseStatus.setRespCode(string);
            } else if(inRespDesc) {
            	responseStatus.setRespDesc(string);
            }
        } else if(CurrentTag.name.equals(TagNames.BANK_TAG)) {
            if(inCardType) {
            	cardBankInfo.setCardType(string);
            } else if(inBankName) {
            	cardBankInfo.setBankName(string);
            } else if(inRespCode) {
            	responseStatus.setRespCode(string);
            } else if(inRespDesc) {
            	responseStatus.setRespDesc(string);
            }        	
        } else if(CurrentTag.name.equals(TagNames.ORDER_INFO_TAG)) {
            if(inMerchantName) {
            	orderInfo.setMerchantName(string);
            } else if(inMerchantOrderId) {
            	orderInfo.setMerchantOrderId(string);
            } else if(inMerchantOrderTime) {
            	orderInfo.setMerchantOrderTime(string);
            } else if(inMerchantOrderAmt) {
            	orderInfo.setMerchantOrderAmt(string);
            } else if(inMerchantOrderDesc) {
            	orderInfo.setMerchantOrderDesc(string);
            } else if(inRespCode) {
            	responseStatus.setRespCode(string);
            } else if(inRespDesc) {
            	responseStatus.setRespDesc(string);
            }
        } else if(CurrentTag.name.equals(TagNames.ORDER_DETAIL_TAG)) {
            if(inMerchantName) {
                orderDetail.setMerchantName(string);
            } else if(inMerchantOrderId) {
                orderDetail.setMerchantOrderId(string);
            } else if(inMerchantOrderTime) {
                orderDetail.setMerchantOrderTime(string);
            } else if(inMerchantOrderAmt) {
                orderDetail.setMerchantOrderAmt(string);
            } else if(inMerchantOrderDesc) {
                orderDetail.setMerchantOrderDesc(string);
            } else if(inRespCode) {
            	responseStatus.setRespCode(string);
            } else if(inRespDesc) {
            	responseStatus.setRespDesc(string);
            }        	
        } else if(CurrentTag.name.equals(TagNames.MOBILE_TAG)) {
            if(inMobileMac) {
            	mobileInfo.setMobileMac(string);
            } else if(inRespCode) {
            	// For this response kind the status goes to mobileInfo, so responseStatus keeps
            	// the empty object startDocument created.
            	mobileInfo.setRespCode(string);
            } else if(inRespDesc) {
            	mobileInfo.setRespDesc(string);
            }
        } else if(CurrentTag.name.equals(TagNames.CARD_DETAIL_TAG)) {
            // These setters need cardDetail to exist, and only a preceding cardDetail start tag
            // creates it, so pan or any other card field outside a cardDetail element would meet a
            // null reference.
            if(inPan) {
                cardDetail.setPan(string);
            } else if(inTime) {
                cardDetail.setTime(string);
            } else if(inTransCount) {
                cardDetail.setTransCount(string);
            } else if(inCardAlias) {
                cardDetail.setCardAlias(string);
            } else if(inCardType) {
                cardDetail.setCardType(string);
            } else if(inBankName) {
                cardDetail.setBankName(string);
            } else if(inRespCode) {
            	responseStatus.setRespCode(string);
            } else if(inRespDesc) {
            	responseStatus.setRespDesc(string);
            }
        }else if(CurrentTag.name.equals("supportbank")) {
        	if(inBankName) {
        		bankNames[bankIndex] = string;
        	} else if(inCreditCard) {
        		creditCardBanks[bankIndex] = string;
            } else if(inDebitCard) {
            	debitCardBanks[bankIndex] = string;
            }
        }
    }
    
    /**
     * Lowers the flag of the element that just closed, using the same CurrentTag.name branches as
     * startElement, and commits per-item results: a finished card is appended to cardDetails and a
     * finished bank moves bankIndex on. Names not listed in the current branch are ignored.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {

        if ( localName == null ) {

			/*
			 * Without a local name the qualified name is used instead.
			 */        	

        	localName = qName;
        }

        if (CurrentTag.name.equals("config_tag")) {
        	if (localName.equals("config")) {
        		inConfigTag = false;
        	} else if(localName.equals("frontPubKey")) {
        		inFrontPubKey = false;
        	} else if(localName.equals("umsPinPubKey")) {
        		inUmsPinPubKey = false;
        	} else if(localName.equals("umsPassPubKey")) {
        		inUmsPassPubKey = false;
        	}
        } else if(CurrentTag.name.equals(TagNames.SESSION_TAG)) {
        	if (localName.equals("sessionId")) {
        		inSessionId = false;
        	} else if(localName.equals("configFile")) {
        		inConfigFile = false;
        	} else if(localName.equals("respCode")) {
        		inRespCode = false;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = false;
        	}        	
        } else if(CurrentTag.name.equals(TagNames.RESP_TAG)) {
        	if (localName.equals("respCode")) {
        		inRespCode = false;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = false;
        	}        	
        } else if(CurrentTag.name.equals(TagNames.BANK_TAG)) {
        	if (localName.equals("cardType")) {
        		inCardType = false;
        	} else if(localName.equals("bankName")) {
        		inBankName = false;
        	} else if(localName.equals("respCode")) {
        		inRespCode = false;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = false;
        	}
        } else if(CurrentTag.name.equals(TagNames.ORDER_INFO_TAG)) {
        	if (localName.equals("merchantName")) {
        		inMerchantName = false;
        	} else if(localName.equals("merchantOrderId")) {
        		inMerchantOrderId = false;
        	} else if(localName.equals("merchantOrderTime")) {
        		inMerchantOrderTime = false;
        	} else if(localName.equals("merchantOrderAmt")) {
        		inMerchantOrderAmt = false;
        	} else if(localName.equals("merchantOrderDesc")) {
        		inMerchantOrderDesc = false;
        	} else if(localName.equals("respCode")) {
        		inRespCode = false;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = false;
        	}        	        	
        } else if(CurrentTag.name.equals(TagNames.ORDER_DETAIL_TAG)) {
        	if (localName.equals("merchantName")) {
        		inMerchantName = false;
        	} else if(localName.equals("merchantOrderId")) {
        		inMerchantOrderId = false;
        	} else if(localName.equals("merchantOrderTime")) {
        		inMerchantOrderTime = false;
        	} else if(localName.equals("merchantOrderAmt")) {
        		inMerchantOrderAmt = false;
        	} else if(localName.equals("merchantOrderDesc")) {
        		inMerchantOrderDesc = false;
        	} else if(localName.equals("respCode")) {
        		inRespCode = false;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = false;
        	}        	        	
        } else if(CurrentTag.name.equals(TagNames.MOBILE_TAG)) {
        	if (localName.equals("mobileMac")) {
        		inMobileMac = false;
        	} else if(localName.equals("respCode")) {
        		inRespCode = false;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = false;
        	}
        } else if(CurrentTag.name.equals(TagNames.CARD_DETAIL_TAG)) {
            // The entry is added when its element closes, after characters has filled its fields;
            // a cardDetail element without children still adds a CardDetail with no fields set.
            if (localName.equals("cardDetail")) {
                cardDetails.add(cardDetail);
                inCardDetail = false;
            } else if(localName.equals("pan")) {
                inPan = false;
            } else if(localName.equals("time")) {
                inTime = false;
            } else if(localName.equals("transCount")) {
                inTransCount = false;
            } else if(localName.equals("cardAlias")) {
                inCardAlias = false;
            } else if(localName.equals("cardType")) {
                inCardType = false;
            } else if(localName.equals("bankName")) {
                inBankName = false;
            } else if(localName.equals("respCode")) {
                inRespCode = false;
            } else if(localName.equals("respDesc")) {
                inRespDesc = false;
            }
        } else if(CurrentTag.name.equals("supportbank")) {
        	 if(localName.equals("bankName")) {
                 inBankName = false;
             } else if(localName.equals(creditCardTag)) {
            	 inCreditCard = false;
             } else if(localName.equals(debitCardTag)) {
            	 // 借记卡结束，银行序号+1
            	 bankIndex++;
            	 inDebitCard = false;
             }
        
        }
    }
    
    /**
     * Runs once at the start of every document and creates fresh result objects, so the getters
     * reflect only the latest parse. cardDetail, the static collections, the SessionHolder values,
     * bankIndex and the flags are left as they are.
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        /* 初始化解析对象 */
        responseStatus = new ResponseStatus();
        cardBankInfo = new CardBankInfo();
        orderInfo = new OrderInfo();
        orderDetail = new OrderDetail();
        mobileInfo = new MobileInfo();
        configInfo = new ConfigInfo();
    }
    
    /**
     * Picks the flag to raise from the element name within the CurrentTag.name branch. Unknown
     * names raise nothing, so their text is not stored, and flags are lowered only by endElement.
     */
    @Override
    public void startElement(String uri, String localName,String qName, Attributes attributes) {

    	/*
		 * Without a local name the qualified name is used instead.
		 */
        if ( localName == null ) {
        	localName = qName;
        }
        
        // Emptied at every start tag, parent tags included, so characters sees only text received
        // since the innermost element opened. Without this, the previous element's value and any
        // whitespace between tags would be put in front of the next value.
        textBuffer.setLength(0);
        if (CurrentTag.name.equals("config_tag")) {
        	if (localName.equals("config")) {
        		// SAX returns null for a missing attribute, so a config element without version
        		// leaves the version null.
        		String version = attributes.getValue("version");
        		configInfo.setVersion(version);
        		inConfigTag = true;
        	} else if(localName.equals("frontPubKey")) {
        		inFrontPubKey = true;
        	} else if(localName.equals("umsPinPubKey")) {
        		inUmsPinPubKey = true;
        	} else if(localName.equals("umsPassPubKey")) {
        		inUmsPassPubKey = true;
        	}      	
        } else if(CurrentTag.name.equals(TagNames.SESSION_TAG)) {
        	if (localName.equals("sessionId")) {
        		inSessionId = true;
        	} else if(localName.equals("configFile")) {
        		inConfigFile = true;
        	} else if(localName.equals("respCode")) {
        		inRespCode = true;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = true;
        	}
        } else if(CurrentTag.name.equals(TagNames.RESP_TAG)) {
        	if (localName.equals("respCode")) {
        		inRespCode = true;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = true;
        	}
        } else if(CurrentTag.name.equals(TagNames.BANK_TAG)) {
        	if (localName.equals("cardType")) {
        		inCardType = true;
        	} else if(localName.equals("bankName")) {
        		inBankName = true;
        	} else if(localName.equals("respCode")) {
        		inRespCode = true;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = true;
        	}
        } else if(CurrentTag.name.equals(TagNames.ORDER_INFO_TAG)) {
        	if (localName.equals("merchantName")) {
        		inMerchantName = true;
        	} else if(localName.equals("merchantOrderId")) {
        		inMerchantOrderId = true;
        	} else if(localName.equals("merchantOrderTime")) {
        		inMerchantOrderTime = true;
        	} else if(localName.equals("merchantOrderAmt")) {
        		inMerchantOrderAmt = true;
        	} else if(localName.equals("merchantOrderDesc")) {
        		inMerchantOrderDesc = true;
        	} else if(localName.equals("respCode")) {
        		inRespCode = true;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = true;
        	}        	        	
        } else if(CurrentTag.name.equals(TagNames.ORDER_DETAIL_TAG)) {
        	if (localName.equals("merchantName")) {
        		inMerchantName = true;
        	} else if(localName.equals("merchantOrderId")) {
        		inMerchantOrderId = true;
        	} else if(localName.equals("merchantOrderTime")) {
        		inMerchantOrderTime = true;
        	} else if(localName.equals("merchantOrderAmt")) {
        		inMerchantOrderAmt = true;
        	} else if(localName.equals("merchantOrderDesc")) {
        		inMerchantOrderDesc = true;
        	} else if(localName.equals("respCode")) {
        		inRespCode = true;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = true;
        	}        	        	
        } else if(CurrentTag.name.equals(TagNames.MOBILE_TAG)) {
        	if (localName.equals("mobileMac")) {
        		inMobileMac = true;
        	} else if(localName.equals("respCode")) {
        		inRespCode = true;
        	} else if(localName.equals("respDesc")) {
        		inRespDesc = true;
        	}        	
        } else if(CurrentTag.name.equals(TagNames.CARD_DETAIL_TAG)) {
            if (localName.equals("cardDetail")) {
                // A new object for each card, so the entry already added to cardDetails is not
                // changed by the next card's text.
                cardDetail = new CardDetail();
                inCardDetail = true;
            } else if(localName.equals("pan")) {
                inPan = true;
            } else if(localName.equals("time")) {
                inTime = true;
            } else if(localName.equals("transCount")) {
                inTransCount = true;
            } else if(localName.equals("cardAlias")) {
                inCardAlias = true;
            } else if(localName.equals("cardType")) {
                inCardType = true;
            } else if(localName.equals("bankName")) {
                inBankName = true;
            } else if(localName.equals("respCode")) {
                inRespCode = true;
            } else if(localName.equals("respDesc")) {
                inRespDesc = true;
            }
        } else if(CurrentTag.name.equals("supportbank")) {
        	if (localName.equals("bankName")) {
                inBankName = true;
            } else if(localName.equals(creditCardTag)) {
                inCreditCard = true;
            } else if(localName.equals(debitCardTag)) {
                inDebitCard = true;
            }
        }
    }

	private final String respCodeTag = "respCode";
	private final String respDescTag = "respDesc";
    private final String sessionIdTag = "sessionId";
    private final String configFileTag = "configFile";
    
    private boolean inSessionId = false;
    private boolean inConfigFile = false;    
    /**
     * respCode and respDesc flags are shared by every branch that carries a status; which object
     * receives the text depends on the branch, not on the flag.
     */
    private boolean inRespCode = false;
    private boolean inRespDesc = false;
    
    private final String loginNameTag = "loginName";
    private final String loginNumTag = "loginNum";
    private final String userNameTag = "userName";
    private final String idTypeTag = "idType";
    private final String idNoTag = "idNo";
    private final String boxSidTag = "boxSid";
    private final String randomTag = "random";
    
    private final String cardDetailTag = "cardDetail";
    private final String panTag = "pan";    
    private final String timeTag = "time";
    private final String transCountTag = "transCount";
    private final String cardAliasTag = "cardAlias";
    
    private final String cardTypeTag = "cardType";
    private final String bankNameTag = "bankName";
    
    private final String merchantNameTag = "merchantName";
    private final String merchantOrderIdTag = "merchantOrderId";
    private final String merchantOrderTimeTag = "merchantOrderTime";
    private final String merchantOrderAmtTag = "merchantOrderAmt";
    private final String merchantOrderDescTag = "merchantOrderDesc";
    
    private boolean inLoginName = false;
    private boolean inLoginNum = false;
    private boolean inUserName = false;
    
    private boolean inCardDetail = false;    
    private boolean inPan = false;
    private boolean inTime = false;
    private boolean inTransCount = false;
    private boolean inCardAlias = false;
    
    /**
     * Shared by the bank, card detail and supportbank branches; the branch chosen by
     * CurrentTag.name decides whether the text goes to cardBankInfo, cardDetail or bankNames.
     */
    private boolean inCardType = false;
    private boolean inBankName = false;
    
    private boolean inMerchantName = false;
    private boolean inMerchantOrderId = false;
    private boolean inMerchantOrderTime = false;
    private boolean inMerchantOrderAmt = false;
    private boolean inMerchantOrderDesc = false;
    
    private boolean inListItem = false;
    private final String listTag = "List";
    private boolean inListValue = false;
    
    private final String mobileMacTag = "mobileMac";
    
    private boolean inMobileMac = false;
    
    private final String configTag = "config";
    private boolean inConfigTag = false;
    private final String versionTag = "version";
    private final String frontPubKeyTag = "frontPubKey";
    private final String umsPinPubKeyTag = "umsPinPubKey";
    private final String umsPassPubKeyTag = "umsPassPubKey";
    
    /**
     * Each is true between the start and end tag of its key element in the config response, and
     * while one is set characters writes the text to configInfo.
     */
    private boolean inFrontPubKey = false;
    private boolean inUmsPinPubKey = false;
    private boolean inUmsPassPubKey = false;
    private boolean inOrderCount = false;
    private final String orderCountTag = "orderCount";
    
    /**
     * True inside a creditCard or debitCard element of the supportbank response; clearing
     * inDebitCard happens together with the bankIndex step in endElement.
     */
    private boolean inCreditCard = false;
    private boolean inDebitCard = false;
    /**
     * Element names compared in the supportbank branches of startElement and endElement; changing
     * them changes which elements count as credit and debit entries.
     */
    private String creditCardTag = "creditCard";
    private String debitCardTag = "debitCard";
}
